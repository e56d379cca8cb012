/*
 * Shows a PDF by handing it to a web page over a JavaScript bridge. initListener sets the header
 * and calls setupWebView, which loads the page at ConstUtil.SIGN_H5_URL. When the page finishes
 * loading, startEncodeThread Base64-encodes the file on a background thread, and encodePdfToBase64
 * then switches to the UI thread to push the data in chunks through uploadPdfChunks and send the
 * user's token with pageDataInit. pdfBase64 and uploadOffset are the state that the encoder and
 * the chunk sender share. The share button passes the raw file to PdfUtil.openPdfFile.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.UploadPdfStringParam;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.PdfUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;

import java.io.File;

/**
 * PDF展示页面
 */
@Route(path = "/itsme/PdfShowActivity")
public class PdfShowActivity extends BaseActivity {
    @BindView(R.id.webview)
    public BridgeWebView webView;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    private Context context = this;

    @Autowired
    public File pdfFile;
    @Autowired
    public String title;

    private String pdfBase64;
    /**
     * Chunk length, in characters of the data string, is 1,048,576. A 2,500,000-character string
     * goes out as three calls ending at 1,048,576, 2,097,152 and 2,500,000, and the last call
     * carries 402,848 characters.
     */
    private static final int CHUNK_SIZE = 1024 * 1024;
    /**
     * Start of the next unsent character in pdfBase64; it is reset to 0 before each upload pass.
     */
    private int uploadOffset = 0;


    /**
     * 页面初始化
     */
    private void sendPageDataInit() {
        // Sends the current user's token with page 0 so the page can set itself up; the reply is
        // ignored.
        User user = UserManager.getInstance().getCurrentUser();
        PageDataInitParam pageDataInitParam = new PageDataInitParam();
        pageDataInitParam.token = user.token;
        pageDataInitParam.page = 0;
        JsBridgeCallParam<PageDataInitParam> jsBridgeCallParam = new JsBridgeCallParam<>("pageDataInit", pageDataInitParam);
        webView.callHandler("pageDataInit", new Gson().toJson(jsBridgeCallParam), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * 初始化webview
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webView.clearCache(true);
        //设置缓存模式,关闭缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 设置handler
        webView.setDefaultHandler(new DefaultHandler());
        // 设置WebChromeclient
        webView.setWebChromeClient(new WebChromeClient());
        // 设置webViewClient
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page load starts a new encode, unless the activity is already
                // closing, so no work starts on a screen being torn down.
                if (!PdfShowActivity.this.isFinishing())
                    startEncodeThread();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });
        // Loading the page is what later triggers onPageFinished and, through it, the whole encode
        // and upload sequence.
        webView.loadUrl(ConstUtil.SIGN_H5_URL);
    }

    /**
     * 进行编码
     */
    private void encodePdfToBase64() {
        // Runs on the thread started by startEncodeThread, so reading and encoding the file does
        // not block the UI.
        String base64 = PdfUtil.encodeFileToBase64(pdfFile.getAbsoluteFile());
        // The result is prefixed as a data URL of type application/pdf, and that prefix travels at
        // the start of the first chunk.
        pdfBase64 = "data:application/pdf;base64," + base64;
        // WebView calls must run on the UI thread, so the upload and the page init are posted
        // there. The chunks are queued before pageDataInit is sent.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadOffset = 0;
                uploadPdfChunks();
                hideLoading();
                sendPageDataInit();
            }
        });
    }

    /**
     * 启动线程进行编码
     */
    private void startEncodeThread() {
        new Thread(() -> {
            encodePdfToBase64();
        }).start();
    }

    /**
     * 将PDF分片的传入JS
     */
    private void uploadPdfChunks() {
        // The loop advances uploadOffset before each send, so every chunk is queued in one pass.
        // When a reply re-enters this method, it continues from the current offset and returns at
        // once if nothing is left.
        while (uploadOffset < pdfBase64.length()) {
            int end = Math.min(uploadOffset + CHUNK_SIZE, pdfBase64.length());
            String chunk = pdfBase64.substring(uploadOffset, end);
            uploadOffset = end;
            // 调用JavaScript函数传递PDF数据
            UploadPdfStringParam uploadPdfStringParam = new UploadPdfStringParam();
            uploadPdfStringParam.pdfString = chunk;
            JsBridgeCallParam<UploadPdfStringParam> jsBridgeCallParam = new JsBridgeCallParam<>("uploadPdfString", uploadPdfStringParam);
            webView.callHandler("uploadPdfString", new Gson().toJson(jsBridgeCallParam), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // 应答
                    uploadPdfChunks();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_show;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initRegister() {
        // Fills pdfFile and title from the intent; these fields have to be set before initListener
        // reads title.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(title);
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_share);
        setupWebView();
    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The share button opens the original file, not the encoded copy.
                PdfUtil.openPdfFile(context, pdfFile);
                break;
            default:
                break;
        }
    }
}
