/*
 * Activity that shows a privacy policy page in a WebView. Its layout and view ids are resolved by
 * name through ResUtil, and its title and URL come from static fields of PrivatyUtil, which must
 * be set before the activity starts. The WebView is created in code and added to a container, and
 * onDestroy detaches and destroys it. The close button finishes the activity.
 */
package com.xy.group.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.group.util.LogUtils;
import com.xy.group.util.ResUtil;

public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {

    private TextView text_privacy_title;
    private LinearLayout web_view_container;
    private WebView web_view;
    private ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutResId(this, "activity_privacy_policy"));
        initView();
    }

    private void initView() {
        text_privacy_title = findViewById(ResUtil.getIdResId(this, "text_privacy_title"));
        web_view_container = findViewById(ResUtil.getIdResId(this, "web_view_container"));
        iv_close = findViewById(ResUtil.getIdResId(this, "text_privacy_close"));
        iv_close.setOnClickListener(this);

        // Built with the application context instead of this Activity, so the WebView holds no
        // reference to the Activity.
        web_view = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(params);

        // Setting a plain WebViewClient keeps link navigation inside this view instead of handing
        // URLs to an external browser.
        web_view.setWebViewClient(new WebViewClient());

        text_privacy_title.setText(PrivatyUtil.titleText);
        web_view_container.addView(web_view);

        // The "0" value is only logged; loadUrl still runs with it.
        if (PrivatyUtil.openUrl.equals("0")){
            LogUtils.d("openUrl url is null");
        }
        web_view.loadUrl(PrivatyUtil.openUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the WebView from the container before destroy so it is detached when destroyed.
        web_view_container.removeAllViews();
        web_view.destroy();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name at runtime, so the close id is looked up again and compared
        // with the clicked view's id.
        if (v.getId() == ResUtil.getIdResId(this, "text_privacy_close")) {
            finish();
        }
    }
}
