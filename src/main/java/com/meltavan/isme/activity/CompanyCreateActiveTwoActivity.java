/*
 * Second step of creating or editing a sign-in activity. The screen collects the sign-in window,
 * single or multi-person mode, SMS reminder, static or dynamic code, which extra fields to show,
 * and the invited people, and writes them into the CreateActiveOneParam handed over by the router.
 * initData and initListener read pageType and activeParam, which initRegister fills by router
 * injection, so injection has to happen first. Submitting validates, checks the user's
 * certificate, calls the create or edit API, then signs the returned hash and posts the signature.
 * The people list lives in peopleAdapter, and other contact screens update it through EventBus
 * messages.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.os.Parcelable;
import android.text.InputFilter;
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

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.InputUtils;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CompanyPeopleShowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/itsme/CompanyCreateActiveTwoActivity")
public class CompanyCreateActiveTwoActivity extends BaseActivity {
    /**
     * Kept as a field so anonymous listeners and callbacks can reach the activity as a Context.
     */
    private Context context = this;
    //页面类型
    @Autowired(name = "type")
    public int pageType;
    /**
     * Carries the first step's data; it is mutated in place and sent as the request body for both
     * create and edit.
     */
    @Autowired(name = "param")
    public CreateActiveOneParam activeParam;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_create)
    public TextView tvCreate;

    @BindView(R.id.et_start_time)
    public EditText etStartTime;
    @BindView(R.id.et_end_time)
    public EditText etEndTime;
    @BindView(R.id.iv_set_people)
    public ImageView ivSetPeople;
    @BindView(R.id.ll_set_people)
    public LinearLayout llSetPeople;
    @BindView(R.id.iv_sms_remind)
    public ImageView ivSmsRemind;
    @BindView(R.id.iv_your_dw)
    public ImageView ivYourDw;
    @BindView(R.id.et_unit)
    public EditText etUnit;
    @BindView(R.id.iv_your_zw)
    public ImageView ivYourZw;
    @BindView(R.id.et_job)
    public EditText etJob;
    @BindView(R.id.iv_your_bz)
    public ImageView ivYourBz;
    @BindView(R.id.et_remark)
    public EditText etRemark;
    @BindView(R.id.tv_static_code)
    public TextView tvStaticCode;
    @BindView(R.id.tv_dynamic_code)
    public TextView tvDynamicCode;
    @BindView(R.id.ll_add_people)
    public LinearLayout llAddPeople;
    @BindView(R.id.rv_people)
    public RecyclerView rvPeople;

    /**
     * Holds the invited-people list. Its data list is the one read by submit, the click handlers
     * and the EventBus handlers, which edit it in place.
     */
    private CompanyPeopleShowAdapter peopleAdapter;

    //是否单人签到 1 单人 2位多人
    private int activityType = 1;
    //是否动态码签到 1静态码 2动态码
    private int barcodeType = 1;
    //是否短信提醒
    private int ifWarning = 1;
    //1. 企业签到显示企业名称
    private int isCompany = 0;
    //1. 企业签到显示企业职务
    private int isPost = 0;
    //1. 企业签到显示企业备注
    private int isRemark = 0;

    /**
     * startTime and endTime are the sign-in window chosen here. activityStartTime and
     * activityEndTime are the activity's own bounds from the first step, used to cap what the
     * pickers accept.
     */
    private Date startTime,endTime,activityStartTime,activityEndTime;

    /**
     * Supplies the phone number, names and identity type for the request and for certificate
     * checks and signing.
     */
    private User user;

    /**
     * Set just before the create or edit call, then passed to the signing step along with
     * loadingDialog.
     */
    private DialogInfo dialogInfo;

    /**
     * In edit mode (pageType 1) the form is prefilled from activeParam; otherwise it gets create
     * defaults. It then wires the people list's click and delete handlers and lays the list out
     * horizontally.
     */
    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        peopleAdapter = new CompanyPeopleShowAdapter(context, new ArrayList<>());
        if (1 == pageType) {
            etStartTime.setText(activeParam.register_start_time);
            etEndTime.setText(activeParam.register_end_time);
            try {
                // All four time strings are parsed with the same DATE_TO_MINUTE pattern that the
                // pickers use to format, so text and Date fields stay consistent.
                startTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.register_start_time);
                endTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.register_end_time);
                activityStartTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.time_start);
                activityEndTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.time_end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // activity_type and barcode_type must hold numeric strings, because Integer.parseInt
            // throws on anything else.
            activityType = Integer.parseInt(activeParam.activity_type);
            peopleAdapter.setData(activeParam.user_list);
            barcodeType = Integer.parseInt(activeParam.barcode_type);
            // Single-person mode forces the reminder flag to 1 and ignores the stored if_warning.
            // Submit sends "2" for single mode whatever this flag is.
            if (activityType == 1) {
                ifWarning = 1;
            } else {
                ifWarning = Integer.parseInt(activeParam.if_warning);
            }
            isCompany = activeParam.is_company;
            isPost = activeParam.is_post;
            isRemark = activeParam.is_remark;

            etUnit.setText(activeParam.company_name);
            etJob.setText(activeParam.position_name);
            etRemark.setText(activeParam.remark_name);
            // Toggle views are refreshed here because the flags have just been overwritten from
            // activeParam.
            updateSelectionStates();
        } else {
            // Create mode defaults: sign-in opens one hour before the activity starts and closes
            // when it ends. 60 * 60 * 1000 = 3,600,000 ms, so a 10:00 start shows 09:00. The
            // startTime field holds the same value as the displayed text.
            try {
                startTime = new Date(TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.time_start).getTime() - (60 * 60 * 1000));
                endTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.time_end);
                activityStartTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.time_start);
                activityEndTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(activeParam.time_end);
                etStartTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.DATE_TO_MINUTE, startTime.getTime()));
                // The end field shows the raw time_end string, while the start field is
                // reformatted from the shifted Date.
                etEndTime.setText(activeParam.time_end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Tapping a person opens the contact editor with type 1, the entity, the whole list and
        // its position. That screen reports back through EVENT_CHANGE_ACTIVE_SHOW_PEOPLE or
        // EVENT_DELETE_ACTIVE_SHOW_PEOPLE, with the position carried in the contact's id.
        peopleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final RecyclerView.ViewHolder holder, int position) {
                ActiveContactEntity entity = peopleAdapter.getData().get(position);

                ARouter.getInstance().build("/itsme/ActiveAddAndChangeContactActivity")
                        .withInt("type", 1)
                        .withParcelable("entity", entity)
                        .withParcelableArrayList("entityList", (ArrayList<? extends Parcelable>) peopleAdapter.getData())
                        .withInt("position", position)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        peopleAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Only the delete icon acts. It removes the entry directly from the adapter's
                // backing list, then redraws the whole list.
                if (view.getId() == R.id.iv_delete) {
                    peopleAdapter.getData().remove(position);
                    peopleAdapter.notifyDataSetChanged();

                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPeople.setLayoutManager(linearLayoutManager);
        rvPeople.setAdapter(peopleAdapter);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // When the soft keyboard pops up, the create/save button is hidden; it comes back when the
        // keyboard closes.
        immersionBar.keyboardEnable(true).init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                tvCreate.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initRegister() {
        // Injection must run before initData reads pageType and activeParam. The EventBus
        // registration is undone in onDestroy.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }


    @Override
    public void initListener() {
        // pageType 0 selects the create title and button text; any other value shows the change
        // title and the save label.
        tvTitle.setText(pageType == 0 ? R.string.create_active : R.string.change_active);
        tvCreate.setText(pageType == 0 ? R.string.create : R.string.save);

        // Each extra-info field passes through InputUtils.INPUT_FILTER and is capped at 6
        // characters.
        etUnit.setFilters(new InputFilter[]{InputUtils.INPUT_FILTER, new InputFilter.LengthFilter(6)});
        etJob.setFilters(new InputFilter[]{InputUtils.INPUT_FILTER, new InputFilter.LengthFilter(6)});
        etRemark.setFilters(new InputFilter[]{InputUtils.INPUT_FILTER, new InputFilter.LengthFilter(6)});
        updateSelectionStates();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_create_active_two;
    }

    /**
     * 修改状态方法：需在高级配置修改后更新UI显示
     */
    private void updateSelectionStates() {
        // Each flag maps to a selected state. The person-setting row is shown only in multi-person
        // mode (activityType 2).
        ivSetPeople.setSelected(activityType != 1);
        llSetPeople.setVisibility(activityType == 1 ? View.GONE : View.VISIBLE);

        ivSmsRemind.setSelected(ifWarning == 1);

        ivYourDw.setSelected(isCompany == 1);
        ivYourZw.setSelected(isPost == 1);
        ivYourBz.setSelected(isRemark == 1);

        // The static and dynamic code views are mutually exclusive: barcodeType 1 selects static,
        // and any other value selects dynamic.
        tvStaticCode.setSelected(barcodeType == 1);
        tvDynamicCode.setSelected(barcodeType != 1);
    }

    /**
     * Toggle clicks only flip a flag and call updateSelectionStates. Nothing is sent to
     * activeParam until tv_create runs submitActivity.
     */
    @OnClick({R.id.iv_back, R.id.tv_create,
            R.id.iv_set_people, R.id.ll_start_time, R.id.ll_end_time, R.id.iv_sms_remind,
            R.id.iv_your_dw, R.id.iv_your_zw, R.id.iv_your_bz, R.id.ll_add_people,
            R.id.tv_static_code, R.id.tv_dynamic_code, R.id.et_start_time, R.id.et_end_time})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_start_time:
            case R.id.et_start_time:
                showStartTimePicker();
                break;
            case R.id.ll_end_time:
            case R.id.et_end_time:
                showEndTimePicker();
                break;
            case R.id.iv_set_people:
                // Flips between single (1) and multi (2). The reminder is reset to 1 so that every
                // mode switch starts with the reminder on.
                activityType = activityType == 1 ? 2 : 1;
                ifWarning = 1;
                updateSelectionStates();
                break;
            case R.id.iv_sms_remind:
                // 1 means the reminder is on and 2 means it is off.
                ifWarning = ifWarning == 1 ? 2 : 1;
                updateSelectionStates();
                break;
            case R.id.iv_your_dw:
                // The three display flags toggle between 0 and 1.
                isCompany = isCompany == 0 ? 1 : 0;
                updateSelectionStates();
                break;
            case R.id.iv_your_zw:
                isPost = isPost == 0 ? 1 : 0;
                updateSelectionStates();
                break;
            case R.id.iv_your_bz:
                isRemark = isRemark == 0 ? 1 : 0;
                updateSelectionStates();
                break;
            case R.id.ll_add_people:
                // The picker's result comes back as EVENT_CREATE_ACTIVE_SHOW_PEOPLE and is merged
                // by setShowPeople.
                ARouter.getInstance().build("/itsme/SelectContactActivity")
                        .navigation();
                break;
            case R.id.tv_static_code:
                barcodeType = 1;
                updateSelectionStates();
                break;
            case R.id.tv_dynamic_code:
                barcodeType = 2;
                updateSelectionStates();
                break;

            case R.id.tv_create:
                // All three extra-info texts must be non-blank before submitting, even when their
                // display toggles are off.
                if (StringUtils.isEditTextBlank(etUnit) || StringUtils.isEditTextBlank(etJob) || StringUtils.isEditTextBlank(etRemark)) {
                    ToastUtil.show(context, "请完善附加信息");
                    return;
                }
                submitActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the window and the people list, copies the screen state into activeParam, then
     * runs a certificate check whose completion starts the create or edit request.
     */
    private void submitActivity() {
        // These local strings shadow the Date fields, so the checks below reach the Dates through
        // this.
        String startTime = StringUtils.getTrimmedText(etStartTime);
        String endTime = StringUtils.getTrimmedText(etEndTime);

        // Allows a one-minute grace period. With now at 10:01, the limit is 10:00, so a start of
        // 10:00 passes and 09:59 is rejected.
        if (this.startTime.before(new Date(System.currentTimeMillis() - 60000))) {
            ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
            return;
        }
        // after() is strict, so a start equal to the end is accepted.
        if (this.startTime.after(this.endTime)) {
            ItsmeToast.showWarning(context, getString(R.string.endtime_not_before_starttime));
            return;
        }
        // Multi-person mode needs at least one invited person.
        if (activityType == 2) {
            if (peopleAdapter.getData().size() == 0) {
                ItsmeToast.showWarning(context, "请选择邀请参加人员");
                return;
            }
        }

        // Enterprise users are sent as user_type "2" with the enterprise name as true_name;
        // everyone else is "1" with their full name. Both use the phone number as user_name.
        if (UserManager.getInstance().isEnterpriseUser()) {
            activeParam.user_type = "2";
            activeParam.true_name = user.entpriseName;
            activeParam.user_name = user.phoneNumber;
        } else {
            activeParam.user_type = "1";
            activeParam.true_name = user.fullName;
            activeParam.user_name = user.phoneNumber;
        }

        activeParam.register_start_time = startTime;
        activeParam.register_end_time = endTime;
        activeParam.barcode_type = String.valueOf(barcodeType);
        activeParam.activity_type = String.valueOf(activityType);
        // Status and code are cleared so that values left over from the first step or an earlier
        // edit are not sent back.
        activeParam.activity_status = null;
        activeParam.erCode = null;
        // Single mode always sends an empty list and if_warning "2", regardless of the reminder
        // toggle.
        if (activityType == 2) {
            activeParam.user_list = peopleAdapter.getData();
            activeParam.if_warning = String.valueOf(ifWarning);
        } else {
            activeParam.user_list = new ArrayList<>();
            activeParam.if_warning = "2";
        }
        activeParam.company_name = StringUtils.getTrimmedText(etUnit);
        activeParam.position_name = StringUtils.getTrimmedText(etJob);
        activeParam.remark_name = StringUtils.getTrimmedText(etRemark);
        activeParam.is_company = this.isCompany;
        activeParam.is_post = this.isPost;
        activeParam.is_remark = this.isRemark;

        showLoading(false);
        // onError stops the flow with a warning. onComplete issues createActivity when pageType is
        // 0 and editActivity otherwise, storing a matching dialogInfo for the signing step.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String error) {
                hideLoading();
                ItsmeToast.showWarning(context, error);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                if (pageType == 0) {
                    dialogInfo = new DialogInfo("正在创建活动", activeParam.activity_name);
                    ApiManage.getInstance().createActivity(activeParam, createListener);
                } else {
                    dialogInfo = new DialogInfo("正修改活动", activeParam.activity_name);
                    ApiManage.getInstance().editActivity(activeParam, modifyListener);
                }
            }
        });


    }


    /**
     * 结束时间
     */
    private DateTimeWheelDialog showEndTimePicker() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        // The OK callback keeps the current end if no activity end is known or the pick is later
        // than the activity end. An equal time is allowed. Ordering against the start is checked
        // only at submit.
        dialog.setShowConfig(4);
        dialog.setCancelButton(getString(R.string.cancel), null);
        dialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date selectedDate) {
                if (activityEndTime==null){
                    ItsmeToast.showWarning(context,"未获取到活动结束时间");
                    return true;
                }
                if (selectedDate.after(activityEndTime)) {
                    ItsmeToast.showWarning(context, "签到结束时间不得晚于活动结束时间");
                    return true;
                }
                endTime = selectedDate;
                etEndTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.DATE_TO_MINUTE, selectedDate.getTime()));
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);

        // Preselects the time in the end field. If the field is blank or fails to parse, it falls
        // back to now.
        Date selectedDate = new Date();
        if (!StringUtils.isBlank(StringUtils.getTrimmedText(etEndTime))) {
            try {
                selectedDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(StringUtils.getTrimmedText(etEndTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.updateSelectedDate(selectedDate);
        return dialog;
    }

    /**
     * 开始时间
     */
    private DateTimeWheelDialog showStartTimePicker() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.setShowConfig(4);
        dialog.setCancelButton(getString(R.string.cancel), null);
        dialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date selectedDate) {
                if (activityStartTime==null){
                    ItsmeToast.showWarning(context,"未获取到活动开始时间");
                    return true;
                }
                // The sign-in start may not be later than the activity start. With the activity at
                // 10:00, a pick of 10:05 is refused and 09:00 is accepted.
                if (selectedDate.after(activityStartTime)) {
                    ItsmeToast.showWarning(context, "签到开始时间不得晚于活动开始时间");
                    return true;
                }
                startTime = selectedDate;
                etStartTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.DATE_TO_MINUTE, selectedDate.getTime()));
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);

        // Preselects the time in the start field, falling back to now when it is blank or
        // unparsable.
        Date selectedDate = new Date();
        if (!StringUtils.isBlank(StringUtils.getTrimmedText(etStartTime))) {
            try {
                selectedDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(StringUtils.getTrimmedText(etStartTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.updateSelectedDate(selectedDate);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and cancels all four request listeners when the screen is
        // destroyed.
        EventBusManager.unregister(this);
        createListener.cancel();
        createSignListener.cancel();
        modifyListener.cancel();
        modifySignListener.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePeople(EventMessage<ContactEntity> message) {
        switch (message.getCode()) {
            case EventCode.EVENT_CHANGE_ACTIVE_SHOW_PEOPLE:
                ContactEntity contactEntity1 = message.getData();
                ActiveContactEntity activeContactEntity = peopleAdapter.getData().get(contactEntity1.id);
                activeContactEntity.trueName = contactEntity1.contact_name;
                activeContactEntity.phoneNumber = contactEntity1.contact_phone;
                peopleAdapter.notifyDataSetChanged();
                break;

            case EventCode.EVENT_DELETE_ACTIVE_SHOW_PEOPLE:
                int contactPos = message.getData().id;
                peopleAdapter.getData().remove(contactPos);
                peopleAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setShowPeople(EventMessage<List<ContactEntity>> message) {
        // Only EVENT_CREATE_ACTIVE_SHOW_PEOPLE is handled. The picked contacts are merged into the
        // current list rather than replacing it.
        if (message.getCode() == EventCode.EVENT_CREATE_ACTIVE_SHOW_PEOPLE) {
            List<ContactEntity> contactList = message.getData();
            peopleAdapter.setData(mergeContacts(contactList));
        }
    }

    /**
     * Merges by phone number. New picks go in first, then existing entries overwrite matching
     * keys, so people already listed keep their own objects. LinkedHashMap keeps first-insertion
     * order. For example, existing [A:111] with picks [B:222, A2:111] gives [B, A]. Repeated
     * phones among the picks collapse to the last one.
     */
    private List<ActiveContactEntity> mergeContacts(List<ContactEntity> contactList) {
        LinkedHashMap<String, ActiveContactEntity> mergeMap = new LinkedHashMap<>();
        List<ActiveContactEntity> selectedPeople = peopleAdapter.getData();
        for (ContactEntity entity : contactList) {
            mergeMap.put(entity.contact_phone, new ActiveContactEntity(entity.contact_name, entity.contact_phone));
        }
        for (ActiveContactEntity activeContactEntity : selectedPeople) {
            mergeMap.put(activeContactEntity.phoneNumber, activeContactEntity);
        }
        List<ActiveContactEntity> result = new ArrayList<>();
        for (Map.Entry<String, ActiveContactEntity> entry : mergeMap.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }

    /**
     * Signs the hash returned by editActivity with the default certificate. It then sends the
     * signature and affairs_id to signEditActivity, whose result goes to modifySignListener.
     */
    private void signAndModify(CreateActiveEntity entity) {
        CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName, user.identityType,
                entity.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                    @Override
                    public void onError(String err) {
                        ToastUtil.show(context, err);
                    }

                    @Override
                    public void onFinish(String signedData) {
                        SignActivityInfoParam param = new SignActivityInfoParam();
                        param.signedData = signedData;
                        param.affairs_id = entity.affairs_id;
                        ApiManage.getInstance().signEditActivity(param, modifySignListener);
                    }
                });
    }

    /**
     * Signs the hash returned by createActivity in the same way, but posts to signActivityInfo
     * with createSignListener.
     */
    private void signAndCreate(CreateActiveEntity entity) {
        CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName, user.identityType,
                entity.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                    @Override
                    public void onError(String err) {
                        ItsmeToast.showWarning(context, err);
                    }

                    @Override
                    public void onFinish(String signedData) {
                        SignActivityInfoParam param = new SignActivityInfoParam();
                        param.signedData = signedData;
                        param.affairs_id = entity.affairs_id;
                        ApiManage.getInstance().signActivityInfo(param, createSignListener);
                    }
                });
    }

    /**
     * On success the loading indicator is left up and signing begins. It is hidden later by
     * createSignListener.
     */
    private RxResultListener<CreateActiveEntity> createListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity result) {
            signAndCreate(result);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Final step of creation: on success it broadcasts EVENT_REFRESH_ACTIVE_LIST and closes the
     * screen.
     */
    private RxResultListener<Object> createSignListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object result) {
            hideLoading();
            ItsmeToast.showWarning(context, "创建活动成功");
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_ACTIVE_LIST));
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Edit counterpart of createListener. Success hands the result straight to signAndModify.
     */
    private RxResultListener<CreateActiveEntity> modifyListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity result) {
            signAndModify(result);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };
    /**
     * Final step of editing: it posts both the list-refresh event and EVENT_CHANGE_ACTIVE_SUCCESS
     * before closing.
     */
    private RxResultListener<String> modifySignListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String result) {
            hideLoading();
            ItsmeToast.showWarning(context, "修改活动成功");
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_ACTIVE_LIST));
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_CHANGE_ACTIVE_SUCCESS));
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

}
