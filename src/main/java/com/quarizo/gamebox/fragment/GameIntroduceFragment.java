package com.quarizo.gamebox.fragment;

import android.os.Bundle;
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
 * 游戏详情: the notice and introduction of the GameDetail that GameDetailsLIActivity posts.
 */
public class GameIntroduceFragment extends BaseFragment {

    private GameDetail mGameDetail;

    public static GameIntroduceFragment getInstance(String gid, boolean isH5) {
        GameIntroduceFragment fragment = new GameIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        // registered at once: the activity posts the game right after making its tabs, maybe before onCreate
        EventBus.getDefault().register(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_game_introduce, container, false);
        showDetail();
        return fragment_view;
    }

    // Posted once the game is loaded, possibly before the view exists.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDetail(GameDetail detail) {
        if (!String.valueOf(detail.getC().getId()).equals(getArguments().getString("gid"))) return;
        mGameDetail = detail;
        showDetail();
    }

    private void showDetail() {
        if (mGameDetail == null || fragment_view == null) return;
        ((TextView) fragment_view.findViewById(R.id.tv_notice)).setText(mGameDetail.getC().getGamenotice());
        ((TextView) fragment_view.findViewById(R.id.tv_content)).setText(mGameDetail.getC().getContent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
