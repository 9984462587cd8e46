/*
 * A non-cancelable dialog that inflates xy_dialog_agreement by name and fills its title, linked
 * text and buttons from values given at construction. The agree and decline buttons share one
 * listener, so that listener must tell them apart by the view it receives. The listener must be
 * set before the dialog is first shown, because onCreate reads it only then.
 */
package com.xy.group.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.group.util.ResUtil;

/**
 * The privacy agreement: a title, the text with its links, and the agree and decline buttons,
 * whose taps go to the listener that PrivatyUtil sets.
 */
public class AgreementDialog extends Dialog {
    /**
     * Kept as a CharSequence so that clickable spans in the text reach the TextView intact.
     */
    private final CharSequence mContent;
    private final String mConfirmText;
    private final String mTitle;
    /**
     * Not final because it is set after construction; it is read only in onCreate.
     */
    private View.OnClickListener mListener;

    /**
     * @param confirmText the agree button's text; null keeps the layout's
     */
    public AgreementDialog(Context context, CharSequence content, String confirmText, String title) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        mContent = content;
        mConfirmText = confirmText;
        mTitle = title;
        // The back key and taps outside do not close the dialog, so one of the two buttons has to
        // be pressed.
        setCancelable(false);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(ResUtil.getLayoutResId(context, "xy_dialog_agreement"));
        ((TextView) findViewById(ResUtil.getIdResId(context, "xy_tv_warm_title"))).setText(mTitle);
        TextView content = findViewById(ResUtil.getIdResId(context, "xy_tv_warm_content"));
        content.setText(mContent);
        // Without LinkMovementMethod, the clickable spans in the text would get no taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        Button confirm = findViewById(ResUtil.getIdResId(context, "xy_btn_warm_confirm"));
        if (mConfirmText != null) {
            confirm.setText(mConfirmText);
        }
        confirm.setOnClickListener(mListener);
        // The decline button gets the same listener as confirm.
        findViewById(ResUtil.getIdResId(context, "xy_btn_warm_cancel")).setOnClickListener(mListener);
    }
}
