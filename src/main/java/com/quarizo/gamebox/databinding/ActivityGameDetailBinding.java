package com.quarizo.gamebox.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.GameDetail;

/**
 * What the binding compiler makes of activity_game_detail: its tab, and the game type bound from setGame.
 */
public class ActivityGameDetailBinding extends ViewDataBinding {

    public final TabLayout tab;
    private final TextView detailGameType;

    public ActivityGameDetailBinding(View root) {
        super(root);
        tab = root.findViewById(R.id.tab);
        detailGameType = root.findViewById(R.id.detail_game_type);
    }

    public void setGame(GameDetail.CBean game) {
        detailGameType.setText(game.getGametype());
    }
}
