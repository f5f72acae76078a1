/*
 * Binds each DealBean.CBean.ListsBean to a row: title, game name and price as chained text calls
 * on the holder, then its pic1 loaded by Glide.
 */
package com.quarizo.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.DealBean;

import java.util.List;

/**
 * 交易 rows: picture, title, game and price.
 */
public class DealAdapter extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> {

    public DealAdapter(int layoutResId, List<DealBean.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {
        // The price string is shown as given with only the yuan sign put in front, so a price of
        // 30 reads ¥30.
        helper.setText(R.id.deal_title, item.getTitle())
                .setText(R.id.deal_gamename, item.getGamename())
                .setText(R.id.deal_prices, "¥" + item.getPrices());
        ImageView pic = helper.getView(R.id.deal_pic);
        // The deal placeholder is shown in the view until Glide has the picture.
        Glide.with(mContext).load(item.getPic1()).apply(new RequestOptions().placeholder(R.mipmap.wancms_deal_default)).into(pic);
    }
}
