/*
 * Shows one deal, a game account on sale, fetched by the "id" extra: its title, game, price and
 * first picture. startSelf puts only the id in the intent. The fetch runs from onCreate and fills
 * the views when it returns. If the reply has no deal or the request fails, the layout keeps its
 * defaults.
 */
package com.quarizo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.DealBean;
import com.quarizo.gamebox.domain.DealDetailResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;

import okhttp3.Request;

/**
 * One deal (a game account on sale) of the "id" extra.
 */
public class DealDetailActivity extends BaseActivity {

    public static void startSelf(Context context, String id, int type) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        context = this;
        initTitle(R.id.navigation_title, R.id.tv_back, "商品详情");
        NetWork.getInstance().getDealDetail(getIntent().getStringExtra("id"), new OkHttpClientManager.ResultCallback<DealDetailResult>() {
            @Override
            public void onResponse(DealDetailResult response) {
                // The detail reply reuses the deal-list item type.
                DealBean.CBean.ListsBean deal = response.getC();
                // With no deal nothing is filled in, and the screen keeps its empty layout.
                if (deal == null) {
                    return;
                }
                ((TextView) findViewById(R.id.tv_title)).setText(deal.getTitle());
                ((TextView) findViewById(R.id.tv_game)).setText("游戏：" + deal.getGamename());
                ((TextView) findViewById(R.id.tv_price)).setText("价格：" + deal.getPrices() + "元");
                // The default deal image shows until pic1 has loaded.
                Glide.with(context)
                        .load(deal.getPic1())
                        .apply(RequestOptions.placeholderOf(R.mipmap.wancms_deal_default))
                        .into((ImageView) findViewById(R.id.iv_pic));
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }
}
