/*
 * Shows a consent dialog whose text links to the user agreement and privacy pages, with buttons to
 * cancel or agree. Cancelling dismisses the dialog, finishes the host activity and ends the
 * process. Agreeing writes isfrist as false to the given SharedPreferences and only dismisses. The
 * constructor keeps the activity and an editor from the preferences, and onCreate builds the views
 * and the spanned text, so the editor exists before either button can be tapped.
 */
package com.quarizo.gamebox.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.network.HttpUrl;

public class UserAgreementDialog extends AlertDialog {


    private  Activity context;
    private TextView cancle;
    private TextView argeement_text;
    private TextView text;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;
    /**
     * Needs a non-null SharedPreferences because edit() is called at once. Being protected, it can
     * only be built from this package or a subclass.
     */
    protected UserAgreementDialog( Activity context, SharedPreferences sharedPreferences) {
        super(context, R.style.DialogBackgroundNull);
        this.context=context;
        this.sharedPreferences=sharedPreferences;
        edit = sharedPreferences.edit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.user_agreement_dialog,null));
        cancle = findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
                context.finish();
                // System.exit(0) stops the whole process after the activity is finished.
                System.exit(0);
            }
        });
        argeement_text = findViewById(R.id.argeement_text);
        argeement_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is stored before the dialog closes.
                edit.putBoolean("isfrist",false).commit();
                dismiss();
            }
        });
        text = findViewById(R.id.text);
        // A transparent highlight hides the tap flash over the linked words.
        text.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        String s = "亲爱的用户,欢迎您:为了保障您的权益,在您使用本产品前,请您认真阅读并同意《用户协议》和《隐私协议》,我们将按照政策内容使用和保护您的信息.如您同意,请点击\"同意\"开始我们的服务";
        SpannableString spannableString = new SpannableString(s);
        ClickableSpan item1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the agreement address in UserH5Activity, started from the host activity.
                Intent i = new Intent(context, UserH5Activity.class);
                i.putExtra("url",HttpUrl.agreement_url);
                context.startActivity(i);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
            // No colour or underline is set here, so the blue ForegroundColorSpan applied below
            // decides how the link looks.
            ds.bgColor=Color.TRANSPARENT;
            ds.linkColor=Color.TRANSPARENT;
            ds.setUnderlineText(false);
            }
        };

        ClickableSpan item2= new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, UserH5Activity.class);
                // The privacy address is built from HttpUrl.getMode() followed by the path
                // user/yinsi.
                i.putExtra("url",HttpUrl.getMode() + "user/yinsi");
                context.startActivity(i);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.bgColor=Color.TRANSPARENT;
                ds.linkColor=Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        };

        // Offsets are char indices into s: 37–43 is 《用户协议》 and 44–50 is 《隐私协议》. Editing the
        // earlier text shifts both links.
        spannableString.setSpan(item1, 37,43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(item2,44, 50,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each colour span must cover the same range as its clickable span, or the blue text and
        // the tappable text drift apart.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bool_bule)),44, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bool_bule)),37, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would still draw, but taps would not reach
        // them.
        text.setMovementMethod(LinkMovementMethod.getInstance());//设置textview可点击
        text.setText(spannableString);

    }
}
