/*
 * Fills each recycled row from a SyGameResult.ListsBean: name and type as text, pic1 loaded by
 * Glide with a placeholder, and the fuli entries placed in fixed label slots in order.
 */
package com.quarizo.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.SyGameResult;

import java.util.List;

/**
 * 首页热门游戏: icon, name, type and up to three welfare labels.
 */
public class AdvListAdapter extends BaseQuickAdapter<SyGameResult.ListsBean, BaseViewHolder> {

    private static final int[] LABELS = {R.id.game_item_label1, R.id.game_item_label2, R.id.game_item_label3};

    public AdvListAdapter(int layoutResId, List<SyGameResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyGameResult.ListsBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        helper.setText(R.id.game_intro, item.getGametype());
        ImageView icon = helper.getView(R.id.game_item_sdv);
        Glide.with(mContext).load(item.getPic1()).apply(new RequestOptions().placeholder(R.mipmap.no_png)).into(icon);
        List<String> fuli = item.getFuli();
        for (int i = 0; i < LABELS.length; i++) {
            // Slots past the end of fuli, or every slot when it is null, are cleared so a recycled
            // row keeps no old labels; with two entries slot three is blanked, and a fourth entry
            // is dropped.
            boolean has = fuli != null && i < fuli.size();
            helper.setText(LABELS[i], has ? fuli.get(i) : "");
        }
    }
}
