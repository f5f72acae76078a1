/*
 * A dialog that posts a typed comment on one game and dismisses itself when the server answers
 * getA() "1". The constructor only builds the views, so the game id must be given through seth5
 * before sending.
 */
package com.quarizo.gamebox.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Toast;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.ABCResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.MyApplication;

import okhttp3.Request;

/**
 * A dialog that sends a comment on the game.
 */
public class SendCommentActivity extends Dialog {

    /**
     * Null until seth5 sets it.
     */
    private String gid;
    private EditText mEtComment;

    public SendCommentActivity(Activity activity) {
        super(activity);
        setTitle("发表评论");
        setContentView(R.layout.dialog_send_comment);
        mEtComment = findViewById(R.id.et_comment);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    public void seth5(boolean isH5, String gid) {
        this.gid = gid;
    }

    private void send() {
        // Trimmed, so whitespace alone counts as empty and no request is made.
        String text = mEtComment.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        NetWork.getInstance().sendGameComment(gid, MyApplication.id, text, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                Toast.makeText(getContext(), response.getB(), Toast.LENGTH_SHORT).show();
                // Any other answer keeps the dialog open with the typed text for another try.
                if ("1".equals(response.getA())) {
                    dismiss();
                }
            }
        });
    }
}
