/*
 * Builds a full-screen, non-cancelable loading overlay entirely in code. The constructor first
 * adjusts the window attributes. It then sets a transparent RelativeLayout holding a centered
 * indeterminate ProgressBar, whose drawable is looked up by name. All of this happens in the
 * constructor rather than onCreate, so the view exists as soon as the dialog is constructed.
 */
package com.xy.group.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.xy.group.util.AdapterUtil;

public class LoadingProgressDialog extends Dialog {

    private WindowManager.LayoutParams lp;
    private Context mContext;
    private ProgressBar bar;

    public LoadingProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        // The attributes are edited on this object and then written back with setAttributes; that
        // write is what applies the gravity, dim and alpha values.
        lp = getWindow().getAttributes();
        //隐藏虚拟按键
        AdapterUtil.hideBottomUIMenu(lp);
        lp.gravity = Gravity.CENTER;
         /*背景变暗程度
                参数取值范围在0到1之间。0表示不变暗，1表示全黑*/
        lp.dimAmount = 0.5f;
         /*改变透明度
                 参数取值范围在0到1之间。0表示完全透明，1表示不透明*/
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        // Back cannot dismiss it, so the code that shows the overlay must also dismiss it.
        setCancelable(false);
        try {
            RelativeLayout main = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            main.setLayoutParams(mainParams);
            main.setBackgroundColor(Color.TRANSPARENT);
            setContentView(main);

            bar = new ProgressBar(mContext);
            Resources res = mContext.getResources();
            // An id of 0 from getDrawableResId makes getDrawable throw
            // Resources.NotFoundException. The catch below then leaves the dialog showing only the
            // empty transparent layout, without the bar.
            Drawable drawable = res.getDrawable(getDrawableResId(mContext,"xy_bg_progressbar"));
            bar.setIndeterminateDrawable(drawable);

            RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bar.setLayoutParams(barParams);
            main.addView(bar);
        } catch (Exception ex) {
        }
    }


    /**
     * Looks the drawable up by name in the dialog's own package, returning 0 when no resource has
     * that name or the lookup throws.
     */
    protected int getDrawableResId(Context context ,String name) {
        try {
            return context.getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
