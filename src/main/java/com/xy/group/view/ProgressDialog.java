/*
 * Shows the xy_dialog_progress layout in the shared DialogStyle theme; the layout is only set in
 * onCreate, which runs on the first show().
 */
package com.xy.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.xy.group.util.ResUtil;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, ResUtil.getStyleResId(context,"DialogStyle"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResUtil.getLayoutResId(getContext(),"xy_dialog_progress"));
    }

}
