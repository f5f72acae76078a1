/*
 * Shows the logged-in user's name or a login prompt, and forwards the more button to a callback
 * from MainActivity. onResume rereads the name from SaveUserInfoManager every time the fragment
 * returns, so a login made in LoginActivity appears on coming back. setOnclickToll must be called
 * before the more button is tapped.
 */
package com.quarizo.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.db.SaveUserInfoManager;
import com.quarizo.gamebox.ui.LoginActivity;
import com.quarizo.gamebox.ui.MainActivity;
import com.quarizo.gamebox.util.MyApplication;

/**
 * 我的: the user's name or a login entry, and 更多 which opens MainActivity's tool panel.
 */
public class UserFragment extends BaseFragment {

    private MainActivity.onclickToll onclickToll;
    private TextView userLogin;

    public void setOnclickToll(MainActivity.onclickToll onclickToll) {
        this.onclickToll = onclickToll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_user, container, false);
        userLogin = fragment_view.findViewById(R.id.user_login);
        userLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity only while logged out; once logged in, the tap does nothing.
                if (!MyApplication.isLogined) {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        fragment_view.findViewById(R.id.user_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickToll.down();
            }
        });
        return fragment_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.isLogined) {
            // onResume runs after onCreateView, so userLogin is already assigned here.
            userLogin.setText(SaveUserInfoManager.getInstance(context).get("username"));
        } else {
            userLogin.setText("登录/注册");
        }
    }
}
