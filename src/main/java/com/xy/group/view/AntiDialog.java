/*
 * Shows a modal message, scrollable when long, whose only button closes it and sends the player
 * back to login through XYGameSDK.backToLoginCallback. The views are set up in onCreate. initView
 * must run before initData, because initData fills and wires the views that initView finds.
 */
package com.xy.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.group.XYGameSDK;
import com.xy.group.util.ResUtil;

public class AntiDialog extends Dialog implements View.OnClickListener {

    private TextView tv_anti_content;
    private Button btn_off_line;
    private Context mContext;
    private String str_content;

    public AntiDialog(Context context, String content) {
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
        setContentView(ResUtil.getLayoutResId(mContext, "xy_dialog_anti_addiction"));
        tv_anti_content = findViewById(ResUtil.getIdResId(mContext, "xy_tv_addiction_content"));
        tv_anti_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_off_line = findViewById(ResUtil.getIdResId(mContext, "xy_btn_off_line"));
    }

    private void initData() {
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(str_content)){
            tv_anti_content.setText(str_content);
        }
        btn_off_line.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name at runtime through ResUtil, so the button id in the layout must
        // match this name.
        if (v.getId() == ResUtil.getIdResId(mContext, "xy_btn_off_line")) {
            dismiss();
            XYGameSDK.getInstance().backToLoginCallback();
        }
    }
}
