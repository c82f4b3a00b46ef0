/*
 * Checks the typed account and password, then posts them to /api/client/login through
 * CommonPresenter. On success it stores the parsed user in the user-info service before answering.
 * Every exit path (success, failure or the back key) goes through finishWith, which answers
 * key_login at most once and closes the screen.
 */
package com.calvalio.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.StatusCallback;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.common_interface.interfaces.CommonPresenter;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

/**
 * The plain login screen: account and password, signed in at the SDK server. The result goes out as "key_login"
 * {code, result, data}: code "0" with the user's JSON as data, else a CallBackModel JSON as result.
 */
public class LoginActivity extends Activity {
    /**
     * Code sent when the player leaves with the back key.
     */
    public static final String CODE_CANCEL = "-1";
    private EditText account, password;
    private Button login;
    /**
     * Set by the first call to finishWith. Later calls are dropped, such as an answer that arrives
     * after the back key.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_login"));
        account = findViewById(ResourceUtil.getId(this, "gsc_et_login_account"));
        password = findViewById(ResourceUtil.getId(this, "gsc_et_login_password"));
        login = findViewById(ResourceUtil.getId(this, "gsc_btn_login"));
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        // Only the account is trimmed. The password is sent exactly as typed, so leading and
        // trailing spaces count.
        String user = account.getText().toString().trim(), pwd = password.getText().toString();
        // Empty input only shows a toast and keeps the screen open. No callback fires.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, getString(ResourceUtil.getStringId(this, "gsc_string_input_please")),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Turned off so a second tap cannot post twice. It stays off because every answer closes
        // the screen.
        login.setEnabled(false);
        Map<String, String> fields = CommonPresenter.fields();
        fields.put("user_id", user);
        fields.put("pwd", pwd);
        CommonPresenter.post("/api/client/login", fields, new StatusCallback() {
            @Override
            public void onSuccess(String msg) {
                // The same data string is parsed into the model and also passed on unchanged as
                // the callback's data.
                String data = CommonPresenter.dataOf(msg);
                UserInfoModel model = new Gson().fromJson(data, UserInfoModel.class);
                ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(model);
                finishWith("0", "", data);
            }

            @Override
            public void onFailed(String msg) {
                // A failure message that is not JSON becomes an empty object, so the code falls
                // back to "-1".
                JSONObject answer = answerOf(msg);
                String code = answer.optString("code", "-1");
                // The text is chosen in this order: the error table's entry for the code, then the
                // server message, then the login_failed string, with the code appended. For
                // example, code 1001 with message "x" and no table entry gives "x(1001)".
                String text = ErrorCodeStore.fromCode(answer.optString("message"),
                        getString(ResourceUtil.getStringId(LoginActivity.this, "login_failed")), code);
                finishWith(code, new Gson().toJson(new CallBackModel(code, text)), "");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Pressing back while a request is running still answers cancel. The server's later answer
        // then finds done already set and is dropped.
        finishWith(CODE_CANCEL, new Gson().toJson(new CallBackModel(CODE_CANCEL,
                getString(ResourceUtil.getStringId(this, "login_failed")))), "");
    }

    /**
     * finish is called before the callback, so the listener runs while the screen is already
     * closing.
     */
    private void finishWith(String code, String result, String data) {
        if (done) return;
        done = true;
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("result", result);
        bundle.putString("data", data);
        finish();
        CallbackManager.getInstance().getCallback().callback("key_login", bundle);
    }

    /**
     * Never throws: any parse failure gives an empty JSONObject.
     */
    private static JSONObject answerOf(String msg) {
        try {
            return new JSONObject(msg);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
