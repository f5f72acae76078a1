/*
 * Confirmation dialog for a consignment sale. It shows the earning passed in its arguments, can
 * request a verification code, and hands the typed code to an OnSellListener once the agreement
 * box is ticked. Callers use showDialog or generateInstance. onCreate then reads the earning and
 * builds the 60-second timer, onCreateView wires the views, and onStart widens the window. The
 * send button fires the code request and starts BtnSendTimer, which locks that button until the
 * countdown ends. setListener must be called before the user can press confirm, because onClick
 * uses the listener directly.
 */
package com.quarizo.gamebox.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.ABCResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.MyApplication;

import okhttp3.Request;

/**
 * 交易寄售*/
public class DialogDealSellSure extends DialogFragment implements View.OnClickListener{

    /**
     * Bundle key for the earning amount, read with getInt in onCreate.
     */
    public static final String TAG_EARNING = "EARNING";

    /**
     * Stays 0 when there are no arguments or the key is absent, because Bundle.getInt defaults to
     * 0.
     */
    private int earning = 0;

    private OnSellListener listener;

    private Button btnSend;
    private Button btnCancel;
    private Button btnSure;
    private EditText editYzm;
    private TextView textEarning;
    private CheckBox checkKnow;

    /**
     * Shows the dialog under its class name as the fragment tag; the caller still attaches a
     * listener to the returned instance.
     */
    public static DialogDealSellSure showDialog(FragmentTransaction ft, Bundle bundle){
        DialogDealSellSure sellSure = DialogDealSellSure.generateInstance(bundle);
        sellSure.show(ft, DialogDealSellSure.class.getName());
        return sellSure;
    }

    public static DialogDealSellSure generateInstance(Bundle bundle){
        DialogDealSellSure sellSure = new DialogDealSellSure();
        sellSure.setArguments(bundle);
        return sellSure;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if(bundle != null){
            earning = bundle.getInt(TAG_EARNING);
        }

        // 60 * 1000 ms in 1000 ms steps gives roughly one onTick per second for a minute, then
        // onFinish.
        mBtnSendTimer = new BtnSendTimer(60 * 1000, 1000);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_dealsell_sure, container, false);
        // Drops the title bar; this has to happen before DialogFragment sets the view as the
        // dialog's content, which follows onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        initViews(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获得屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Runs in onStart because the dialog window exists by then; the width becomes the full
        // screen width and the current height is kept.
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    private void initViews(View v){
        textEarning = v.findViewById(R.id.text_earning);
        // With earning 30, %d is filled to give the text ending in 30平台币.
        textEarning.setText(String.format("本次出售可得%d平台币", earning));

        btnSend = v.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);

        btnCancel = v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        btnSure = v.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

        editYzm = v.findViewById(R.id.edit_yzm);

        checkKnow = v.findViewById(R.id.check_know);

        // Only this listener changes the confirm button's clickability, so until the first toggle
        // that button keeps whatever state the layout gives it.
        checkKnow.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    btnSure.setBackgroundResource(R.drawable.bt_bc_active);
                    btnSure.setClickable(true);
                }else{
                    btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
                    btnSure.setClickable(false);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_send:
                // The countdown starts at once, whatever the request's outcome, so the send button
                // stays locked for the full minute even after a failure toast.
                getYZM();
                mBtnSendTimer.start();
                break;
            case R.id.btn_sure:
                // Checked again here because the button's clickable state comes only from toggles,
                // so it can be pressed while the box is unticked.
                if (checkKnow.isChecked()){
                    // The code text is passed as typed, including an empty string; no checks
                    // happen here.
                    listener.onSell(editYzm.getText().toString());
                }else{
                    Toast.makeText(getContext(), "请同意卖家须知", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取验证码*/
    private void getYZM() {
        NetWork.getInstance().requestDealsellYZM(MyApplication.id, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                // Only an A value of "error" is acted on, with B shown as the message; any other
                // value ends the callback silently.
                if (response.getA().equals("error")){
                    Toast.makeText(getContext(), response.getB(), Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });
    }

    // A countdown still running when the dialog goes stops with it.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBtnSendTimer.cancel();
    }

    /**
     * Replaces any earlier listener; the confirm branch of onClick calls whatever is set here.
     */
    public void setListener(OnSellListener listener) {
        this.listener = listener;
    }

    public interface OnSellListener{
        void onSell(String yzm);
    }


    private BtnSendTimer mBtnSendTimer;

    /**
     * An inner, non-static class so its callbacks can reach btnSend.
     */
    class BtnSendTimer extends CountDownTimer{


        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public BtnSendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            btnSend.setClickable(false);
            btnSend.setBackgroundResource(R.drawable.bt_bc_inactive);
            // Integer division truncates; 59400 ms remaining shows 59秒.
            btnSend.setText(String.format("%d秒", l / 1000));
        }


        @Override
        public void onFinish() {
            // Unlocks the button and restores its label so another code can be requested.
            btnSend.setClickable(true);
            btnSend.setBackgroundResource(R.drawable.bt_bc_active);
            btnSend.setText("发送验证码");
        }
    }
}
