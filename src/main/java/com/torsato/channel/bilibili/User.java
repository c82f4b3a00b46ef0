/*
 * Adapts the channel SDK, reached through GSCPubCommon, to the IUserBase contract. Login and
 * logout run through the SDK, and their results go to the listeners held by TorsaTo. On login
 * success a heartbeat starts and a UserInfo goes to TorsaTo.huLogin; logout success stops the
 * heartbeat. submitRoleInfo stores role data and uses flags and a two-second delay to coordinate
 * create-role and enter-game events, so the zone report is sent only once per login. The single
 * instance comes from getInstance, with double-checked locking over the volatile field.
 */
package com.torsato.channel.bilibili;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.pub.GSCPubCommon;
import com.torsato.TorsaTo;
import com.torsato.base.IUserBase;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.error.ErrorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements IUserBase{
	public String TAG = Sdk.TAG_PRE + "user";
	private static volatile User instance;
	private Activity mActivity;
	private UserInfo userInfo = null;
	private Boolean isEnterGameOngoing = false;
	private Boolean isCreateNewRoleInvokeWhenEnterGameOngoing = false;
	private Boolean isCallNotifyZone = false;
	private long createNewRoleInvokeTime = 0;

	/**
	 * Static copies of the last logged-in uid and username, overwritten on each login success.
	 */
	public static String userId = "1";
	public static String userName = "1";

	private User() {

	}

	@Override
	public void login(final Activity activity) {
		Log.d(TAG, "login");

		try {
			// The activity is kept so that logoutSuccess can stop the heartbeat later.
			mActivity = activity;

			GSCPubCommon.getInstance().login(new CallbackListener() {
				@Override
				public void onSuccess(Bundle params) {
					String uid = params.getString("uid");
					String username = params.getString("username");
					userId = uid;
					userName = username;
					String accessToken = params.getString("access_token");
					// Cleared before loginSuccess so that the first role event after this login
					// can report the zone again.
					isCallNotifyZone = false;
					loginSuccess(activity, uid, username, accessToken);
				}

				@Override
				public void onFailed(BSGameSdkError bsGameSdkError) {
					// onFailed and onError are reported the same way, as a login failure carrying
					// the SDK error code and message.
					loginFailed("ErrorCode : " + bsGameSdkError.getErrorCode()
							+ ",ErrorMessage:" + bsGameSdkError.getErrorMessage());
				}

				@Override
				public void onError(BSGameSdkError bsGameSdkError) {
					loginFailed("ErrorCode : " + bsGameSdkError.getErrorCode()
							+ ",ErrorMessage:" + bsGameSdkError.getErrorMessage());
				}
			});
		}catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(TAG, "logout");

		try {
			GSCPubCommon.getInstance().logout(new CallbackListener() {
				@Override
				public void onSuccess(Bundle params) {
					logoutSuccess();
				}

				@Override
				public void onFailed(BSGameSdkError bsGameSdkError) {
					logoutFailed("ErrorCode : " + bsGameSdkError.getErrorCode()
							+ ",ErrorMessage:" + bsGameSdkError.getErrorMessage());
				}

				@Override
				public void onError(BSGameSdkError bsGameSdkError) {
					logoutFailed("ErrorCode : " + bsGameSdkError.getErrorCode()
							+ ",ErrorMessage:" + bsGameSdkError.getErrorMessage());
				}
			});
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
		}
	}

	@Override
	public void submitRoleInfo(Activity activity, RoleInfo info, int type) {
		Log.d(TAG, "submitRoleInfo");

		try {
			// Role data is stored first, because notifyZone, whether it runs now or after the
			// delay, reads it from RoleInfoUtil.
			RoleInfoUtil.setRoleInfo(info);

			// A level-up only clears both flags and reports nothing.
			if (type == TYPE_LEVEL_UP) {
				Log.d(TAG, "submitRoleInfo...role level up, return");
				isEnterGameOngoing = false;
				isCreateNewRoleInvokeWhenEnterGameOngoing = false;
				return;
			}

			if (type == TYPE_CREATE_NEW_ROLE) {
				Log.d(TAG, "submitRoleInfo...type is create new role");
				// The time is recorded so that an enter-game event within the next two seconds is
				// skipped.
				createNewRoleInvokeTime = System.currentTimeMillis();
				if (isEnterGameOngoing) {
					Log.d(TAG, "submitRoleInfo...type is create new role...enter game ongoing");
					// Tells the pending delayed enter-game task to skip its report, since this
					// branch reports right away.
					isCreateNewRoleInvokeWhenEnterGameOngoing = true;
				} else {
					isCreateNewRoleInvokeWhenEnterGameOngoing = false;
				}

				Log.d(TAG, "submitRoleInfo...do create new role and not notify");
				GSCPubCommon.getInstance().createRole(RoleInfoUtil.getRoleName(), RoleInfoUtil.getRoleId());

				notifyZone();
			}

			if (type == TYPE_ENTER_GAME) {
				Log.d(TAG, "submitRoleInfo...type is enter game");

				// Example: a role created at t = 1000 ms and enter game at t = 2500 ms gives 1500
				// < 2000, so this event is dropped and the stored time reset to 0. With no earlier
				// creation the stored time is 0, so the difference is the whole clock value, far
				// above 2000.
				long sleepTime = 2000;
				long createNewRoleInvokeTimeDiff = System.currentTimeMillis() - createNewRoleInvokeTime;
				if (createNewRoleInvokeTimeDiff < sleepTime) {
					createNewRoleInvokeTime = 0;
					return;
				}
				Log.d(TAG, "submitRoleInfo...type is enter game....set isEnterGameOngoing true");
				isEnterGameOngoing = true;
				// new Handler() binds to the calling thread's Looper, so the task runs on that
				// thread two seconds later. On a thread without a Looper the constructor throws,
				// and the catch below resets the flags.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "submitRoleInfo...type is enter game...run");
						isEnterGameOngoing = false;

						if (isCreateNewRoleInvokeWhenEnterGameOngoing) {
							Log.d(TAG, "submitRoleInfo...type is enter game...return, not notifyZone");
							isCreateNewRoleInvokeWhenEnterGameOngoing = false;
							return;
						}

						notifyZone();
					}
				}, sleepTime);
			}
		}catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
			isEnterGameOngoing = false;
			isCreateNewRoleInvokeWhenEnterGameOngoing = false;
		}
	}

	private void notifyZone() {
		// The flag lets only the first call after a login report the zone; later role events pass
		// through without a report.
		if (!isCallNotifyZone) {
			isCallNotifyZone = true;
			String serverId = TorsaTo.getInstance().getCustomParams("channel_server_id");
			String serverName = TorsaTo.getInstance().getCustomParams("channel_server_name");
			String roleId = RoleInfoUtil.getRoleId();
			String roleName = RoleInfoUtil.getRoleName();
			Log.d(TAG, "submitRoleInfo...type is enter game...execute notifyZone...serverId:" + serverId
					+ "...serverName:" + serverName + "...roleId:" + roleId + "...roleName:" + roleName);
			GSCPubCommon.getInstance().notifyZone(serverId, serverName, roleId, roleName);
		}
	}

	/**
	 * submitRoleInfo acts only on these three values; any other type just stores the role info.
	 */
	public static final int TYPE_ENTER_GAME = 1;
	public static final int TYPE_CREATE_NEW_ROLE = 2;
	public static final int TYPE_LEVEL_UP = 3;

	@Override
	public String getChannelLoginParams() {
		try {
			JSONObject json = new JSONObject();
			json.put("version", Sdk.SDK_VERSION);
			return json.toString();
		} catch (JSONException e) {
			// An empty string is returned if the JSON cannot be built.
			return "";
		}
	}

	public void loginSuccess(Activity activity, String uid, String username, String accessToken) {
		Log.d(TAG, "loginSuccess");

		//启动B站心跳
		GSCPubCommon.getInstance().startHeart(activity);

		userInfo = new UserInfo();
		userInfo.setUid(uid);
		userInfo.setUsername(username);
		userInfo.setToken(accessToken);

		// Without a login listener the user info is built but not forwarded.
		if (TorsaTo.getInstance().getLoginListener() != null) {
			TorsaTo.huLogin(activity, userInfo, TorsaTo.getInstance().getLoginListener());
		}
	}

	public void loginFailed(String msg) {
		Log.e(TAG, "loginFailed msg:" + msg);

		if (TorsaTo.getInstance().getLoginListener() != null) {
			TorsaTo.getInstance().getLoginListener().onFailed(msg);
		}
	}

	public void loginCancel() {
		Log.d(TAG, "loginCancel");

		if (TorsaTo.getInstance().getLoginListener() != null) {
			TorsaTo.getInstance().getLoginListener().onCancel();
		}
	}

	/**
	 * Same as loginSuccess but for the switch-account listener, and without starting the
	 * heartbeat.
	 */
	public void switchAccountSuccess(Activity activity, String uid, String username, String accessToken) {
		Log.d(TAG, "switchAccountSuccess");

		userInfo = new UserInfo();
		userInfo.setUid(uid);
		userInfo.setUsername(username);
		userInfo.setToken(accessToken);

		if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
			TorsaTo.huLogin(activity, userInfo, TorsaTo.getInstance().getSwitchAccountListener());
		}
	}

	public void switchAccountFailed(String msg) {
		Log.e(TAG, "switchAccountFailed msg:" + msg);

		if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
			TorsaTo.getInstance().getSwitchAccountListener().onFailed(msg);
		}
	}

	public void switchAccountCancel() {
		Log.d(TAG, "switchAccountCancel");

		if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
			TorsaTo.getInstance().getSwitchAccountListener().onCancel();
		}
	}

	public void logoutSuccess() {
		Log.d(TAG, "logoutSuccess");

		// Uses the activity saved at login.
		GSCPubCommon.getInstance().stopHeart(mActivity);

		if (TorsaTo.getInstance().getLogoutListener() != null) {
			TorsaTo.getInstance().getLogoutListener().onSuccess();
		}
	}

	public void logoutFailed(String msg) {
		Log.e(TAG, "logoutFailed msg:" + msg);

		if (TorsaTo.getInstance().getLogoutListener() != null) {
			TorsaTo.getInstance().getLogoutListener().onFailed(msg);
		}
	}

	public static User getInstance() {
		if (instance == null) {
			synchronized (User.class) {
				if (instance == null) {
					instance = new User();
				}
			}
		}
		return instance;
	}
}
