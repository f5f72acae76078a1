/*
 * Collects a game account's details and a price, then submits them as a recycle or, with the
 * boolean "sale" extra, as a sale. The extra picks the title, the confirm dialog and the endpoint,
 * but both paths share one flow. submit() checks login and price and shows the dialog with the
 * price. The dialog's listener calls onSell with its yzm string, which posts the form and closes
 * the screen when getA() is "1".
 */
package com.quarizo.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.ABCResult;
import com.quarizo.gamebox.fragment.DialogDealSellSure;
import com.quarizo.gamebox.fragment.DialogRecycleSure;
import com.quarizo.gamebox.network.API;
import com.quarizo.gamebox.util.MyApplication;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The form of an account for recycling (账号回收), or with the "sale" extra for sale (账号出售).
 */
public class AccountRecycleActivity extends BaseActivity {

    /**
     * Set once in onCreate from the intent. It is false when the extra is absent, which gives the
     * recycle form.
     */
    private boolean sale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recycle);
        context = this;
        sale = getIntent().getBooleanExtra("sale", false);
        initTitle(R.id.navigation_title, R.id.tv_back, sale ? "账号出售" : "账号回收");
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /**
     * Reads an input at call time, so onSell sends whatever the fields hold when the dialog is
     * confirmed, not when submit() ran.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private void submit() {
        if (!MyApplication.isLogined) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (text(R.id.et_price).isEmpty()) {
            Toast.makeText(context, "请输入价格", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        // The price text goes in as an int under the dialog's TAG_EARNING key, e.g. "120" becomes
        // 120. Both dialogs are handed the same bundle.
        bundle.putInt(DialogRecycleSure.TAG_EARNING, Integer.parseInt(text(R.id.et_price)));
        if (sale) {
            DialogDealSellSure.showDialog(getSupportFragmentManager().beginTransaction(), bundle).setListener(this::onSell);
        } else {
            DialogRecycleSure.showDialog(getSupportFragmentManager().beginTransaction(), bundle).setListener(this::onSell);
        }
    }

    private void onSell(String yzm) {
        // gathering and type are not asked for: both go as "1".
        MultipartBody.Part[] images = new MultipartBody.Part[0];
        // Both endpoints take the same arguments in the same order; only the method differs.
        Call<String> call = sale
                ? API.Retrofit().dealSell(text(R.id.et_gid), text(R.id.et_xiaohao), MyApplication.id, "1", text(R.id.et_price), "1",
                text(R.id.et_title), text(R.id.et_describe), text(R.id.et_secondary), text(R.id.et_server), "1", yzm, images)
                : API.Retrofit().dealRecycle(text(R.id.et_gid), text(R.id.et_xiaohao), MyApplication.id, "1", text(R.id.et_price), "1",
                text(R.id.et_title), text(R.id.et_describe), text(R.id.et_secondary), text(R.id.et_server), "1", yzm, images);
        call.enqueue(new Callback<String>() {
            // Off Android (Robolectric) Retrofit calls back on its own thread, hence runOnUiThread.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Gson yields null for a null body, and the toast then reports that as a failure.
                ABCResult result = new Gson().fromJson(response.body(), ABCResult.class);
                runOnUiThread(() -> {
                    Toast.makeText(context, result == null ? "提交失败" : result.getB(), Toast.LENGTH_SHORT).show();
                    // Only a getA() of "1" closes the form; any other answer leaves it open for
                    // another try after the toast.
                    if (result != null && "1".equals(result.getA())) {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                runOnUiThread(() -> Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show());
            }
        });
    }
}
