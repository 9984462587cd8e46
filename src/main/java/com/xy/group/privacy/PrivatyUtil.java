/*
 * Shows a first-run consent dialog and tells a callback when the user may go on. privacyDialog
 * reads a stored flag. On first use it builds an AgreementDialog, and generateSp makes the two
 * bracketed agreement titles in its text clickable. Only the confirm button clears the flag. A
 * title click writes titleText and openUrl into shared statics and then starts
 * PrivacyPolicyActivity. The cancel button opens WarmPromptDialog, which can show the same dialog
 * again through the static agreeDialog.
 */
package com.xy.group.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.xy.group.util.LogUtils;
import com.xy.group.util.ResUtil;
import com.xy.group.xysdk.model.init.InitParams;

public class PrivatyUtil {
    /**
     * Written by a title-span click, using the URL from initParams, just before
     * PrivacyPolicyActivity is started; it is empty until then.
     */
    public static String openUrl = "";
    private static boolean isFirstUse;
    protected static String titleText = "";
    private static InitParams initParams;
    private static Activity mActivity;
    /**
     * Public so that WarmPromptDialog can show it again after its confirm button; null until
     * privacyDialog runs on a first use.
     */
    public static AgreementDialog agreeDialog;
    public static void privacyDialog(Context context, InitParams params,privacyDialogCallBack callBack) {
        // The context must be an Activity or this cast throws ClassCastException. initParams has
        // to be stored here before any span click, because the click handlers read the URLs from
        // it.
        mActivity = (Activity)context;
        initParams = params;
        final SharedPreferences preferences = context.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
        // Defaults to true when nothing is stored, so a fresh install sees the dialog; only the
        // confirm click writes false.
        isFirstUse = preferences.getBoolean("isFirstUse", true);

        if (isFirstUse) {
            // Concatenating the fromHtml results turns them into plain text, so the two titles get
            // their colour and click handling from the spans that generateSp adds.
            agreeDialog = new AgreementDialog(context, generateSp(context,"亲爱的用户，感谢您体验本游戏，为了给您带来更好的游戏体验，我们将会使用您的个人信息，并按法律法规要求，采取严格的安全保护措施，保护您的个人隐私。在此，我们郑重提醒您：\n" +
                    "请在使用游戏前，务必仔细阅读、充分理解我们的" + Html.fromHtml("<font color='#00FF00'>《用户协议》</font>") + "及" +  Html.fromHtml("<font color='#00FF00'>《隐私政策》</font>") + "。\n" +
                    "为了提供完整的游戏体验，我们将会向您申请必要的权限和信息。您可选择同意或者拒绝授权，如果拒绝授权可能会导致部分游戏体验异常。所需申请的权限和所需收集的信息包括：\n\n" +
                    "存储权限：目的是为了实现账号的缓存，图片的保存与分享。\n\n" +
                    "电话权限：目的是为了验证用户身份信息，实现手机号码登录功能。\n\n" +
                    "应用安装权限：目的是为了更新游戏应用。\n\n" +
                    "设备信息：读取设备的AndroidID、MAC地址、OAID、IMEI、IP地址信息的目的是为了保护用户账号安全。"), null, "服务条款和隐私政策提示");
            agreeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId()==ResUtil.getIdResId(context,"xy_btn_warm_confirm")) {

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isFirstUse", false);
                        // commit writes synchronously, so the flag is stored before the callback
                        // runs.
                        editor.commit();
                        agreeDialog.dismiss();
                        callBack.requirePermission(true);

                    }else if (v.getId()==ResUtil.getIdResId(context,"xy_btn_warm_cancel")) {
                        // Cancel leaves the flag true, so the consent dialog appears again on the
                        // next call.
                        WarmPromptDialog wdialog = new WarmPromptDialog(context);
                        wdialog.show();
                    }

                }
            });
            agreeDialog.show();
            agreeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            // Returning users skip the dialog; the callback receives true on both paths.
            callBack.requirePermission(true);
        }
    }

    public interface privacyDialogCallBack {
        void requirePermission(boolean ifSure);
    }


    /**
     * Adds a touchable span over every occurrence of each title. Each search starts at the end of
     * the previous match: a 6-character title found at index 100 gets the span [100, 106), and the
     * next indexOf from 106 returns -1, which ends the loop.
     */
    private static SpannableString generateSp(final Context context,String str) {

        final String high_light_1 = "《用户协议》";
        final String high_light_2 = "《隐私政策》";

        SpannableString sp = new SpannableString(str);
         int end = 0;
        int start =0;
        while ((start = str.indexOf(high_light_1,end))>-1){
            end = start + high_light_1.length();
            sp.setSpan(new QMUITouchableSpan(
                    context.getResources().getColor(ResUtil.getColorResId(context,"yellow")),
                    context.getResources().getColor(ResUtil.getColorResId(context,"yellow")),
                    context.getResources().getColor(ResUtil.getColorResId(context,"colorWithe")),
                    context.getResources().getColor(ResUtil.getColorResId(context,"colorWithe"))
            ) {
                @Override
                public void onSpanClick(View widget) {
                    LogUtils.d("dian ji  yonghuxieyi" );
                    titleText = "服务条款";
                    openUrl = initParams.getAgreementUrl();
                    Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                    ((Activity)context).startActivity(intent);
                }
            }, start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Reset so that the second title is searched from the start of the text again.
        end = 0;
        while ((start = str.indexOf(high_light_2, end)) > -1) {
            end = start + high_light_2.length();
            sp.setSpan(new QMUITouchableSpan(
                    context.getResources().getColor(ResUtil.getColorResId(context,"yellow")),
                    context.getResources().getColor(ResUtil.getColorResId(context,"yellow")),
                    context.getResources().getColor(ResUtil.getColorResId(context,"colorWithe")),
                    context.getResources().getColor(ResUtil.getColorResId(context,"colorWithe"))
            ) {
                @Override
                public void onSpanClick(View widget) {
                    LogUtils.d("dian ji yinsizhengce");
                    titleText = "隐私政策";
                    openUrl = initParams.getPrivacyUrl();
                    Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                    ((Activity)context).startActivity(intent);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
