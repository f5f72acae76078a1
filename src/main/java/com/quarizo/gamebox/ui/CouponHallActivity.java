/*
 * Lists coupons fetched for the current user id and lets the user claim one per tap. onCreate
 * builds an adapter with no data, binds it, then fills it once getCouponHall answers; a failed
 * load leaves the list empty with no message. Each row's button calls receive() with that coupon's
 * id. receive() sends the user to login if needed and otherwise toasts the server's reply.
 */
package com.quarizo.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.ABCResult;
import com.quarizo.gamebox.domain.CouponResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.MyApplication;

import okhttp3.Request;

/**
 * The coupons on offer, each received with its 领取 button.
 */
public class CouponHallActivity extends BaseActivity {

    private BaseQuickAdapter<CouponResult.CBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        context = this;
        initTitle(R.id.navigation_title, R.id.tv_back, "领券中心");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with null data, so nothing shows until the request returns.
        adapter = new BaseQuickAdapter<CouponResult.CBean, BaseViewHolder>(R.layout.item_take, null) {
            @Override
            protected void convert(BaseViewHolder helper, CouponResult.CBean item) {
                helper.setText(R.id.tv_name, item.getGamename())
                        .setText(R.id.tv_text, item.getMoney() + "元")
                        .setText(R.id.tv_info, item.getCondition())
                        .setText(R.id.btn_take, "领取");
                // The listener is set on every bind, so a recycled row always claims the coupon it
                // now shows, not the one it showed before.
                helper.getView(R.id.btn_take).setOnClickListener(v -> receive(item.getId()));
            }
        };
        recyclerView.setAdapter(adapter);
        NetWork.getInstance().getCouponHall(MyApplication.id, new OkHttpClientManager.ResultCallback<CouponResult>() {
            @Override
            public void onResponse(CouponResult response) {
                adapter.setNewData(response.getC());
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void receive(String id) {
        // A tap while not logged in opens login and sends nothing; the user taps again after
        // logging in.
        if (!MyApplication.isLogined) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        NetWork.getInstance().receiveCoupon(MyApplication.id, id, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onResponse(ABCResult response) {
                // Success and refusal alike show the server's text, and the list is not reloaded.
                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "领取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
