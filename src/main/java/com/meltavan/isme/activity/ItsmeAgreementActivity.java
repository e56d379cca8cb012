/*
 * Shows a web page from the url extra in a WebView under the title extra, with the back key
 * walking back through the page history first.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Shows an agreement page (an H5 address) under the title the caller passes.
 */
@Route(path = "/itsme/ItsmeAgreementActivity")
public class ItsmeAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.webview)
    public WebView webView;
    @Autowired
    public String title;
    @Autowired
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_itsme_agreement;
    }

    @Override
    public void initRegister() {
        // Fills title and url from the intent; initListener and initData both read them, so this
        // must have run first.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(title);
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // links inside the agreement stay in this page
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited inside the WebView and leaves the activity only
        // from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }
}
