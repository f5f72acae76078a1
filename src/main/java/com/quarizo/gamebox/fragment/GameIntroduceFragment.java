/*
 * Shows a game's notice and introduction from a GameDetail received over EventBus. register stores
 * the game id in the arguments and subscribes the fragment as soon as it is made. onGameDetail
 * keeps only a detail whose id matches. Whichever of onCreateView and onGameDetail runs second
 * draws it through showDetail. WelfareFragment reuses this flow by overriding layout and
 * showDetail.
 */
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

    /**
     * Latest matching detail; stays null until one arrives, and onCreateView draws it if it came
     * before the view.
     */
    protected GameDetail mGameDetail;

    public static GameIntroduceFragment getInstance(String gid, boolean isH5) {
        return register(new GameIntroduceFragment(), gid);
    }

    /**
     * Generic so that subclasses get their own type back from the same setup.
     */
    static <F extends GameIntroduceFragment> F register(F fragment, String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        // registered at once: the activity posts the game right after making its tabs, maybe before onCreate
        EventBus.getDefault().register(fragment);
        return fragment;
    }

    protected int layout() {
        return R.layout.fragment_game_introduce;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(layout(), container, false);
        if (mGameDetail != null) {
            showDetail();
        }
        return fragment_view;
    }

    // Posted once the game is loaded, possibly before the view exists.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDetail(GameDetail detail) {
        // Ids are compared as strings, so id 42 matches the argument "42". Each registered
        // fragment receives every posted detail, so details for other games are skipped here.
        if (!String.valueOf(detail.getC().getId()).equals(getArguments().getString("gid"))) return;
        mGameDetail = detail;
        // Before onCreateView the view is still null, and drawing is left to onCreateView.
        if (fragment_view != null) {
            showDetail();
        }
    }

    protected void showDetail() {
        ((TextView) fragment_view.findViewById(R.id.tv_notice)).setText(mGameDetail.getC().getGamenotice());
        ((TextView) fragment_view.findViewById(R.id.tv_content)).setText(mGameDetail.getC().getContent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in register when the fragment was created.
        EventBus.getDefault().unregister(this);
    }
}
