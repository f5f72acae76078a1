/*
 * Posts a reply to one topic comment and closes on a getA() of "1". It takes the topic from the
 * "topicId" extra and the parent comment from "pid".
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.ABCResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.MyApplication;

import okhttp3.Request;

/**
 * Sends a reply to the topic comment of the "pid" and "topicId" extras.
 */
public class WriteCommentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comments);
        context = this;
        initTitle(R.id.navigation_title, R.id.tv_back, "回复");
        EditText etContent = findViewById(R.id.et_content);
        // The text is read at tap time and sent as typed, untrimmed.
        findViewById(R.id.btn_commit).setOnClickListener(v -> send(etContent.getText().toString()));
    }

    private void send(String text) {
        // Only zero-length text is refused; spaces alone pass this check.
        if (text.isEmpty()) {
            Toast.makeText(context, "请输入回复内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The extras are read at send time, so a screen started without them reads null for those
        // fields.
        NetWork.getInstance().sendTopicComment(getIntent().getStringExtra("topicId"), getIntent().getStringExtra("pid"),
                MyApplication.id, text, new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onResponse(ABCResult response) {
                        Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                        // On any other answer the screen stays open with the text kept for another
                        // try.
                        if ("1".equals(response.getA())) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
