/*
 * Lets the user place signature and date positions on a PDF shown in an embedded H5 page, then
 * launches the signing request. Once the page finishes loading, the PDF is encoded to a base64
 * data URL on a background thread, pushed into the page in 1 MiB chunks over the JS bridge, and
 * the page is initialised. Signer chips or a single sign area feed add-date and add-seal calls to
 * the page. Tapping start asks the page for the placed positions, attaches them to the signers by
 * sequence type, queries the remaining package balance, and sends the request once the user
 * confirms in a cost dialog. The injected intent fields must be set before initListener and
 * initData read them.
 */
package com.meltavan.isme.activity.document.launch;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.LaughSignDocumentEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.apientity.UserSurplusList;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.entity.QueryPackageSurplusEntity;
import com.meltavan.hbhx.couple.entity.SignSequenceEnum;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.entity.UserSurplusEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.GetSealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.UploadPdfStringParam;
import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.LaughSignDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.PdfUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.document.SignatoryUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SignatorySelectAdapter;
import com.meltavan.isme.adapter.itemdecoration.HorizontalSpaceItemDecoration;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.enumeration.SignatoryBackground;
import com.meltavan.isme.widget.dialog.EnterpriseCostPackageDialog;
import com.meltavan.isme.widget.dialog.PersonCostPackageDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 发起签署（签名位置指定）
 */
