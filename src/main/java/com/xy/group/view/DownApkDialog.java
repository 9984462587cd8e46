/*
 * Guides an app update: it shows the network type and the download size, downloads the APK with a
 * progress bar when the user confirms, and opens the system installer on the result. Size and
 * download callbacks are posted to a main-looper Handler before they touch views or state. Two
 * flags track progress: isUpdate while a download runs, and isOK once fileCache holds a finished
 * file. With isOK set, a second confirm reinstalls without downloading again. The exit button ends
 * the app.
 */
package com.xy.group.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.xy.group.http.api.AppUtils;
import com.xy.group.util.DownLoadUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.util.ResUtil;
import com.xy.group.util.ToastUtils;
import com.xy.group.util.device.PhoneUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DownApkDialog extends Dialog implements View.OnClickListener {

    /**
     * Created in initData before any request is made, because both the size callback and the
     * download callbacks post through it.
     */
    private Handler mDelivery;
    private Context mContext;
    private String str_desc;
    private String down_url;
    private ProgressBar progressBar;
    private TextView tv_update_content;
    private TextView tv_update_network_warm;
    private Button exitBtn;
    private Button confirmBtn;

    private File fileCache;
    /**
     * Set only after a successful download; together with fileCache, it lets confirm skip the
     * download.
     */
    private boolean isOK = false;
    /**
     * True from the start of a download until it succeeds or fails; while set, confirm only shows
     * a toast.
     */
    private boolean isUpdate = false;

    public DownApkDialog(Context context, String updateContent, String path) {
        super(context, ResUtil.getStyleResId(context, "DialogStyle"));
        this.str_desc = updateContent;
        this.down_url = path;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        setContentView(ResUtil.getLayoutResId(getContext(), "xy_dialog_update_game"));
        tv_update_content = findViewById(ResUtil.getIdResId(mContext, "xy_tv_update_content"));
        tv_update_network_warm = findViewById(ResUtil.getIdResId(mContext, "xy_tv_update_network_warm"));
        progressBar = findViewById(ResUtil.getIdResId(getContext(), "xy_update_game_progress"));
        exitBtn = findViewById(ResUtil.getIdResId(mContext, "xy_btn_exit_game"));
        confirmBtn = findViewById(ResUtil.getIdResId(mContext, "xy_btn_update_confirm"));
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // Shows one of three network states; the text is informational only and does not block the
        // download.
        if (!AppUtils.isNetworkAvailable(mContext)) {
            tv_update_network_warm.setText("当前网络状态为: 不可用");
        } else {
            if (PhoneUtils.isWifiConnected(mContext)) {
                tv_update_network_warm.setText("当前网络状态为: WiFi连接");
            } else {
                tv_update_network_warm.setText("当前网络状态为: 移动数据");
            }
        }

        //取消
        exitBtn.setOnClickListener(this);
        //确定
        confirmBtn.setOnClickListener(this);
        //进度条对话
        progressBar.setMax(100);

        //设置不可手动取消
        setCancelable(false);

        //更新文本可变
        mDelivery = new Handler(Looper.getMainLooper());

        // Asks for the file size asynchronously; the layout's text stays on screen until the
        // answer arrives.
        DownLoadUtils.getInstance().getFileSize(down_url, new DownLoadUtils.onGetFileSizeListener() {
            @Override
            public void onGetFileSize(final int size) {
                mDelivery.post(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // Rounds the MB value to two decimals with US symbols so the decimal point
                        // is always '.', which Double.parseDouble needs. For example, 1,572,864
                        // bytes gives 1.5, which is formatted as "1.50", parsed back to 1.5 and
                        // shown as "...1.5M".
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        double sizeMb = Double.parseDouble(df.format(size * 1.0 / (1024 * 1024)));

                        if (!TextUtils.isEmpty(str_desc)) {
                            tv_update_content.setText(str_desc + ",大约" + sizeMb + "M");
                        } else {
                            tv_update_content.setText("检测新版本需要更新,大约" + sizeMb + "M");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Exit finishes the Activity and kills the process, so mContext must be an Activity.
        if (v.getId() == ResUtil.getIdResId(mContext, "xy_btn_exit_game")) {
            dismiss();
            ((Activity) mContext).finish();
            System.exit(0);
        } else if (v.getId() == ResUtil.getIdResId(mContext, "xy_btn_update_confirm")) {
            // While a download runs, a toast is shown instead. After a success, confirm reinstalls
            // the stored file; in any other case, including after a failure, it starts a new
            // download.
            if (isUpdate) {
                ToastUtils.show(mContext, "正在下载中,请稍等");
            } else {
                if (isOK) {
                    installApk(fileCache);
                } else {
                    downApk();
                }
            }
        }
    }


    /*
     * 下载最新的APK
     * */
    private void downApk() {
        // Set before the request starts, so a quick second tap cannot start a parallel download.
        isUpdate = true;
        progressBar.setVisibility(View.VISIBLE);
        DownLoadUtils.getInstance().downApk(mContext, down_url, new DownLoadUtils.OnDownLoadListener() {
            @Override
            public void onDownLoadSuccess(final File file) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing isUpdate and keeping the file lets a later confirm go straight
                        // to installApk if the installer was closed.
                        isOK = true;
                        isUpdate = false;
                        fileCache = file;
                        installApk(file);
                        LogUtils.d("downApk --- fileCache: " + fileCache);
                    }
                });
            }

            @Override
            public void onDownLoading(final int progress) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownLoadFailed() {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both flags are reset, so the next confirm retries the whole download.
                        isOK = false;
                        isUpdate = false;
                        ToastUtils.show(mContext, "下载失败请尝试重新下载");
                    }
                });
            }
        });
    }


    /*
     * 安装最新的apk
     * */
    private void installApk(File file) {
        String packageName = mContext.getPackageName();
        //包名 + ".fileProvider"  在清单文件中配置
        LogUtils.d("installApk --- packageName: " + packageName);
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // in one of that provider's configured paths for getUriForFile to succeed.
        String authority = packageName + ".fileProvider";
        Uri apk_uri = FileProvider.getUriForFile(mContext, authority, file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work even when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apk_uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        mContext.startActivity(intent);
    }
}
