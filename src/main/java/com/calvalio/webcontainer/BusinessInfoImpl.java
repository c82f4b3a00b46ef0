/*
 * Supplies device, game and user details as hand-built JSON object strings. Each field is read
 * from static UpDataModel members at call time and passed through esc, so quotes or control
 * characters in a value cannot break the JSON. Each getter first defers to PatchProxy and returns
 * the proxy's result when it reports the call as supported.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

public class BusinessInfoImpl extends BusinessInfo {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public String getDeviceInfo() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7080, new Class[0], String.class);
    if (result.isSupported)  return (String) result.result;
    // os_name is fixed, and the other four values are escaped model values; for example, an OS
    // version of 13 yields "os_version": "13".
    return "{\"os_name\":\"Android\",\"os_version\": \"" + esc(UpDataModel.osVer()) + "\",\"network_type\": \"" + esc(UpDataModel.net()) + "\",\"brand\": \"" + esc(UpDataModel.brand()) + "\",\"buvid\": \"" + esc(UpDataModel.curBuvid()) + "\"}";
  }

  @Override
  public String getGameInfo() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7081, new Class[0], String.class);
    if (result.isSupported)  return (String) result.result;
    // The three channel_ fields are always a single space and are not read from the model.
    return "{\"sdk_type\":\"" + esc(UpDataModel.getSdk_type()) + "\",\"channelid\": \"" + esc(UpDataModel.getChannel_id()) + "\",\"cpid\": \"" + esc(UpDataModel.getMerchant_id()) + "\",\"appid\": \"" + esc(UpDataModel.getApp_id()) + "\",\"serverid\": \"" + esc(UpDataModel.getServer_id()) + "\",\"channel_cpid\":\" \",\"channel_appid\":\" \",\"channel_serverid\":\" \"}";
  }

  @Override
  public String getUserInfo() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7082, new Class[0], String.class);
    if (result.isSupported)  return (String) result.result;
    // role is read as a field rather than through a getter, and role_level is always an empty
    // string.
    return "{\"token\":\"" + esc(UpDataModel.getAccess_key()) + "\",\"role_name\": \"" + esc(UpDataModel.role) + "\",\"role_level\": \"\",\"cp_id\": \"" + esc(UpDataModel.getCpServerId()) + "\",\"cp_name\": \"" + esc(UpDataModel.getCpServerName()) + "\",\"uid\": \"" + esc(UpDataModel.getRoleId()) + "\"}";
  }

  /** The value as the inside of a JSON string (quotes, backslashes and control characters escaped); null stays "null". */
  private static String esc(String value) {
    String quoted = JSONObject.quote(String.valueOf(value));
    // JSONObject.quote wraps its result in double quotes, so dropping the first and last
    // characters leaves only the escaped body; for example, x"y is quoted as "x\"y" and returned
    // as x\"y.
    return quoted.substring(1, quoted.length() - 1);
  }
}