@Route(path = "/itsme/StartSignPositionSetActivity")
public class StartSignPositionSetActivity extends BaseActivity {
    /**
     * Role flag of the first role in batch signing; the second role uses "1".
     */
    private static final String DEFAULT_FLAG = "0";
    /**
     * Chunk length in characters of the base64 string per bridge call: 1024 * 1024 = 1,048,576, so
     * a 2.5 MiB string goes out as two full chunks and one chunk of 524,288.
     */
    private static final int CHUNK_SIZE = 1024 * 1024;
    @BindView(R.id.webview)
    public BridgeWebView webView;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_names)
    public TextView tvNames;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    private Context context = this;
    private SignatorySelectAdapter signerAdapter;
    /**
     * Overwritten by the page's pdfError handler; getSealPosition proceeds only while it equals
     * "0", its initial value.
     */
    private String pdfStatus = "0";
    private User currentUser;
    /**
     * Data-URL form of the PDF, header included; it is streamed to the page and, when no template
     * id is present, is also sent to the server as the document content.
     */
    private String pdfBase64;
    /**
     * Target of the add-date and add-seal calls; set by tapping a signer chip, or in single-sign
     * mode set to a synthetic sign-area entry.
     */
    private SignerInfoEntity selectedSigner;
    /**
     * Replaced with a fresh object by parseSealPosition each time the page returns usable
     * positions; the handlers, dialogs and launchSign then fill it in.
     */
    private LaughSignDocumentParam documentParam;

    @Autowired(name = "entity", required = true)
    public LocalFileEntity localFile;
    @Autowired(name = "endDate", required = true)
    public String endDate;
    @Autowired(name = "signSequenceType", required = true)
    public String signSequenceType;
    @Autowired(name = "signerList", required = true)
    public ArrayList<SignerInfoEntity> signerList;
    @Autowired(name = "remark", required = true)
    public String remark;
    @Autowired(name = "certType", required = true)
    public int certType;
    /**
     * Switches the screen to a read-only preview: a different title, no bottom bar, no signer
     * list, and a page value of 3 in pageDataInit.
     */
    @Autowired(name = "isPreviewPdf")
    public boolean isPreviewPdf;

    /**
     * Clears the cache and disables caching so the H5 page is fetched fresh, and hooks the
     * page-finished event so the PDF upload starts only after the page has loaded.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.clearCache(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true); // 支持缩放
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skips the PDF load when the activity is already closing; if the page finishes
                // more than once, each run re-encodes the PDF and resends it from offset zero.
                if (!isFinishing()) {
                    startLoadPdf();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.registerHandler("pdfError", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Whatever string the page sends becomes pdfStatus, and any value other than "0"
                // blocks the start button.
                pdfStatus = data;
            }
        });
        // Hidden again in loadPdf once the chunk calls have been handed to the page.
        showLoading();
        webView.loadUrl(ConstUtil.SIGN_H5_URL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_sign_position_set;
    }

    @Override
    public void initData() {
        // Preview mode builds no signer list, so signerAdapter stays null and no signer can be
        // selected.
        if (isPreviewPdf) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.addItemDecoration(new HorizontalSpaceItemDecoration(context, 16));
        signerAdapter = new SignatorySelectAdapter(context, new ArrayList<>());
        signerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectSigner(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvContent.setAdapter(signerAdapter);
        // Runs after the adapter is attached, because initSigners fills that adapter or, in
        // single-sign mode, hides the list.
        initSigners();
    }

    @Override
    public void initRegister() {
        // Fills the @Autowired fields from the intent extras; initListener and initData read those
        // fields.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(isPreviewPdf ? R.string.document_preview : R.string.start_sign));
        llBottom.setVisibility(isPreviewPdf ? View.GONE : View.VISIBLE);
        // Without a file, the title and bottom bar are still set, but no page or PDF is loaded.
        if (localFile == null) {
            return;
        }
        // currentUser later supplies the page token, the sender's phone number and the sender's
        // names; it is set only on this path.
        currentUser = UserManager.getInstance().getCurrentUser();
        tvPdfName.setText(localFile.name);
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These listeners' callbacks update views, show toasts and navigate, so each of the three
        // is cancelled when the activity is destroyed.
        userSurplusListener.cancel();
        surplusListener.cancel();
        signListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.ll_add_date, R.id.ll_add_seal, R.id.tv_start})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start:
                // Start runs the whole chain: position collection, balance query, cost dialog,
                // then launch.
                getSealPosition();
                break;
            case R.id.ll_add_date:
                callJsWithSigner("addDate");
                break;
            case R.id.ll_add_seal:
                callJsWithSigner("setSealPosition");
                break;
        }
    }

    /**
     * The protocol string serves both as the bridge handler name and inside the payload; the
     * page's reply is ignored.
     */
    private void callJsWithSigner(String protocol) {
        if (selectedSigner == null) {
            ItsmeToast.showWarning(context, "请先选择签署人");
            return;
        }
        JsBridgeCallParam jsBridgeCallParam = new JsBridgeCallParam<>(protocol, selectedSigner);
        webView.callHandler(protocol, new Gson().toJson(jsBridgeCallParam), result -> {
        });
    }

    /**
     * Batch signing uses two roles. When any seal was placed, role A (flag "0") and role B (flag
     * "1") each need at least one seal, otherwise a warning is shown and nothing is sent. Each
     * signer in signerList then receives the seal and date positions whose signatory flag equals
     * its own, so a signer with flag "1" gets every position placed for role B.
     */
    private void handleBatchSignPosition(List<SealPositionEntity> signData, List<SealPositionEntity> dateData) {
        // With no seals placed, the role check is skipped and each signer gets an empty seal list
        // plus any matching date positions.
        if (signData.size() != 0) {
            boolean isFlagManAHasValue = false;
            boolean isFlagManBHasValue = false;
            for (SealPositionEntity sealPositionEntity : signData) {
                if (DEFAULT_FLAG.equals(sealPositionEntity.signatory.flagMan)) {
                    isFlagManAHasValue = true;
                }
                if ("1".equals(sealPositionEntity.signatory.flagMan)) {
                    isFlagManBHasValue = true;
                }
            }
            if (!isFlagManAHasValue) {
                ItsmeToast.showWarning(context, "请为角色A指定位置或移除角色B的指定位置");
                return;
            }
            if (!isFlagManBHasValue) {
                ItsmeToast.showWarning(context, "请为角色B指定位置或移除角色A的指定位置");
                return;
            }
        }
        List<SignerInfoEntity> signerInfoEntityList = new ArrayList<>();
        for (SignerInfoEntity signerInfoEntity : signerList) {
            List<SealPositionParam> sealPositionList = new ArrayList<>();
            List<DatePositionParam> datePositionList = new ArrayList<>();
            for (SealPositionEntity sealPositionEntity : signData) {
                if (!signerInfoEntity.flagMan.equals(sealPositionEntity.signatory.flagMan)) {
                    continue;
                }
                sealPositionList.add(toSealPositionParam(sealPositionEntity));
            }
            for (SealPositionEntity dateEntity : dateData) {
                if (!signerInfoEntity.flagMan.equals(dateEntity.signatory.flagMan)) {
                    continue;
                }
                datePositionList.add(toDatePositionParam(dateEntity));
            }
            // The lists are stored on the signerList entries themselves, so those objects are
            // changed in place and reused as the request's signatory list.
            signerInfoEntity.datePositionList = datePositionList;
            signerInfoEntity.sealPositionList = sealPositionList;
            signerInfoEntityList.add(signerInfoEntity);
        }
        documentParam.signatoryList = signerInfoEntityList;
        querySurplus();
    }

    /**
     * Number of package uses shown in the cost dialogs. Batch signing costs one less than the
     * signer count, single signing costs one per signer, and any other type costs 1. With three
     * signers, batch gives 2 and single gives 3.
     */
    private int getCostCount() {
        int costSum = 1;
        if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
            costSum = signerList.size() - 1;
        } else if (SignSequenceEnum.SINGLE_SIGN.getValue().equals(signSequenceType)) {
            costSum = signerList.size();
        }
        return costSum;
    }

    private void queryEnterpriseSurplus() {
        // Called only from querySurplus's enterprise branch, where isEnterpriseUser has just
        // returned true.
        String type = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        showLoading();
        ApiManage.getInstance().queryPackageSurplusHome(type, surplusListener);
    }

    /**
     * Common end point of all three position handlers; the balance reply opens the matching cost
     * dialog, and only that dialog's confirmation sends the request.
     */
    private void querySurplus() {
        if (UserManager.getInstance().isEnterpriseUser()) {// 企业账号
            queryEnterpriseSurplus();
        } else {// 个人账号
            queryPersonSurplus();
        }
    }

    private void queryPersonSurplus() {
        showLoading();
        ApiManage.getInstance().queryUserSurplus(userSurplusListener);
    }

    private void getSealPosition() {
        // Refuses to start while the page reports a PDF error; otherwise the page's JSON reply
        // with the placed positions goes to parseSealPosition.
        if (!"0".equals(pdfStatus)) {
            ToastUtil.show(context, getString(R.string.error_pdf_damage));
            return;
        }
        JsBridgeCallParam jsBridgeCallParam = new JsBridgeCallParam<>("getSealPosition");
        webView.callHandler("getSealPosition", new Gson().toJson(jsBridgeCallParam), json -> parseSealPosition(json));
    }

    /**
     * Sequential signing matches positions to each real signer through SignatoryUtil.isSameSigner,
     * so each signer receives only the seals and dates placed for them.
     */
    private void handleSequenceSignPosition(List<SealPositionEntity> signData, List<SealPositionEntity> dateData) {
        List<SignerInfoEntity> signerInfoEntityList = new ArrayList<>();
        for (SignerInfoEntity signerInfoEntity : signerList) {
            List<SealPositionParam> sealPositionList = new ArrayList<>();
            List<DatePositionParam> datePositionList = new ArrayList<>();
            for (SealPositionEntity sealPositionEntity : signData) {
                if (!SignatoryUtil.isSameSigner(signerInfoEntity, sealPositionEntity.signatory)) {
                    continue;
                }
                sealPositionList.add(toSealPositionParam(sealPositionEntity));
            }
            for (SealPositionEntity dateEntity : dateData) {
                if (!SignatoryUtil.isSameSigner(signerInfoEntity, dateEntity.signatory)) {
                    continue;
                }
                datePositionList.add(toDatePositionParam(dateEntity));
            }
            // When seals were placed but this signer got none, the warning names the enterprise if
            // isSignatoryEnterprise is "0" and the person otherwise. The method then returns
            // without querying the balance, and signers earlier in the loop keep the lists already
            // assigned to them.
            if (signData.size() != 0 && sealPositionList.size() == 0) {
                if ("0".equals(signerInfoEntity.isSignatoryEnterprise)) {
                    ItsmeToast.showWarning(context, signerInfoEntity.signatoryEnterpriseName + "未被指定签署位置，请继续指定");
                } else {
                    ItsmeToast.showWarning(context, signerInfoEntity.signatoryTrueName + "未被指定签署位置，" + " 请继续指定");
                }
                return;
            }
            signerInfoEntity.datePositionList = datePositionList;
            signerInfoEntity.sealPositionList = sealPositionList;
            signerInfoEntityList.add(signerInfoEntity);
        }
        documentParam.signatoryList = signerInfoEntityList;
        querySurplus();
    }

    private String getSignerColor(int position) {
        // Cycles through the SignatoryBackground colours by position; with five colours, for
        // example, position 7 would map to index 2.
        int index = position % SignatoryBackground.values().length;
        return SignatoryBackground.getRgbByIndex(index);
    }

    /**
     * Single signing has one shared sign area, so every signer gets every seal and date position,
     * each in its own newly built lists of new parameter objects.
     */
    private void handleSingleSignPosition(List<SealPositionEntity> signData, List<SealPositionEntity> dateData) {
        List<SignerInfoEntity> signerInfoEntityList = new ArrayList<>();
        for (SignerInfoEntity signerInfoEntity : signerList) {
            List<SealPositionParam> sealPositionList = new ArrayList<>();
            List<DatePositionParam> datePositionList = new ArrayList<>();
            for (SealPositionEntity sealPositionEntity : signData) {
                sealPositionList.add(toSealPositionParam(sealPositionEntity));
            }
            for (SealPositionEntity dateEntity : dateData) {
                datePositionList.add(toDatePositionParam(dateEntity));
            }
            signerInfoEntity.datePositionList = datePositionList;
            signerInfoEntity.sealPositionList = sealPositionList;
            signerInfoEntityList.add(signerInfoEntity);
        }
        documentParam.signatoryList = signerInfoEntityList;
        querySurplus();
    }

    /**
     * Copies the page number and coordinates, and converts docHeight to a string with
     * String.valueOf.
     */
    private DatePositionParam toDatePositionParam(SealPositionEntity date) {
        DatePositionParam datePositionParam = new DatePositionParam();
        datePositionParam.datePageNo = date.pageNum;
        datePositionParam.datePagePositionLeft = date.pageX;
        datePositionParam.datePagePositionTop = date.pageY;
        datePositionParam.docHeight = String.valueOf(date.docHeight);
        return datePositionParam;
    }

    /**
     * Same mapping as toDatePositionParam, but into the seal fields.
     */
    private SealPositionParam toSealPositionParam(SealPositionEntity seal) {
        SealPositionParam sealPositionParam = new SealPositionParam();
        sealPositionParam.sealPageNo = seal.pageNum;
        sealPositionParam.sealPagePositionLeft = seal.pageX;
        sealPositionParam.sealPagePositionTop = seal.pageY;
        sealPositionParam.docHeight = String.valueOf(seal.docHeight);
        return sealPositionParam;
    }

    /**
     * Sends the page its start-up data: the user's token, a page value of 3 in preview and 0
     * otherwise, "0" for enterprise users and "1" for personal ones, and the sequence type as a
     * number.
     */
    private void initPageData() {
        PageDataInitParam pageDataInitParam = new PageDataInitParam();
        pageDataInitParam.token = currentUser.token;
        pageDataInitParam.page = isPreviewPdf ? 3 : 0;
        if (UserManager.getInstance().isEnterpriseUser()) {
            pageDataInitParam.isEnterprise = "0";
        } else {
            pageDataInitParam.isEnterprise = "1";
        }
        // signSequenceType must hold an integer string here, because Integer.parseInt throws
        // NumberFormatException otherwise and no try surrounds this call.
        pageDataInitParam.signSequenceType = Integer.parseInt(signSequenceType);
        JsBridgeCallParam jsBridgeCallParam = new JsBridgeCallParam<>("pageDataInit", pageDataInitParam);
        webView.callHandler("pageDataInit", new Gson().toJson(jsBridgeCallParam), result -> {
        });
    }

    private void parseSealPosition(String json) {
        try {
            GetSealPositionEntity getSealPositionEntity = new Gson().fromJson(json, new TypeToken<GetSealPositionEntity>() {
            }.getType());
            // A null reply, or a reply missing either list, is dropped without a message; any
            // exception from parsing or from the handlers ends in the single failure toast below.
            if (getSealPositionEntity == null) {
                return;
            }
            List<SealPositionEntity> signData = getSealPositionEntity.signData;
            List<SealPositionEntity> dateData = getSealPositionEntity.dateData;
            if (signData == null || dateData == null) {
                return;
            }
            documentParam = new LaughSignDocumentParam();
            // While temId is non-blank, launchSign omits the PDF content; signListener clears it
            // on code 244 so the retry carries the content.
            documentParam.documentTempId = getSealPositionEntity.temId;
            // For example, an empty signData list gives "1", and any placed seal gives "0".
            documentParam.isAssignPosition = signData.size() == 0 ? "1" : "0"; // 不指定签名位置
            // Any sequence type other than batch or single is handled as sequential signing.
            if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
                handleBatchSignPosition(signData, dateData);
            } else if (SignSequenceEnum.SINGLE_SIGN.getValue().equals(signSequenceType)) {
                handleSingleSignPosition(signData, dateData);
            } else {
                handleSequenceSignPosition(signData, dateData);
            }
        } catch (Exception e) {
            ToastUtil.show(context, "印章信息获取失败");
        }
    }

    private void loadPdf() {
        // Runs on the worker thread from startLoadPdf; all WebView work is posted to the UI
        // thread, where WebView methods must be called.
        pdfBase64 = "data:application/pdf;base64," + PdfUtil.encodeFileToBase64(new File(localFile.path));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resetting the offset makes uploadPdfString send the newly encoded string from
                // its start, even if an earlier upload had reached the end.
                uploadOffset = 0;
                uploadPdfString();
                hideLoading();
                initPageData();
            }
        });
    }

    private void startLoadPdf() {
        // Starts a new plain thread each time the page finishes loading.
        new Thread(() -> loadPdf()).start();
    }

    /**
     * Fills the sender details into documentParam and sends it; reached from a cost dialog's
     * confirmation, and again from signListener on code 244.
     */
    private void launchSign() {
        if (documentParam == null) {
            // The loading indicator is hidden here in case a caller left it showing.
            hideLoading();
            return;
        }
        documentParam.userName = currentUser.phoneNumber;
        documentParam.signSequenceType = signSequenceType;
        documentParam.signEndTime = endDate;
        documentParam.documentName = localFile.name;
        documentParam.remarks = remark;
        if (UserManager.getInstance().isEnterpriseUser()) {
            documentParam.trueName = currentUser.entpriseName;
            // As elsewhere in this class, "0" marks an enterprise and "1" a person.
            documentParam.isEnterprise = "0";
        } else {
            documentParam.isEnterprise = "1";
            documentParam.trueName = currentUser.fullName;
        }
        // The PDF content is sent only when the page supplied no template id, for example after
        // the 244 retry has cleared it.
        if (StringUtils.isBlank(documentParam.documentTempId)) {
            documentParam.documentContext = pdfBase64;
        }
        documentParam.certType = certType;
        showLoading();
        ApiManage.getInstance().laughSignDocument(documentParam, signListener);
    }

    /**
     * Shows two placeholder roles instead of the real signers; their flags "0" and "1" are what
     * handleBatchSignPosition later matches against the real signers' flags.
     */
    private void initBatchSigners() {
        List<SignerInfoEntity> signerInfoEntityList = new ArrayList<>();
        SignerInfoEntity signerInfoEntityA = new SignerInfoEntity();
        signerInfoEntityA.signatoryTrueName = getString(R.string.role_a);
        signerInfoEntityA.flagMan = "0";
        SignerInfoEntity signerInfoEntityB = new SignerInfoEntity();
        signerInfoEntityB.signatoryTrueName = getString(R.string.role_b);
        signerInfoEntityB.flagMan = "1";
        signerInfoEntityList.add(signerInfoEntityA);
        signerInfoEntityList.add(signerInfoEntityB);
        signerAdapter.setData(signerInfoEntityList);
    }

    private RxResultListener<QueryPackageSurplusEntity> surplusListener = new RxResultListener<QueryPackageSurplusEntity>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, QueryPackageSurplusEntity value) {
            hideLoading();
            // The remaining count goes to the enterprise cost dialog, which compares it with
            // getCostCount.
            showEnterpriseCostDialog(value.surplus);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    private RxResultListener<UserSurplusList> userSurplusListener = new RxResultListener<UserSurplusList>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, UserSurplusList value) {
            hideLoading();
            // An empty or missing package list counts as a failed query, so no dialog opens and
            // nothing is sent.
            if (value != null && !ListUtil.isEmpty(value.list)) {
                showPersonCostDialog(value.list);
            } else {
                ItsmeToast.showWarning(context, "查询可用余额失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Chooses what the selector shows: the two roles for batch, a name line with a synthetic sign
     * area for single, and the real signer list for any other type.
     */
    private void initSigners() {
        if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
            initBatchSigners();
        } else if (SignSequenceEnum.SINGLE_SIGN.getValue().equals(signSequenceType)) {
            initSingleSignArea();
        } else {
            signerAdapter.setData(signerList);
        }
    }

    private void initSingleSignArea() {
        // The list is hidden and the joined names scroll horizontally in one text view.
        tvNames.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvNames.setHorizontallyScrolling(true);
        tvNames.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.GONE);
        String signerName = SignatoryUtil.joinSignerNames(signerList);
        tvNames.setText(signerName);
        // The synthetic selectedSigner lets add-date and add-seal work without a tap, and it takes
        // the first background colour.
        selectedSigner = new SignerInfoEntity();
        selectedSigner.signatoryTrueName = getString(R.string.sign_area);
        selectedSigner.isSignatoryEnterprise = "1";
        selectedSigner.rgb = getSignerColor(0);
    }

    /**
     * Only one signer stays selected: all flags are cleared, the tapped signer is marked and
     * coloured by its position, and then the whole list is redrawn.
     */
    private void selectSigner(int position) {
        List<SignerInfoEntity> signerInfoEntityList = signerAdapter.getData();
        for (SignerInfoEntity signerInfoEntity : signerInfoEntityList) {
            signerInfoEntity.isSelected = false;
        }
        SignerInfoEntity signerInfoEntity = signerInfoEntityList.get(position);
        selectedSigner = signerInfoEntity;
        signerInfoEntity.isSelected = true;
        signerInfoEntity.rgb = getSignerColor(position);
        signerAdapter.notifyDataSetChanged();
    }

    private void showEnterpriseCostDialog(int surplus) {
        EnterpriseCostPackageDialog enterpriseCostPackageDialog = new EnterpriseCostPackageDialog(context)
                .setAvailableCount(surplus).setCostCount(getCostCount());
        enterpriseCostPackageDialog.setOnClickListener(new EnterpriseCostPackageDialog.OnClickListener() {
            @Override
            public void onLaunch() {
                // Confirming marks the request as paid from the enterprise package and owned by
                // the enterprise name, then launches.
                documentParam.useEnterprise = "0";
                documentParam.belongTo = currentUser.entpriseName;
                launchSign();
            }
        });
        enterpriseCostPackageDialog.setCancelable(false);
        enterpriseCostPackageDialog.show();
    }

    private void showPersonCostDialog(List<UserSurplusEntity> dataList) {
        PersonCostPackageDialog personCostPackageDialog = new PersonCostPackageDialog(context)
                .setDataList(dataList).setCostCount(getCostCount());
        personCostPackageDialog.setOnClickListener(new PersonCostPackageDialog.OnClickListener() {
            @Override
            public void onEntitySelected(UserSurplusEntity userSurplus) {
                // The package the user picks decides useEnterprise and belongTo before the launch.
                documentParam.useEnterprise = userSurplus.isEnterprise;
                documentParam.belongTo = userSurplus.belongTo;
                launchSign();
            }
        });
        personCostPackageDialog.setCancelable(false);
        personCostPackageDialog.show();
    }

    private RxResultListener<LaughSignDocumentEntity> signListener = new RxResultListener<LaughSignDocumentEntity>() {

        @Override
        public void onFail(String code, String msg) {
            // Code 244 clears the template id and retries, so the second request carries the full
            // PDF content; the loading indicator stays up across the retry.
            if ("244".equals(code)) {
                documentParam.documentTempId = "";
                launchSign();
            } else {
                hideLoading();
                ItsmeToast.showWarning(context, msg);
            }
        }

        @Override
        public void onSuccess(String code, String msg, LaughSignDocumentEntity value) {
            hideLoading();
            // Opens the success screen with the ids from the reply, then closes this one.
            ARouter.getInstance().build("/itsme/StartSignSuccessActivity")
                    .withString("jumpDocumentId", value.jumpDocumentId)
                    .withString("jumpSignEnterpriseName", value.jumpSignEnterpriseName)
                    .withString("jumpTo", value.jumpTo)
                    .navigation();
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * The offset is a field and is reset only when a freshly encoded PDF is about to be uploaded.
     */
    private int uploadOffset = 0; // 上传的进度索引

    /**
     * The loop slices pdfBase64 into CHUNK_SIZE pieces and issues one bridge call per piece, in
     * order, advancing uploadOffset before each call. The loop runs to the end on the UI thread,
     * so when a callback re-enters this method the offset is already at the end, and nothing is
     * sent unless loadPdf has reset it. A 2.5 MiB string makes three calls.
     */
    private void uploadPdfString() {
        while (uploadOffset < pdfBase64.length()) {
            int end = Math.min(uploadOffset + CHUNK_SIZE, pdfBase64.length());
            final String uploadChunk = pdfBase64.substring(uploadOffset, end); // 获取上传的部分
            uploadOffset = end; // 更新上传进度

            UploadPdfStringParam uploadPdfStringParam = new UploadPdfStringParam();
            uploadPdfStringParam.pdfString = uploadChunk; // 设置要上传的 base64 字符串
            JsBridgeCallParam jsBridgeCallParam = new JsBridgeCallParam<>("uploadPdfString", uploadPdfStringParam);
            // 调用 WebView 的方法上传 PDF 部分
            webView.callHandler("uploadPdfString", new Gson().toJson(jsBridgeCallParam), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    uploadPdfString();
                }
            });
        }
    }
}
