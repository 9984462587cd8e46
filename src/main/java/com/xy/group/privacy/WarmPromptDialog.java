/*
 * Asks the user to confirm refusing consent: cancel closes the activity and ends the process, and
 * confirm returns to the agreement dialog held by PrivatyUtil.
 */
package com.xy.group.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.xy.group.util.ResUtil;

public class WarmPromptDialog extends Dialog implements View.OnClickListener {

    private Button btn_Confirm;
    private Button btn_Cancel;

    private Activity mActivity;



    public WarmPromptDialog(Context context) {
        super(context, ResUtil.getStyleResId(context,"DialogStyle"));
        // onCreate and onClick resolve views through this activity, so this constructor needs an
        // Activity context.
        mActivity = (Activity) context;

    }

    public WarmPromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //自定义dialog布局
        setContentView(ResUtil.getLayoutResId(mActivity,"dialog_warm_prompt"));
        btn_Cancel = findViewById(ResUtil.getIdResId(mActivity,"xy_btn_cancel"));
        btn_Confirm = findViewById(ResUtil.getIdResId(mActivity,"xy_btn_confirm"));
        btn_Cancel.setOnClickListener(this);
        btn_Confirm.setOnClickListener(this);

    }

    public void onClick(View v) {
        if (v.getId()==ResUtil.getIdResId(mActivity,"xy_btn_cancel")) {
            dismiss();
            mActivity.finish();
            // After the activity is finished, System.exit(0) ends the whole process.
            System.exit(0);
        } else if (v.getId()==ResUtil.getIdResId(mActivity,"xy_btn_confirm")) {
            dismiss();
            // PrivatyUtil.agreeDialog must already exist, which holds when this dialog is opened
            // from that dialog's cancel button.
            PrivatyUtil.agreeDialog.show();
        }
    }
}
