/*
 * Runs a channel payment and reports the outcome to the pay listener held by TorsaTo. pay stores
 * the order and its id in fields, refreshes the cached role data, reads the sign from the order's
 * server message, and hands user, role, server and order details to the channel SDK. Its callback
 * then calls paySuccess or payFailed, which read those same fields. The fields belong to one
 * shared instance, so a second pay call made before the first callback fires replaces the order
 * that the first callback reports.
 */
package com.torsato.channel.bilibili;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.pub.GSCPubCommon;
import com.torsato.TorsaTo;
import com.torsato.base.IPayBase;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.error.ErrorUtils;

import org.json.JSONObject;

/**
 * 支付模块
 */
public class Pay implements IPayBase {
    public static String TAG = Sdk.TAG_PRE + "pay";
    /**
     * Set only by pay. paySuccess and payCancel read it without a null check, so they rely on pay
     * having run with an order.
     */
    private OrderInfo orderInfo;
    private String orderId;

    @Override
    public String getChannelPayParams() {
        return null;
    }

    @Override
    public void pay(Activity activity, OrderInfo pOrderInfo, RoleInfo pRoleInfo) {
        Log.d(TAG, "pay");
        if(pOrderInfo == null){
            payFailed("没有订单信息");
            return;
        }
        // The SDK order id may be empty. In that case getOrderId falls back to the CP order id,
        // and that value is sent twice, in both order-id positions of the channel call.
        orderId = pOrderInfo.getSdkOrderId();
        orderInfo = pOrderInfo;
        // 更新角色信息
        updateRoleInfo(pRoleInfo);
        try {
            String serverMsg = pOrderInfo.getServerMessage();
            if (TextUtils.isEmpty(serverMsg)) {
                Log.e(TAG, "pay...serverMsg is empty error");
                payFailed("serverMsg is empty");
                return;
            }
            JSONObject lServerMsgJsonObj = new JSONObject(serverMsg);
            // The sign is read from the JSON in the server message, not from the order fields. A
            // string that is not valid JSON throws into the catch below, which reports the failure.
            String orderSign = lServerMsgJsonObj.optString("sign", "");
            if (TextUtils.isEmpty(orderSign)) {
                Log.e(TAG, "pay...orderSign is empty error");
                payFailed("orderSign is empty");
                return;
            }
            // The user id is parsed as a long, so a non-numeric User.userId throws
            // NumberFormatException, which the catch below turns into a payFailed report. The
            // server id comes from the same custom param that Sdk.init reads.
            GSCPubCommon.getInstance().pay(Long.parseLong(User.userId), User.userName, RoleInfoUtil.getRoleId(),
                    TorsaTo.getInstance().getCustomParams("channel_server_id"),
                    (int) pOrderInfo.getAmount(),
                    pOrderInfo.getCount(), getOrderId(),
                    pOrderInfo.getGoodsName(), pOrderInfo.getGoodsDesc(),
                    getOrderId(),
                    pOrderInfo.getCallbackUrl(), orderSign,
                    new OrderCallbackListener() {
                @Override
                public void onSuccess(String orderID, String message) {
                    paySuccess();
                }

                @Override
                public void onFailed(String orderID, BSGameSdkError error) {
                    payFailed("errCode:" + error.getErrorCode() + ",errMsg:" + error.getErrorMessage());
                }
                @Override
                public void onError(String orderID, BSGameSdkError error) {
                    payFailed("errCode:" + error.getErrorCode() + ",errMsg:" + error.getErrorMessage());
                }
            });
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            payFailed(String.valueOf(e));
        }
    }

    /**
     * Example: with sdkOrderId "" and cpOrderId "A1" this returns "A1"; with sdkOrderId "S9" it
     * returns "S9". The fallback needs orderInfo to be set.
     */
    public String getOrderId() {
        return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderId() : orderId;
    }

    /**
     * Copies the six server and role fields onto the cached role and saves it; when no role is
     * cached, nothing is saved. Any exception, such as one caused by a null pRoleInfo, is logged,
     * and the payment still proceeds.
     */
    private void updateRoleInfo(RoleInfo pRoleInfo) {
        try {
            RoleInfo roleInfo = RoleInfoUtil.getRoleInfo();
            if (roleInfo != null) {
                roleInfo.setServerId(pRoleInfo.getServerId());
                roleInfo.setServerName(pRoleInfo.getServerName());
                roleInfo.setRoleId(pRoleInfo.getRoleId());
                roleInfo.setRoleName(pRoleInfo.getRoleName());
                roleInfo.setRoleLevel(pRoleInfo.getRoleLevel());
                roleInfo.setVipLevel(pRoleInfo.getVipLevel());
                RoleInfoUtil.setRoleInfo(roleInfo);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void paySuccess() {
        Log.d(TAG, "paySuccess");
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onSuccess(orderId, orderInfo.getCpOrderId(),
                    orderInfo.getExtraParams());
        }
    }

    public void payFailed(String error) {
        Log.e(TAG, "payFailed msg:" + error);
        if (TorsaTo.getInstance().getPayListener() != null) {
            // 无订单信息时没有可回传的CP订单号
            String cpOrderId = orderInfo != null ? orderInfo.getCpOrderId() : null;
            TorsaTo.getInstance().getPayListener().onFailed(cpOrderId, error);
        }
    }

    public void payCancel() {
        Log.d(TAG, "payCancel");
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onCancel(orderInfo.getCpOrderId());
        }
    }

    private Pay() {
    }

    private static volatile Pay instance = null;

    public static Pay getInstance() {
        if (instance == null) {
            synchronized (Pay.class) {
                if (instance == null) {
                    instance = new Pay();
                }
            }
        }
        return instance;
    }
}
