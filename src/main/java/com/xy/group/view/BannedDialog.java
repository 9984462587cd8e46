/*
 * Shows a scrollable ban notice whose confirm button ends the app. Confirming closes the dialog,
 * finishes the hosting activity and exits the process. The content string is applied only after
 * the views are found, and only when it is non-empty.
 */
package com.xy.group.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.group.util.ResUtil;

public class BannedDialog extends Dialog implements View.OnClickListener {

    private TextView tv_banned_content;
    private Button btn_banned_confirm;
    private Context mContext;
    private String str_content;

    /**
     * The context must be an Activity, because onClick casts it to Activity in order to finish it.
     */
    public BannedDialog(Context context, String content) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        this.mContext = context;
        this.str_content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(ResUtil.getLayoutResId(getContext(), "xy_dialog_banned"));
        tv_banned_content = findViewById(ResUtil.getIdResId(getContext(), "xy_tv_banned_content"));
        tv_banned_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_banned_confirm = findViewById(ResUtil.getIdResId(getContext(), "xy_btn_banned_confirm"));
    }

    private void initData() {
        if (!TextUtils.isEmpty(str_content)) {
            tv_banned_content.setText(str_content);
        }
        btn_banned_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getIdResId(getContext(), "xy_btn_banned_confirm")) {
            dismiss();
            //销毁进程
            ((Activity) mContext).finish();
            // Stops the whole process right after finish(), so the activity does not get to run as
            // normal after the ban is confirmed.
            System.exit(0);
        }
    }
}
