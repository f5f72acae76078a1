/*
 * Logs the user in with name and password and records the result in app-wide state. On a getA() of
 * "1" it sets MyApplication.isLogined and MyApplication.id, which screens such as coupon claiming
 * and account recycling check and send. It then saves the name and closes; on any other answer it
 * shows the server's text.
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.db.SaveUserInfoManager;
import com.quarizo.gamebox.domain.ABCResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.MyApplication;

import okhttp3.Request;

public class LoginActivity extends BaseActivity {

    private EditText etName;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        initTitle(R.id.navigation_title, R.id.tv_back, "登录");
        etName = findViewById(R.id.et_name);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        final String name = etName.getText().toString();
        String password = etPassword.getText().toString();
        // Both fields must be non-empty, or no request goes out.
        if (name.isEmpty() || password.isEmpty()) {
            Toast.makeText(context, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        NetWork.getInstance().login(name, password, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onResponse(ABCResult response) {
                if ("1".equals(response.getA())) {
                    MyApplication.isLogined = true;
                    // The id comes from getC() of the login reply, and later requests send it as
                    // the user id.
                    MyApplication.id = response.getC();
                    // Only the name is saved here; this screen does not store the password.
                    SaveUserInfoManager.getInstance(context).save("username", name);
                    finish();
                } else {
                    Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
