/*
 * Lists trial tasks for the current user id with their rewards and lets the user accept one per
 * tap. onCreate builds an empty adapter, binds it, and fills it when getTryTask answers; a failed
 * load leaves the list empty with no message. Each row's button calls accept() with the task id,
 * which shows the server's reply or a failure toast.
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.ABCResult;
import com.quarizo.gamebox.domain.TaskTryResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.MyApplication;

import okhttp3.Request;

/**
 * The trial tasks (试玩任务) with their rewards, each accepted with its button.
 */
public class TaskTryActivity extends BaseActivity {

    private BaseQuickAdapter<TaskTryResult.CBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        context = this;
        initTitle(R.id.navigation_title, R.id.tv_back, "试玩任务");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Reuses the coupon screen's item_take row: name, reward text, content and a button
        // relabelled 接任务.
        adapter = new BaseQuickAdapter<TaskTryResult.CBean, BaseViewHolder>(R.layout.item_take, null) {
            @Override
            protected void convert(BaseViewHolder helper, TaskTryResult.CBean item) {
                helper.setText(R.id.tv_name, item.getGamename())
                        .setText(R.id.tv_text, "奖励：" + item.getReward())
                        .setText(R.id.tv_info, item.getContent())
                        .setText(R.id.btn_take, "接任务");
                // Set on every bind, so a recycled row accepts the task it now shows.
                helper.getView(R.id.btn_take).setOnClickListener(v -> accept(item.getId()));
            }
        };
        recyclerView.setAdapter(adapter);
        NetWork.getInstance().getTryTask(MyApplication.id, new OkHttpClientManager.ResultCallback<TaskTryResult>() {
            @Override
            public void onResponse(TaskTryResult response) {
                adapter.setNewData(response.getC());
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void accept(String id) {
        NetWork.getInstance().acceptTryTask(MyApplication.id, id, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onResponse(ABCResult response) {
                // The list is not refreshed after accepting; only the toast reports the outcome.
                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "接任务失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
