/*
 * Lets the user type a question about one game and posts it through the game-comment request,
 * keyed by the "gid" extra and the logged-in id. The game's name comes from a sticky GameDetail
 * event rather than the intent. The screen closes once the server answers with getA() "1".
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.ABCResult;
import com.quarizo.gamebox.domain.GameDetail;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.MyApplication;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;

/**
 * 提问: a question about the game, sent as a game comment.
 */
public class AnswerActivity extends BaseActivity {

    private String gid;
    private EditText mEtQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_answer);
        initTitle(R.id.tv_title, R.id.iv_back, "提问");
        gid = getIntent().getStringExtra("gid");
        // GameDetailsLIActivity posts the game sticky before starting this screen.
        GameDetail detail = EventBus.getDefault().getStickyEvent(GameDetail.class);
        if (detail != null) {
            // Removing the sticky event keeps a later screen from picking up this game's details.
            EventBus.getDefault().removeStickyEvent(detail);
            ((TextView) findViewById(R.id.tv_game_name)).setText(detail.getC().getGamename());
        }
        mEtQuestion = findViewById(R.id.et_question);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    private void send() {
        // Trimmed, so a question made only of spaces counts as empty and is refused.
        String text = mEtQuestion.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(context, "请输入问题", Toast.LENGTH_SHORT).show();
            return;
        }
        NetWork.getInstance().sendGameComment(gid, MyApplication.id, text, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                // On any other answer the screen stays open with the server's text shown, so the
                // user can edit and resend.
                if ("1".equals(response.getA())) {
                    finish();
                }
            }
        });
    }
}
