/*
 * Shows a payment-limit message with a single confirm button; confirming closes the dialog and
 * calls XYGameSDK.backToLoginCallback. The views are looked up in initView and then filled in
 * initData, in that order, when the dialog is first created.
 */
package com.xy.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.group.XYGameSDK;
import com.xy.group.util.ResUtil;

public class AntiPayDialog extends Dialog implements View.OnClickListener{

    private TextView tv_pay_anti_content;
    private Button btn_pay_anti_confirm;
    private Context mContext;
    private String str_content;

    public AntiPayDialog(Context context,String message) {
        super(context, ResUtil.getStyleResId(context,"DialogStyle"));
        this.mContext = context;
        this.str_content = message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Resources are resolved through getContext(), the dialog's themed context, rather than the
     * stored mContext.
     */
    private void initView() {
        setContentView(ResUtil.getLayoutResId(getContext(),"xy_dialog_anti_pay"));
        tv_pay_anti_content = findViewById(ResUtil.getIdResId(getContext(),"xy_tv_pay_addiction_content"));
        btn_pay_anti_confirm = findViewById(ResUtil.getIdResId(getContext(),"xy_btn_pay_anti_confirm"));
    }

    private void initData() {
        // Null or empty text keeps the layout's default message.
        if (!TextUtils.isEmpty(str_content)){
            tv_pay_anti_content.setText(str_content);
        }
        btn_pay_anti_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getIdResId(getContext(),"xy_btn_pay_anti_confirm")){
            dismiss();
            XYGameSDK.getInstance().backToLoginCallback();
        }
    }
}
