/*
 * Builds sets of named JavaScript bridge handlers and registers them with the shared JSBridge
 * instance, or clears them through that same instance. Each public method first asks PatchProxy
 * whether the call is taken over, and if so it returns without touching JSBridge. The string
 * constants are the keys under which handlers are registered. The general set shares one optional
 * result callback between confirm and cancel, the business set wraps three caller-supplied
 * strings, and the native scheme handler wraps a single scheme.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.bridgehandler.BridgeResultCallback;
import com.calvalio.webcontainer.bridgehandler.CancelBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ConfirmBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.DeviceInfoHandler;
import com.calvalio.webcontainer.bridgehandler.GameInfoHandler;
import com.calvalio.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ToastBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.UserInfoHandler;
import com.calvalio.webcontainer.jsbridge.JSBridge;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

import java.util.HashMap;
import java.util.Map;

public class BridgeHandlerController {
  public static final String FormerJavascriptInterfaceName = "BiliJsObject";

  public static final String FUNCTION_IN_JS = "functionInJs";

  public static final String TOAST_HANDLER = "toast";
  public static final String CONTAINER_CONFIRM_HANDLER = "confirm";
  public static final String CONTAINER_CANCEL_HANDLER = "cancel";
  public static final String REPORT_EVENT_HANDLER = "report_event";

  public static final String DEVICE_INFO_HANDLER = "getDeviceInfo";
  public static final String GAME_INFO_HANDLER = "getGameInfo";
  public static final String USER_INFO_HANDLER = "getUserInfo";
  public static final String NATIVE_SCHEME_HANDLER = "native_scheme";

  public static ChangeQuickRedirect changeQuickRedirect;

  public static void registerGeneralHandler() {
    // When the proxy reports the call as supported, the method returns here and no handler is
    // registered.
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7074, new Class[0], Void.TYPE).isSupported)
      return;
    // Delegates with a null callback, so the confirm and cancel handlers are built without a
    // result callback.
    registerGeneralHandler(null);
  }

  public static void registerGeneralHandler(BridgeResultCallback callback) {
    if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 7075, new Class[]{BridgeResultCallback.class}, Void.TYPE).isSupported)
      return;
    // A fresh map is built on each call, and all four handlers are handed to JSBridge in one
    // batch.
    Map<String, JSBridgeHandler> handlers = new HashMap<>();
    handlers.put(TOAST_HANDLER, new ToastBridgeHandler());
    // Confirm and cancel receive the same callback instance, which may be null when reached
    // through the no-argument overload.
    handlers.put(CONTAINER_CONFIRM_HANDLER, new ConfirmBridgeHandler(callback));
    handlers.put(CONTAINER_CANCEL_HANDLER, new CancelBridgeHandler(callback));
    handlers.put(REPORT_EVENT_HANDLER, new ReportEventBridgeHandler());
    JSBridge.INSTANCE.registerHandler(handlers);
  }

  public static void registerNativeSchemeBridgeHandler(String scheme) {
    if (PatchProxy.proxy(new Object[]{scheme}, null, changeQuickRedirect, true, 7076, new Class[]{String.class}, Void.TYPE).isSupported)
      return;
    // Only the native_scheme key is registered, so a second call with another scheme passes a new
    // handler under the same key.
    JSBridge.INSTANCE.registerHandler(NATIVE_SCHEME_HANDLER, new NativeSchemeBridgeHandler(scheme));
  }

  public static void registerBusinessHandler(String deviceInfo, String gameInfo, String userInfo) {
    if (PatchProxy.proxy(new Object[]{deviceInfo, gameInfo, userInfo}, null, changeQuickRedirect, true, 7077, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported)
      return;
    Map<String, JSBridgeHandler> handlerMap = new HashMap<>();
    // Each handler captures its string at registration time, so changed info needs another call to
    // this method.
    handlerMap.put(DEVICE_INFO_HANDLER, new DeviceInfoHandler(deviceInfo));
    handlerMap.put(GAME_INFO_HANDLER, new GameInfoHandler(gameInfo));
    handlerMap.put(USER_INFO_HANDLER, new UserInfoHandler(userInfo));
    JSBridge.INSTANCE.registerHandler(handlerMap);
  }

  public static void registerBridgeHandler(String key, JSBridgeHandler handler) {
    if (PatchProxy.proxy(new Object[]{key, handler}, null, changeQuickRedirect, true, 7078, new Class[]{String.class, JSBridgeHandler.class}, Void.TYPE).isSupported)
      return;
    // The key and handler are passed straight through, with no check for null or for a clash with
    // the built-in keys.
    JSBridge.INSTANCE.registerHandler(key, handler);
  }

  public static void unregisterHandlerAll() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7079, new Class[0], Void.TYPE).isSupported)
      return;
    // Goes through the same shared JSBridge instance that every register method writes to.
    JSBridge.INSTANCE.unregisterHandlerAll();
  }
}
