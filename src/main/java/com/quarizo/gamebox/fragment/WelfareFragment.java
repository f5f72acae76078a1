/*
 * Shows a game's fuli entries as a bulleted list, reusing GameIntroduceFragment's EventBus flow
 * with its own layout and drawing.
 */
package com.quarizo.gamebox.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.quarizo.gamebox.R;

/**
 * 福利: the welfare list of the GameDetail that GameDetailsLIActivity posts.
 */
public class WelfareFragment extends GameIntroduceFragment {

    public static WelfareFragment newInstance(String gid, boolean isH5) {
        return register(new WelfareFragment(), gid);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void showDetail() {
        TextView welfare = fragment_view.findViewById(R.id.tv_welfare);
        if (mGameDetail.getC().getFuli() == null || mGameDetail.getC().getFuli().isEmpty()) {
            welfare.setText("暂无福利");
        } else {
            // Joins the entries with a line break and bullet, so [a, b] becomes "· a" and "· b" on
            // two lines.
            welfare.setText("· " + TextUtils.join("\n· ", mGameDetail.getC().getFuli()));
        }
    }
}
