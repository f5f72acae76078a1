package com.quarizo.gamebox.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.GameDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 福利: the welfare list of the GameDetail that GameDetailsLIActivity posts.
 */
public class WelfareFragment extends BaseFragment {

    private GameDetail mGameDetail;

    public static WelfareFragment newInstance(String gid, boolean isH5) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        // registered at once: the activity posts the game right after making its tabs, maybe before onCreate
        EventBus.getDefault().register(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_welfare, container, false);
        showWelfare();
        return fragment_view;
    }

    // Posted once the game is loaded, possibly before the view exists.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDetail(GameDetail detail) {
        if (!String.valueOf(detail.getC().getId()).equals(getArguments().getString("gid"))) return;
        mGameDetail = detail;
        showWelfare();
    }

    private void showWelfare() {
        if (mGameDetail == null || fragment_view == null) return;
        TextView welfare = fragment_view.findViewById(R.id.tv_welfare);
        if (mGameDetail.getC().getFuli() == null || mGameDetail.getC().getFuli().isEmpty()) {
            welfare.setText("暂无福利");
        } else {
            welfare.setText("· " + TextUtils.join("\n· ", mGameDetail.getC().getFuli()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
