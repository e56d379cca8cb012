/*
 * Collects the settings for launching a signing (document, personal certificate type, end date,
 * signing sequence and signer list) and hands them to StartSignPositionSetActivity when the user
 * starts. Intent extras are injected in initRegister. The signer adapter and the default end date
 * are built in initListener, and initData then fills the labels and loads the passed-in signers.
 * So injection must come before initListener, and initListener must come before initData. Other
 * screens report back through the EventBus subscriber methods, which add, edit or replace signers
 * or pick a document, and all signer changes go into the adapter's data list. A role-A signer
 * (flagMan "0") is kept at index 0, and currentPosition carries the edited row from editSigner to
 * the edit events.
 */
package com.meltavan.isme.activity.document.launch;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.hbhx.couple.entity.PersonCertTypeEnum;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.entity.SignSequenceEnum;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.document.SignatoryUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SignatoryInfoAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonBottomDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.DocumentSignTypeDialog;
import com.meltavan.isme.widget.dialog.SelectPersonCertTypeDialog;
import com.meltavan.isme.widget.dialog.StartSignMismatchDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/StartSignInfoSetActivity")
public class StartSignInfoSetActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_sign_type)
    public TextView tvSignType;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;

    @BindView(R.id.iv_preview)
    public ImageView ivPreview;

    @BindView(R.id.tv_select_document)
    public TextView tvSelectDocument;

    @BindView(R.id.tv_person_cert_type)
    public TextView tvPersonCertType;

    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;

    @BindView(R.id.tv_signatory_count)
    public TextView tvSignatoryCount;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    @BindView(R.id.et_notice)
    public EditText etNotice;

    @BindView(R.id.ll_role_a_hint)
    public LinearLayout llRoleAHint;

    @BindView(R.id.ll_role_b_hint)
    public LinearLayout llRoleBHint;

    @BindView(R.id.tv_role_b_count)
    public TextView tvRoleBCount;

    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * 启动类型.
     * 为 1 时显示选择文档按钮，否则显示预览按钮
     */
    @Autowired
    public int launchType;

    /**
     * 本地文档信息
     */
    @Autowired
    public LocalFileEntity localFile;

    /**
     * 上个页面传递的签署人列表
     */
    @Autowired
    public ArrayList<SignerInfoEntity> signatoryList;

    /**
     * 上个页面设置的证件类型
     */
    @Autowired
    public int certType;

    /**
     * 上个页面设置的签署方式
     */
    @Autowired
    public String signSequenceType;

    /**
     * 个人签署方 / 角色B
     */
    private static final String PERSON_TYPE = "1";

    /**
     * 企业签署方 / 角色A
     */
    private static final String ENTERPRISE_TYPE = "0";

    /**
     * The adapter's data list is the live signer list that startSign, the counters and every add,
     * edit and remove path read and change.
     */
    private SignatoryInfoAdapter signatoryAdapter;

    /**
     * Used as the Context for toasts and dialogs, as the EventBus subscriber, and as the target of
     * ARouter injection.
     */
    private Context mContext = this;

    /**
     * Set to one month ahead in initListener and replaced only by a date accepted in the end-time
     * dialog. startSign formats it, so it must be set before the start button is used.
     */
    private Date endDate;

    /**
     * Row index that editSigner saves before opening an edit screen. The edit event handlers
     * replace the entry at this index and skip it in their duplicate scan.
     */
    private int currentPosition;

    /**
     * Each step needs the adapter built in initListener and the fields injected in initRegister.
     */
    @Override
    public void initData() {
        refreshSignType();
        refreshCertType();
        loadSignatories();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        immersionBar.keyboardEnable(true).init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // 键盘弹出时隐藏操作菜单
                llBottom.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initRegister() {
        // Registration lets the @Subscribe methods below receive results from the add, edit and
        // select screens; onDestroy unregisters.
        EventBusManager.register(mContext);
        // Fills launchType, localFile, signatoryList, certType and signSequenceType from the
        // intent extras. initListener and initData read these fields, so this must run first.
        ARouter.getInstance().inject(mContext);
    }

    /**
     * 接收添加的企业签署方
     */
    @Subscribe
    public void addEnterpriseSigner(EventMessage<SignerInfoEntity> eventMessage) {
        // Every subscriber here takes an EventMessage, so each one filters on its own event code
        // and ignores the rest.
        if (eventMessage.getCode() != EventCode.EVENT_ADD_ENTERPRISE_SIGNER_SUCCESS) {
            return;
        }
        SignerInfoEntity entity = eventMessage.getData();
        if (entity == null) {
            return;
        }

        // A role-A signer skips the duplicate check. insertSignatoryFirst replaces any current
        // role A and drops an equal existing entry instead of rejecting the new one.
        if (ENTERPRISE_TYPE.equals(entity.flagMan)) {
            // 角色A签署方放入第一个
            insertSignatoryFirst(entity);
            return;
        }

        // 添加签署方时先校验是否重复
        List<SignerInfoEntity> signatoryList = signatoryAdapter.getData();
        List<SignerInfoEntity> dataList = new ArrayList<>();
        boolean hasRepeat = false;
        // The scan keeps going after a match; all that matters is whether any entry matches.
        for (SignerInfoEntity item : signatoryList) {
            if (SignatoryUtil.isSameSigner(entity, item)) {
                hasRepeat = true;
            }
        }

        if (hasRepeat) {
            ItsmeToast.showWarning(mContext, "已添加此签署方，请勿重复添加");
            return;
        }

        dataList.add(entity);
        signatoryAdapter.addData(dataList);
        signatoryAdapter.notifyDataSetChanged();
        // Keeps the total and role-B labels in step with the list; the add, remove and insert
        // paths call this after changing the list.
        refreshSignatoryCounts();
    }

    /**
     * 接收添加的个人签署方
     */
    @Subscribe
    public void addPersonSigner(EventMessage<List<SignerInfoEntity>> eventMessage) {
        if (eventMessage.getCode() != EventCode.EVENT_SELECT_PERSON_SIGNER_SUCCESS) {
            return;
        }
        List<SignerInfoEntity> signerList = eventMessage.getData();
        if (signerList == null || signerList.size() == 0) {
            return;
        }
        // Only the first selected signer decides the role. When it is role A, only that signer is
        // inserted.
        SignerInfoEntity entity = signerList.get(0);
        if (ENTERPRISE_TYPE.equals(entity.flagMan)) {
            // 角色A签署方放入第一个
            insertSignatoryFirst(entity);
            return;
        }
        List<SignerInfoEntity> signatoryList = signatoryAdapter.getData();
        List<SignerInfoEntity> dataList = new ArrayList<>();

        // 只添加未重复的签署方
        for (SignerInfoEntity item : signerList) {
            boolean hasRepeat = false;
            for (SignerInfoEntity signer : signatoryList) {
                if (SignatoryUtil.isSameSigner(item, signer)) {
                    hasRepeat = true;
                }
            }
            if (!hasRepeat) {
                dataList.add(item);
            }
        }
        signatoryAdapter.addData(dataList);
        signatoryAdapter.notifyDataSetChanged();
        refreshSignatoryCounts();
    }

    @Override
    public void initListener() {
        // 修改页面的标题
        tvTitle.setText(getString(R.string.start_sign));

        // 显示文档信息，是否显示预览和重新选择按钮
        tvPdfName.setText(localFile == null ? getString(R.string.no_document) : localFile.name);
        // A launchType of 1 shows the re-select-document button and hides preview; any other value
        // does the reverse.
        tvSelectDocument.setVisibility(1 == launchType ? View.VISIBLE : View.GONE);
        ivPreview.setVisibility(1 == launchType ? View.GONE : View.VISIBLE);
        // The button reads as "add" when no document was passed in, and as "re-select" once one
        // exists.
        tvSelectDocument.setText(getString(localFile == null ? R.string.add_local_file : R.string.repeat_update));

        // 默认的到期时间是一个月后
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps to the last valid day of the month, so 31 January moves to 28 or 29
        // February.
        calendar.add(Calendar.MONTH, 1);
        endDate = calendar.getTime();
        // Uses the same YEAR_RAIL pattern that showEndTimeDialog parses back from this label, so
        // the two must stay in step.
        tvEndTime.setText(TimeUtil.TimePattern.YEAR_RAIL.createFormat().format(endDate));

        // 签署方信息列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        signatoryAdapter = new SignatoryInfoAdapter();
        signatoryAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // position indexes the adapter's current data list, the same list that the remove
                // and edit paths change.
                SignerInfoEntity signerInfoEntity = signatoryAdapter.getData().get(position);
                // Enterprise rows and person rows use different view ids for the same edit and
                // delete actions.
                switch (view.getId()) {
                    case R.id.ll_edit_enterprise:
                    case R.id.ll_edit_person:
                        editSigner(position, signerInfoEntity);
                        break;
                    case R.id.rl_delete_enterprise:
                    case R.id.rl_delete_person:
                        removeSigner(position, signerInfoEntity);
                        break;
                    default:
                        break;
                }
            }
        });
        rvContent.setAdapter(signatoryAdapter);
    }

    /**
     * 修改企业签署人信息
     */
    @Subscribe
    public void editEnterpriseSigner(EventMessage<SignerInfoEntity> event) {
        if (event.getCode() != EventCode.EVENT_EDIT_ENTERPRISE_SIGNER_SUCCESS) {
            return;
        }
        SignerInfoEntity entity = event.getData();
        if (entity == null) {
            return;
        }
        // A signer edited into role A is moved to index 0 through insertSignatoryFirst rather than
        // replaced at currentPosition.
        if (ENTERPRISE_TYPE.equals(entity.flagMan)) {
            // 角色A签署方放入第一个
            insertSignatoryFirst(entity);
            return;
        }
        List<SignerInfoEntity> signatoryList = signatoryAdapter.getData();
        // 遍历判断是否重复
        boolean hasRepeat = false;
        for (int i = 0; i < signatoryList.size(); i++) {
            // The row being edited is skipped, so saving a signer unchanged is not reported as a
            // duplicate of itself.
            if (i == currentPosition) {
                continue;
            }
            if (SignatoryUtil.isSameSigner(entity, signatoryList.get(i))) {
                hasRepeat = true;
            }
        }
        if (hasRepeat) {
            ItsmeToast.showWarning(mContext, "已添加此签署方，请重新修改");
            return;
        }
        // The entry is replaced in place in the adapter's list, so only that one row needs
        // redrawing.
        signatoryList.set(currentPosition, entity);
        signatoryAdapter.notifyItemChanged(currentPosition);
    }

    /**
     * 修改个人签署人信息
     */
    @Subscribe
    public void editPersonSigner(EventMessage<SignerInfoEntity> event) {
        if (event.getCode() != EventCode.EVENT_EDIT_PERSON_SIGNER_SUCCESS) {
            return;
        }
        SignerInfoEntity entity = event.getData();
        if (entity == null) {
            return;
        }

        if (ENTERPRISE_TYPE.equals(entity.flagMan)) {
            // 角色A签署方放入第一个
            insertSignatoryFirst(entity);
            return;
        }

        List<SignerInfoEntity> signatoryList = signatoryAdapter.getData();
        // 遍历判断是否重复
        boolean hasRepeat = false;
        // Same duplicate rule as the enterprise edit: every row except currentPosition is
        // compared.
        for (int i = 0; i < signatoryList.size(); i++) {
            if (i == currentPosition) {
                continue;
            }
            if (SignatoryUtil.isSameSigner(entity, signatoryList.get(i))) {
                hasRepeat = true;
            }
        }
        if (hasRepeat) {
            ItsmeToast.showWarning(mContext, "已添加此签署方，请重新修改");
            return;
        }

        signatoryList.set(currentPosition, entity);
        signatoryAdapter.notifyItemChanged(currentPosition);
    }

    /**
     * 编辑签名方
     */
    private void editSigner(int position, SignerInfoEntity signerInfoEntity) {
        // Stored before the null check, so the edit handlers see the row that was tapped.
        currentPosition = position;
        if (signerInfoEntity == null) {
            return;
        }
        // The edit screen is chosen by isSignatoryEnterprise, not by role. Any value other than
        // "0" or "1" opens nothing.
        if (ENTERPRISE_TYPE.equals(signerInfoEntity.isSignatoryEnterprise)) {
            // 编辑企业
            ARouter.getInstance().build("/itsme/EditCompanySignerActivity")
                    .withParcelable("signer", signerInfoEntity)
                    .navigation();
        } else if (PERSON_TYPE.equals(signerInfoEntity.isSignatoryEnterprise)) {
            // 编辑个人
            ARouter.getInstance().build("/itsme/EditPersonSignerActivity")
                    .withParcelable("signer", signerInfoEntity)
                    .navigation();
        }
    }

    /**
     * 移除签名方
     */
    private void removeSigner(int position, SignerInfoEntity signerInfoEntity) {
        // Removes by adapter position, so position must still match the list when the click
        // arrives.
        signatoryAdapter.getData().remove(position);
        signatoryAdapter.notifyDataSetChanged();
        refreshSignatoryCounts();

        // 判断是否需要恢复A/B角色提示
        if (signerInfoEntity != null && ENTERPRISE_TYPE.equals(signerInfoEntity.flagMan)) {
            showRoleHints();
        }
    }

    /**
     * 加载上个页面传递过来的签署人信息列表
     */
    private void loadSignatories() {
        if (ListUtil.isEmpty(signatoryList)) {
            return;
        }

        // 非批量签署加载全部签名方
        if (!SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
            // Other sequence types have no roles, so the passed list is shown as it is.
            signatoryAdapter.setData(signatoryList);
            refreshSignatoryCounts();
            return;
        }

        // 批量签署需要单独处理AB角色
        SignerInfoEntity roleAInfo = signatoryList.get(0);
        insertSignatoryFirst(roleAInfo);
        // This removes from the injected field itself, so the later emptiness check in onBatchSign
        // sees the list without its first entry.
        signatoryList.remove(0);
        signatoryAdapter.addData(signatoryList);
        signatoryAdapter.notifyDataSetChanged();
        refreshSignatoryCounts();
    }

    /**
     * 在签名方集合的第一个位置插入角色A签名方信息
     */
    private void insertSignatoryFirst(SignerInfoEntity roleAInfo) {
        if (roleAInfo == null) {
            return;
        }
        // The hints are hidden because a role A now exists.
        hideRoleHints();
        List<SignerInfoEntity> signatoryList = signatoryAdapter.getData();
        List<SignerInfoEntity> dataList = new ArrayList<>();
        // With an empty list, the new role A becomes the only entry.
        if (signatoryList.size() == 0) {
            dataList.add(roleAInfo);
            signatoryAdapter.setData(dataList);
            refreshSignatoryCounts();
            return;
        }
        // An existing role A at index 0 is dropped, so the new one replaces it instead of stacking
        // on top.
        if (ENTERPRISE_TYPE.equals(signatoryList.get(0).flagMan)) {
            signatoryList.remove(0);
        }

        // 移除与角色A重复的签署方
        for (SignerInfoEntity signatoryInfo : signatoryList) {
            if (SignatoryUtil.isSameSigner(roleAInfo, signatoryInfo)) {
                // The break is required because removing from a list while a for-each loop keeps
                // iterating throws ConcurrentModificationException. Only the first equal signer is
                // removed.
                signatoryList.remove(signatoryInfo);
                break;
            }
        }

        // Example: [A_old, B1, X] with a new A equal to X becomes [A_new, B1].
        dataList.add(roleAInfo);
        dataList.addAll(signatoryList);
        signatoryAdapter.setData(dataList);
        refreshSignatoryCounts();
    }

    /**
     * 刷新签名方数量
     */
    private void refreshSignatoryCounts() {
        // The counts come from the adapter data, so they reflect the list as soon as it changes.
        int allCount = SignatoryUtil.countSigners(signatoryAdapter.getData());
        tvSignatoryCount.setText(getString(R.string.signatory_count, String.valueOf(allCount)));

        // PERSON_TYPE "1" is the role-B value, so this counts signers whose role is B.
        int roleBCount = SignatoryUtil.countSignersByRole(signatoryAdapter.getData(), PERSON_TYPE);
        tvRoleBCount.setText(getString(R.string.signatory_role_b_count, String.valueOf(roleBCount)));
    }

    /**
     * 隐藏批量签署A/B角色介绍
     */
    private void hideRoleHints() {
        llRoleAHint.setVisibility(View.GONE);
        llRoleBHint.setVisibility(View.GONE);
    }

    /**
     * 显示批量签署A/B角色介绍
     */
    private void showRoleHints() {
        llRoleAHint.setVisibility(View.VISIBLE);
        llRoleBHint.setVisibility(View.VISIBLE);
    }

    /**
     * 选择本地文档
     */
    private void selectLocalFile() {
        // The result comes back to selectPdfSuccess as EVENT_SELECT_PDF_SUCCESS, not as an
        // activity result.
        ARouter.getInstance().build("/itsme/SelectLocalFileActivity").navigation();
    }

    /**
     * 接收本地文档选择结果
     */
    @Subscribe
    public void selectPdfSuccess(EventMessage<LocalFileEntity> event) {
        if (EventCode.EVENT_SELECT_PDF_SUCCESS != event.getCode()) {
            return;
        }
        localFile = event.getData();
        if (localFile == null) {
            return;
        }
        tvPdfName.setText(localFile.name);
        tvSelectDocument.setText(getString(R.string.repeat_update));
    }

    /**
     * 刷新签署方式
     */
    private void refreshSignType() {
        // A null or empty sequence type defaults to LACK_ORDER_SIGN, so the label and later checks
        // see a concrete value.
        if (StringUtils.isEmpty(signSequenceType)) {
            signSequenceType = SignSequenceEnum.LACK_ORDER_SIGN.getValue();
        }
        tvSignType.setText(SignSequenceEnum.getNameByValue(signSequenceType));
    }

    /**
     * 刷新个人证件类型，未设置时默认为 2
     */
    private void refreshCertType() {
        // 0 is what getIntExtra leaves when no certType was passed, so here it stands for unset.
        if (certType == 0) {
            certType = 2;
        }
        tvPersonCertType.setText(PersonCertTypeEnum.getNameByCode(certType));
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_back, R.id.tv_pdf_name, R.id.iv_preview,
            R.id.tv_select_document, R.id.ll_person_cert_type,
            R.id.ll_end_time, R.id.ll_sign_type,
            R.id.ll_add_person_signer, R.id.ll_add_company_signer,
            R.id.tv_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                confirmGiveUp();
                break;
            case R.id.tv_pdf_name:
                previewDocument();
                break;
            case R.id.iv_preview:
                previewDocument();
                break;
            case R.id.tv_select_document:
                selectLocalFile();
                break;
            case R.id.ll_person_cert_type:
                showCertTypeDialog();
                break;
            case R.id.ll_end_time:
                showEndTimeDialog();
                break;
            case R.id.ll_sign_type:
                showSignTypeDialog();
                break;
            case R.id.ll_add_person_signer:
                addSigner(PERSON_TYPE);
                break;
            case R.id.ll_add_company_signer:
                addSigner(ENTERPRISE_TYPE);
                break;
            case R.id.tv_start:
                startSign();
                break;
            default:
                break;
        }
    }

    /**
     * 预览本地文档
     */
    private void previewDocument() {
        if (localFile == null) {
            ItsmeToast.showWarning(mContext, "请先上传文档");
            return;
        }
        // Opens the position screen in preview mode, passing only the document and the sequence
        // type and no signer list.
        ARouter.getInstance().build("/itsme/StartSignPositionSetActivity")
                .withBoolean("isPreviewPdf", true)
                .withString("signSequenceType", signSequenceType)
                .withParcelable("entity", localFile)
                .navigation();
    }

    /**
     * 显示证件类型选择弹框
     */
    private void showCertTypeDialog() {
        // The dialog opens on the current certType; the chosen code is stored and shown in
        // onFinish.
        SelectPersonCertTypeDialog certTypeDialog = new SelectPersonCertTypeDialog(mContext).setCertType(certType);
        certTypeDialog.setOnClickListener(new SelectPersonCertTypeDialog.OnClickListener() {
            @Override
            public void onFinish(int certType) {
                // Qualified with the activity name because the callback parameter shadows the
                // field.
                StartSignInfoSetActivity.this.certType = certType;
                tvPersonCertType.setText(PersonCertTypeEnum.getNameByCode(certType));
            }
        });
        certTypeDialog.setCancelable(false);
        certTypeDialog.show();
    }

    /**
     * 显示签署方式选择弹框
     */
    private void showSignTypeDialog() {
        DocumentSignTypeDialog signTypeDialog = new DocumentSignTypeDialog(this);
        signTypeDialog.setOnSignTypeSelectListener(new DocumentSignTypeDialog.OnSignTypeSelectListener() {
            @Override
            public void onSingleSign() {
                tvSignType.setText(SignSequenceEnum.SINGLE_SIGN.getName());
                signSequenceType = SignSequenceEnum.SINGLE_SIGN.getValue();
                hideRoleHints();
                // Runs after signSequenceType is assigned, because updateFirstSigner branches on
                // it; the other three choices follow the same order.
                updateFirstSigner();
            }

            @Override
            public void onBatchSign() {
                tvSignType.setText(SignSequenceEnum.BATCH_SIGN.getName());
                signSequenceType = SignSequenceEnum.BATCH_SIGN.getValue();
                // The role hints reappear only when the injected signatoryList field is empty;
                // this is not the adapter's list.
                if (ListUtil.isEmpty(signatoryList)) {
                    showRoleHints();
                }
                updateFirstSigner();
            }

            @Override
            public void onOrderSign() {
                tvSignType.setText(SignSequenceEnum.ORDER_SIGN.getName());
                signSequenceType = SignSequenceEnum.ORDER_SIGN.getValue();
                hideRoleHints();
                updateFirstSigner();
            }

            @Override
            public void onLackOrderSign() {
                tvSignType.setText(SignSequenceEnum.LACK_ORDER_SIGN.getName());
                signSequenceType = SignSequenceEnum.LACK_ORDER_SIGN.getValue();
                hideRoleHints();
                updateFirstSigner();
            }
        });
        signTypeDialog.show();
    }

    /**
     * 开始签署
     */
    private void startSign() {
        // The checks run in this order: a document, at least one signer, both roles for batch
        // signing, then no signer with status "4". The first failure shows a warning and stops.
        if (localFile == null) {
            ItsmeToast.showWarning(mContext, "请先上传文档");
            return;
        }
        // 判断签名方列表是否有数据
        List<SignerInfoEntity> signerList = signatoryAdapter.getData();
        if (signerList.size() == 0) {
            ItsmeToast.showWarning(mContext, "请添加文档签署方");
            return;
        }
        // 批量签署需验证角色
        if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
            // countSignersByRole checks role A when given ENTERPRISE_TYPE "0" and role B when
            // given PERSON_TYPE "1".
            if (SignatoryUtil.countSignersByRole(signerList, ENTERPRISE_TYPE) == 0) {
                ItsmeToast.showWarning(mContext, "批量签请先添加角色A");
                return;
            } else if (SignatoryUtil.countSignersByRole(signerList, PERSON_TYPE) == 0) {
                ItsmeToast.showWarning(mContext, "批量签请先添加角色B");
                return;
            }
        }

        // 收集状态为 "4" 的签署方
        List<SignerInfoEntity> mismatchSigner = new ArrayList<>();
        for (SignerInfoEntity signerInfoEntity : signerList) {
            // Any such signer blocks the start and is listed in the mismatch dialog.
            if ("4".equals(signerInfoEntity.signatoryStatus)) {
                mismatchSigner.add(signerInfoEntity);
            }
        }
        if (mismatchSigner.size() != 0) {
            showMismatchDialog(mismatchSigner);
            return;
        }
        // The cast requires the adapter's data list to be an ArrayList. endDate is sent as text in
        // the YEAR_RAIL pattern, and the remark as the trimmed notice text.
        ARouter.getInstance().build("/itsme/StartSignPositionSetActivity")
                .withParcelable("entity", localFile)
                .withParcelableArrayList("signerList", (ArrayList<? extends Parcelable>) signerList)
                .withString("endDate", TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, endDate.getTime()))
                .withString("signSequenceType", signSequenceType)
                .withString("remark", StringUtils.getTrimmedText(etNotice))
                .withInt("certType", certType)
                .navigation();
    }

    /**
     * 展示不匹配的签署方列表
     */
    private void showMismatchDialog(List<SignerInfoEntity> mismatchSigner) {
        StartSignMismatchDialog mismatchDialog = new StartSignMismatchDialog(this).setMismatchList(mismatchSigner);
        mismatchDialog.setCancelable(false);
        mismatchDialog.show();
    }

    /**
     * 放弃发起
     */
    @Override
    public void onBackPressed() {
        // The back key and the back icon both go through the same confirmation, so neither leaves
        // the screen without onSure.
        confirmGiveUp();
    }

    /**
     * 二次确认放弃发起
     */
    private void confirmGiveUp() {
        CommonDialog giveUpDialog = new CommonDialog(mContext).setTitle(getString(R.string.confirm_give_up_launch_sign));
        giveUpDialog.setCancelable(false);
        giveUpDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        giveUpDialog.show();
    }

    /**
     * 显示到期时间选择弹框.
     * <p>不能早于当前时间（允许一分钟误差）</p>
     * <p>不能晚于一年后</p>
     */
    private DateTimeWheelDialog showEndTimeDialog() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(mContext);
        dialog.show();
        dialog.setShowConfig(2);
        dialog.setCancelButton(getString(R.string.cancel), null);
        dialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View btnView, @NonNull Date date) {
                // Rejects dates more than 60,000 ms (one minute) before now.
                if (date.before(new Date(System.currentTimeMillis() - 60 * 1000))) {
                    ItsmeToast.showWarning(mContext, getString(R.string.set_time_not_before_now_time));
                    // A rejected date shows a warning and returns true; an accepted date is stored
                    // and returns false.
                    return true;
                } else if (date.after(new Date(System.currentTimeMillis() + (long) 365 * 24 * 60 * 60 * 1000))) {
                    ItsmeToast.showWarning(mContext, getString(R.string.set_time_not_after_one_year));
                    return true;
                }
                // Only an accepted date reaches endDate, which startSign then sends on.
                StartSignInfoSetActivity.this.endDate = date;
                tvEndTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime()));
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        // Preselects the date shown in tvEndTime. If the label is blank or fails to parse, the
        // wheel opens on the current time.
        Date originDate = new Date();
        if (!StringUtils.isEmpty(tvEndTime.getText().toString().trim())) {
            try {
                // Parses with the same YEAR_RAIL pattern used to write the label, so it recovers
                // the end date at that pattern's precision.
                originDate = TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(tvEndTime.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.updateSelectedDate(originDate);
        return dialog;
    }

    /**
     * 添加签署方，批量签署时先选择角色
     *
     * @param signerType 签署方类型，企业传"0"，个人传"1"
     */
    private void addSigner(String signerType) {
        // 批量签署先选择角色
        if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
            // In batch mode the role is chosen first and passed on as the "role" extra; other
            // modes open the add screen with no role.
            showRoleMenu(signerType);
            return;
        }
        // A switch on a String compares with equals, so any value other than "0" or "1" does
        // nothing.
        switch (signerType) {
            case ENTERPRISE_TYPE:
                ARouter.getInstance().build("/itsme/AddCompanySignerActivity").navigation();
                break;
            case PERSON_TYPE:
                ARouter.getInstance().build("/itsme/SelectPersonSignerActivity").navigation();
                break;
            default:
                break;
        }
    }

    /**
     * 批量签署需要弹出角色选择弹框
     */
    private void showRoleMenu(String signerType) {
        List<BottomDialogMenuEntity> menuEntities = new ArrayList<>();
        menuEntities.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_343434), getString(R.string.role_a)));
        menuEntities.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_343434), getString(R.string.role_b)));
        menuEntities.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_919191), getString(R.string.cancel)));
        CommonBottomDialog menuDialog = new CommonBottomDialog(mContext);
        menuDialog.setMenuList(menuEntities);
        menuDialog.setClickListener(new CommonBottomDialog.MenuClickListener() {
            @Override
            public void onMenuClick(BottomDialogMenuEntity menu, int position) {
                // The menu rows are 0 for role A, 1 for role B and 2 for cancel; cancel only
                // dismisses.
                switch (position) {
                    case 0:
                        // Role A passes "0" and role B passes "1", the same values used for
                        // flagMan.
                        navigateAddSigner("0", signerType);
                        break;
                    case 1:
                        navigateAddSigner("1", signerType);
                        break;
                    default:
                        break;
                }
                menuDialog.dismiss();
            }
        });
        menuDialog.show();
    }

    /**
     * Opens the add screen for signerType with the chosen role: "0" opens the company screen, "1"
     * the person screen, and anything else nothing.
     */
    private void navigateAddSigner(String role, String signerType) {
        switch (signerType) {
            case ENTERPRISE_TYPE:
                ARouter.getInstance().build("/itsme/AddCompanySignerActivity")
                        .withString("role", role)
                        .navigation();
                break;
            case PERSON_TYPE:
                ARouter.getInstance().build("/itsme/SelectPersonSignerActivity")
                        .withString("role", role)
                        .navigation();
                break;
            default:
                break;
        }
    }

    /**
     * 根据签署方式更新第一个签署方
     */
    private void updateFirstSigner() {
        List<SignerInfoEntity> signerList = signatoryAdapter.getData();
        // With no rows there is nothing to re-tag.
        if (ListUtil.isEmpty(signerList)) {
            return;
        }
        SignerInfoEntity entity = signerList.get(0);
        if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
            // 批量签署重新放入第一行
            entity.flagMan = "0";
            insertSignatoryFirst(entity);
        } else {
            // 其它签署
            entity.flagMan = "1";
            refreshSignatoryCounts();
        }
        // Redraws all rows because flagMan changed on an entity that is already shown.
        signatoryAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_sign_info_set;
    }

    /**
     * 收到结束事件时关闭页面
     */
    @Subscribe
    public void finishLaunch(EventMessage<Object> event) {
        // Closes this screen on EVENT_START_SIGN_SUCCESS without the give-up confirmation.
        if (event.getCode() == EventCode.EVENT_START_SIGN_SUCCESS) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initRegister, so the destroyed activity stops receiving
        // events.
        EventBusManager.unregister(mContext);
    }
}
