/*
 * Builds the pay screen in code from the order and user passed in the intent. The pay button posts
 * the order as a form to the pay path and turns the server's JSON reply into one answer. onCreate
 * must run first, because submit reads the order and user fields it fills. submit, the request
 * callback and answer make a single path that ends in finish and the "key_pay" callback. A reply
 * counts as paid only when its code reads as "0"; parse and transport failures become code "-1"
 * with the network-error text.
 */
package com.calvalio.minor_anti_pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.pub.R;
import com.http.lib.exception.HttpException;
import com.http.lib.request.PostRequest;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import unnamed.ArchiveRequestCallback;
import unnamed.ServerConfig;

/**
 * The pay screen (extras key_req: the order, model: the signed-in user): it shows the goods and the amount, and its
 * pay button asks the billing server. The answer goes back as "key_pay" {code, result}: code "0" with the server's
 * data when the order is paid, else the server's code with a CallBackModel {code, message}.
 */
public class MinorAntiPayActivity extends Activity {
    static final String PAY_PATH = "/api/client/pay";
    private OrderReqModel order;
    private UserInfoModel user;
    private Button pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view is built, because the goods-name and amount lines below dereference
        // order, so the key_req extra must be present.
        order = getIntent().getParcelableExtra("key_req");
        // user may be absent; submit then sends a null access_key instead of failing.
        user = getIntent().getParcelableExtra("model");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        addText(root, getString(R.string.gsc_string_pay), 20);
        addText(root, getString(R.string.gsc_string_goods_name) + order.subject, 16);
        addText(root, getString(R.string.gsc_string_transaction_amount) + order.total_fee + getString(R.string.gsc_string_yuan), 16);
        pay = new Button(this);
        pay.setText(R.string.gsc_string_submit_pay);
        pay.setOnClickListener(v -> submit());
        root.addView(pay);
        setContentView(root);
    }

    private void addText(LinearLayout root, String text, int size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(0xFF212121);
        root.addView(view);
    }

    private void submit() {
        // Disabled before sending so a second tap cannot post the same order again. It is never
        // re-enabled, because both callback methods end in answer, which finishes the screen.
        pay.setEnabled(false);
        // LinkedHashMap keeps the form fields in the order they are put.
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("uid", order.uid);
        form.put("access_key", user == null ? null : user.access_token);
        form.put("server_id", order.server_id);
        form.put("role", order.role);
        form.put("out_trade_no", order.out_trade_no);
        form.put("total_fee", order.total_fee);
        form.put("game_money", order.game_money);
        form.put("subject", order.subject);
        form.put("body", order.body);
        form.put("extension_info", order.extension_info);
        form.put("notify_url", order.notify_url);
        form.put("order_sign", order.order_sign);
        PostRequest request = new PostRequest(ServerConfig.httpsSdkUrls);
        request.setRequestPath(PAY_PATH);
        request.setParams(form);
        request.execute(new ArchiveRequestCallback<String>() {
            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without a code reads as "-1" and takes the failure branch. optString
                    // also turns a numeric 0 into "0". For example, {"code":"0","data":{...}}
                    // passes the data object on, while {"code":"1001","message":"m"} answers code
                    // 1001 with m.
                    String code = json.optString("code", "-1");
                    // Concatenation turns the data object back into JSON text; when data is
                    // missing or is not an object, the text is "null".
                    if ("0".equals(code)) answer(code, json.optJSONObject("data") + "");
                    else answer(code, json.optString("message"));
                } catch (Exception e) {
                    // Bad JSON, or anything else thrown while reading the reply, is answered the
                    // same way as a transport error.
                    answer("-1", getString(R.string.gsc_string_network_error));
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                answer("-1", getString(R.string.gsc_string_network_error));
            }
        });
    }

    private void answer(String code, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        // On success the server's data goes through unchanged. Otherwise code and message are
        // wrapped in a CallBackModel and serialised by Gson, which is the JSON form
        // GSCPubCommon.toError reads back.
        bundle.putString("result", "0".equals(code) ? data : new Gson().toJson(new CallBackModel(code, data)));
        // The screen is already finishing when the listener runs, so the callback does not depend
        // on this activity staying open.
        finish();
        CallbackManager.getInstance().getCallback().callback("key_pay", bundle);
    }
}
