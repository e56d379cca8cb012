/*
 * Screen for creating or editing a visitor registration table. visitType chooses the mode, and an
 * injected param pre-fills the form and locks the real-name and extra-info choices when editing.
 * User toggles change plain flag fields, and refreshViews redraws every selector from those
 * fields. The invited-people list lives in peopleAdapter and is changed by row clicks and by
 * EventBus contact messages. Submission runs submitForm, which validates and copies the fields
 * into param, then a certificate check, then an enterprise permission query for enterprise users,
 * then the create or edit request, then signing of the returned hash, and last a signed request
 * whose success posts a refresh event and closes the screen.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Context;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.entity.VisitorContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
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
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.PersonCertExampleDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;
import com.xw.repo.XEditText;
import com.yinglan.keyboard.HideUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/itsme/CreateVisitorActivity")
public class CreateVisitorActivity extends BaseActivity {
    /**
     * Filled from the "type" extra by ARouter injection in initRegister. It stays 0 (TYPE_CREATE)
     * when the extra is absent, and any value other than TYPE_CREATE is handled as an edit in
     * initListener and createOrModifyVisitTable.
     */
    @Autowired
    public int visitType;
    public static final int TYPE_CREATE = 0;
    public static final int TYPE_CHANGE = 1;

    /**
     * The activity itself, used as the Context for dialogs, toasts, the popup inflater and the
     * adapter.
     */
    private Context context = this;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_hint)
    public ImageView ivHint;
    @BindView(R.id.et_visitor_name)
    public XEditText etVisitorName;
    @BindView(R.id.tv_contact_empty)
    public TextView tvContactEmpty;
    @BindView(R.id.ll_add_people)
    public LinearLayout llAddPeople;
    @BindView(R.id.ll_set_people)
    public LinearLayout llSetPeople;
    @BindView(R.id.rv_people)
    public RecyclerView rvPeople;
    @BindView(R.id.et_visitor_detail)
    public XEditText etVisitorDetail;
    @BindView(R.id.tv_default_cert)
    public TextView tvDefaultCert;
    @BindView(R.id.tv_person_cert)
    public TextView tvPersonCert;
    @BindView(R.id.tv_cert_hint)
    public TextView tvCertHint;
    @BindView(R.id.iv_your_dw)
    public ImageView ivYourDw;
    @BindView(R.id.et_unit)
    public EditText etUnit;
    @BindView(R.id.ll_unit)
    public LinearLayout llUnit;
    @BindView(R.id.iv_your_zw)
    public ImageView ivYourZw;
    @BindView(R.id.et_job)
    public EditText etJob;
    @BindView(R.id.ll_job)
    public LinearLayout llJob;
    @BindView(R.id.iv_your_bz)
    public ImageView ivYourBz;
    @BindView(R.id.et_remark)
    public EditText etRemark;
    @BindView(R.id.ll_remark)
    public LinearLayout llRemark;
    @BindView(R.id.ll_select_time)
    public LinearLayout llSelectTime;
    @BindView(R.id.tv_create)
    public TextView tvCreate;
    @BindView(R.id.pop_view)
    public View popView;
    @BindView(R.id.tv_effective_time)
    public TextView tvEffectiveTime;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.iv_set_people)
    public ImageView ivSetPeople;
    @BindView(R.id.tv_info_title)
    public TextView tvInfoTitle;

    /**
     * Request body shared by the whole submit chain. When injected it holds the existing table and
     * switches initData into edit pre-fill; otherwise initData creates an empty one. submitForm
     * overwrites its fields in place before anything is sent.
     */
    @Autowired
    public CreateVisitOneParam param;
    private User user;

    // "1" = field is requested from the visitor, "2" = not requested
    private String companyFlag = "2";
    private String jobFlag = "2";
    private String remarksFlag = "2";
    // 1 = no assigned people, 2 = only the assigned people
    private int setPeopleType = 1;

    /**
     * 2 selects the default certificate option (tv_default_cert) and 1 the personal one
     * (tv_person_cert). The value is sent as real_name_flag.
     */
    private int realNameFlag = 2 ;

    // 1 = long-term, 2 = valid until effectiveDateText
    private int effectiveFlag = 1;
    /**
     * Date part of the end time, formatted with TimeUtil's YEAR_RAIL pattern. It only counts when
     * effectiveFlag is 2, and submitForm appends " 23:59" to it.
     */
    private String effectiveDateText = "";
    /**
     * Recreated by each showValidPopup call. It is dismissed by the long-term choice in
     * timeClickListener or by the date dialog's OK button.
     */
    private PopupWindow popupWindow;
    private Date selectedDate;
    /**
     * Holds the invited people. Its list is the working copy that row clicks, events and
     * submitForm read and change.
     */
    private CompanyPeopleShowAdapter peopleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_visitor;
    }

    @Override
    public void initData() {
        // The current user supplies the name, phone, enterprise name and identity type used by
        // submitForm and both signing methods.
        user = UserManager.getInstance().getCurrentUser();
        peopleAdapter = new CompanyPeopleShowAdapter(context, new ArrayList<>());
        // param is whatever initRegister's injection produced. Null means a new table, so an empty
        // one is built and the state fields keep their defaults.
        if (null == param) {
            param = new CreateVisitOneParam();
        } else {
            etVisitorName.setText(param.visit_table_name);
            // Integer.parseInt throws on a null or non-numeric string, so edit mode needs
            // effective_flag, real_name_flag and visit_table_type to be numeric strings.
            effectiveFlag = Integer.parseInt(param.effective_flag);
            effectiveDateText = "";
            if (effectiveFlag != 1) {
                // submitForm stores end_time as the date followed by " 23:59", so the text before
                // the first space restores effectiveDateText. For example, a value "D 23:59" gives
                // "D".
                effectiveDateText = param.end_time.split(" ")[0];
            }
            tvEffectiveTime.setText(effectiveFlag == 1 ? "长期" : effectiveDateText);
            // In edit mode the real-name choice is fixed. Both options are disabled, and only the
            // stored one is shown as selected.
            tvCertHint.setVisibility(View.INVISIBLE);
            tvDefaultCert.setEnabled(false);
            tvPersonCert.setEnabled(false);
            tvDefaultCert.setSelected(param.real_name_flag.equals("2"));
            tvPersonCert.setSelected(!param.real_name_flag.equals("2"));
            realNameFlag = Integer.parseInt(param.real_name_flag);
            setPeopleType = Integer.parseInt(param.visit_table_type);
            ivSetPeople.setSelected(setPeopleType == 2);
            tvContactEmpty.setVisibility(setPeopleType == 1 ? View.VISIBLE : View.GONE);
            llSetPeople.setVisibility(setPeopleType == 1 ? View.GONE : View.VISIBLE);
            companyFlag = param.company_flag;
            jobFlag = param.job_flag;
            remarksFlag = param.remarks_flag;
            tvInfoTitle.setText("附加信息");
            // Only the extra fields that were requested when the table was stored are shown. Their
            // toggles and inputs are disabled, so they keep the stored values.
            llUnit.setVisibility("1".equals(companyFlag) ? View.VISIBLE : View.GONE);
            llJob.setVisibility("1".equals(jobFlag) ? View.VISIBLE : View.GONE);
            llRemark.setVisibility("1".equals(remarksFlag) ? View.VISIBLE : View.GONE);
            ivYourDw.setEnabled(false);
            ivYourZw.setEnabled(false);
            ivYourBz.setEnabled(false);
            if ("1".equals(companyFlag)) {
                etUnit.setText(param.company_name);
            }
            if ("1".equals(jobFlag)) {
                etJob.setText(param.job_name);
            }
            if ("1".equals(remarksFlag)) {
                etRemark.setText(param.remarks_name);
            }
            etRemark.setEnabled(false);
            etJob.setEnabled(false);
            etUnit.setEnabled(false);
            // refreshViews derives the same selection and time states from the fields just
            // restored, so the explicit setters above and this redraw agree.
            refreshViews();
            // Assigned users are converted from the VisitorContactEntity shape in param into the
            // ActiveContactEntity shape the adapter shows. A null list leaves the adapter with an
            // empty list.
            if (setPeopleType == 2) {
                List<ActiveContactEntity> list = new ArrayList<>();
                List<VisitorContactEntity> assigned_user_list = param.assigned_user_list;
                if (null != assigned_user_list) {
                    for (VisitorContactEntity assigned : assigned_user_list) {
                        ActiveContactEntity entity = new ActiveContactEntity();
                        entity.trueName = assigned.userTrueName;
                        entity.phoneNumber = assigned.userPhoneNumber;
                        list.add(entity);
                    }
                }
                peopleAdapter.setData(list);
            }
            etVisitorDetail.setText(param.visit_table_description);
        }
        peopleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the contact edit screen with the tapped entry, the whole list and its
                // position. changePeople later treats an event's entity.id as a position in this
                // same list.
                ActiveContactEntity activeContactEntity = peopleAdapter.getData().get(position);
                ARouter.getInstance().build("/itsme/ActiveAddAndChangeContactActivity")
                        .withInt("type", 1)
                        .withParcelable("entity", activeContactEntity)
                        .withParcelableArrayList("entityList", (ArrayList<? extends Parcelable>) peopleAdapter.getData())
                        .withInt("position", position)
                        .withBoolean("isVisitor", true)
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
                // Only the delete icon inside a row removes its entry; other child clicks are
                // ignored.
                int i = view.getId();
                if (i == R.id.iv_delete) {
                    peopleAdapter.getData().remove(position);
                    peopleAdapter.notifyDataSetChanged();
                }
            }
        });
        // People are laid out in a single horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPeople.setLayoutManager(linearLayoutManager);
        rvPeople.setAdapter(peopleAdapter);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        immersionBar.keyboardEnable(true).init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // Hide the submit button while the soft keyboard is shown
                tvCreate.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initRegister() {
        // Injection fills visitType and param from the intent extras. Registration lets the two
        // @Subscribe methods receive contact events; onDestroy unregisters.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        // Title and button text depend on the mode. The unit, job and remark inputs are limited to
        // 6 characters, with InputUtils.INPUT_FILTER applied first.
        tvTitle.setText(getString(visitType == TYPE_CREATE ? R.string.create_visitor : R.string.change_visitor));
        tvCreate.setText(visitType == TYPE_CREATE ? R.string.create : R.string.save);
        etUnit.setFilters(new InputFilter[]{InputUtils.INPUT_FILTER, new InputFilter.LengthFilter(6)});
        etJob.setFilters(new InputFilter[]{InputUtils.INPUT_FILTER, new InputFilter.LengthFilter(6)});
        etRemark.setFilters(new InputFilter[]{InputUtils.INPUT_FILTER, new InputFilter.LengthFilter(6)});
        refreshViews();
    }

    /**
     * A back press shows the same confirmation as the back icon, so the screen never closes from
     * back without the dialog's confirm.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Only the dialog's confirm button finishes the activity. Cancel does nothing, and the form
     * stays as it is.
     */
    private void confirmExit() {
        CommonDialog commonDialog = new CommonDialog(context).setTopText(getString(R.string.warm_notice))
                .setTitle("若返回，未保存的数据不会被更改");
        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                finish();
            }
        });
        commonDialog.show();
    }

    @OnClick({R.id.iv_back, R.id.tv_default_cert, R.id.tv_person_cert, R.id.iv_your_dw,
            R.id.iv_your_zw, R.id.iv_your_bz, R.id.ll_select_time, R.id.ll_add_people,
            R.id.tv_create, R.id.iv_set_people, R.id.iv_hint})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            confirmExit();
        } else if (i == R.id.iv_hint) {
            showCertExample();
        } else if (i == R.id.iv_set_people) {
            // Toggles between 1 (no assigned people) and 2 (only assigned people). The people list
            // itself is kept; only submitForm decides whether it is sent.
            setPeopleType = setPeopleType == 1 ? 2 : 1;
            refreshViews();
        } else if (i == R.id.tv_default_cert) {
            realNameFlag = 2;
            refreshViews();
        } else if (i == R.id.tv_person_cert) {
            realNameFlag = 1;
            refreshViews();
        } else if (i == R.id.iv_your_dw) {
            // Each extra-info toggle flips its flag between "1" and "2". Any other stored value,
            // such as null, becomes "1" on the first tap.
            companyFlag = "1".equals(companyFlag) ? "2" : "1";
            refreshViews();
        } else if (i == R.id.iv_your_zw) {
            jobFlag = "1".equals(jobFlag) ? "2" : "1";
            refreshViews();
        } else if (i == R.id.iv_your_bz) {
            remarksFlag =  "1".equals(remarksFlag) ? "2" : "1";
            refreshViews();
        } else if (i == R.id.ll_select_time) {
            // Hiding the keyboard first also brings back tvCreate, which the keyboard listener
            // hides while the keyboard is up.
            HideUtil.hideSoftKeyboard(this);
            showValidPopup();
        } else if (i == R.id.ll_add_people) {
            // setShowPeople handles EVENT_CREATE_ACTIVE_SHOW_PEOPLE lists on this screen and
            // merges them into the current people.
            ARouter.getInstance().build("/itsme/SelectContactActivity")
                    .withBoolean("isVisitor", true)
                    .navigation();
        } else if (i == R.id.tv_create) {
            // This blank check runs before submitForm's own validation. When any of the unit, job
            // or remark inputs is blank, as StringUtils judges it, a toast asks for the extra
            // information and nothing is sent.
            if (StringUtils.isEditTextBlank(etUnit) || StringUtils.isEditTextBlank(etJob) || StringUtils.isEditTextBlank(etRemark)) {
                ToastUtil.show(context, "请完善附加信息");
                return;
            }
            submitForm();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setShowPeople(EventMessage<List<ContactEntity>> event) {
        // Only EVENT_CREATE_ACTIVE_SHOW_PEOPLE messages change the list here. The new contacts are
        // merged into what is shown rather than replacing it.
        if (event.getCode() == EventCode.EVENT_CREATE_ACTIVE_SHOW_PEOPLE) {
            List<ContactEntity> data = event.getData();
            peopleAdapter.setData(mergeContacts(data));
        }
    }

    // Merges by phone number; newly selected contacts replace existing entries
    private List<ActiveContactEntity> mergeContacts(List<ContactEntity> added) {
        // A LinkedHashMap keeps first-insertion order, and put on an existing key keeps that key's
        // slot. For example, current [A/111, B/222] merged with added [C/222, D/333] gives [A, C,
        // D], with C taking B's place. Duplicate phones within either list also collapse to their
        // last entry.
        LinkedHashMap<String, ActiveContactEntity> mergedMap = new LinkedHashMap<>();
        List<ActiveContactEntity> first = peopleAdapter.getData();
        for (ActiveContactEntity entity : first) {
            mergedMap.put(entity.phoneNumber, entity);
        }
        for (ContactEntity entity : added) {
            // Each added contact becomes a new entry that carries only its name and phone.
            ActiveContactEntity activeContactEntity = new ActiveContactEntity(entity.contact_name, entity.contact_phone);
            mergedMap.put(entity.contact_phone, activeContactEntity);
        }
        List<ActiveContactEntity> result = new ArrayList<>();
        for (Map.Entry<String, ActiveContactEntity> entry : mergedMap.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePeople(EventMessage<ContactEntity> event) {
        // entity.id is used as a position in the adapter list, the same index onItemClick passes
        // out. An index outside the list throws IndexOutOfBoundsException. Codes other than change
        // and delete are ignored.
        switch (event.getCode()) {
            case EventCode.EVENT_CHANGE_ACTIVE_SHOW_PEOPLE: {
                ContactEntity entity = event.getData();
                ActiveContactEntity contactEntity = peopleAdapter.getData().get(entity.id);
                contactEntity.trueName = entity.contact_name;
                contactEntity.phoneNumber = entity.contact_phone;
                peopleAdapter.notifyDataSetChanged();
                break;
            }
            case EventCode.EVENT_DELETE_ACTIVE_SHOW_PEOPLE: {
                ContactEntity entity = event.getData();
                peopleAdapter.getData().remove(entity.id);
                peopleAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void showValidPopup() {
        // A new full-screen, focusable popup is inflated on each call. It offers a long-term
        // option and a date option, both handled by timeClickListener.
        View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_pop_valid, null);
        TextView tvTimeLong = popupView.findViewById(R.id.tv_time_long);
        LinearLayout llCreateTime = popupView.findViewById(R.id.ll_create_time);
        tvTimeLong.setOnClickListener(timeClickListener);
        llCreateTime.setOnClickListener(timeClickListener);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(llRoot, Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Choosing a date leaves the popup open until the date dialog's OK dismisses it.
            // Choosing long-term sets effectiveFlag to 1 and closes the popup at once;
            // effectiveDateText is left unchanged, and submitForm does not read it while the flag
            // is 1.
            if (i == R.id.ll_create_time) {
                buildDateTimeDialog();
            } else if (i == R.id.tv_time_long) {
                effectiveFlag = 1;
                tvEffectiveTime.setText("长期");
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Shows the date wheel. OK stores the date, closes the validity popup, formats the date into
     * effectiveDateText and sets effectiveFlag to 2. Cancel changes nothing, and the popup stays
     * open.
     */
    private DateTimeWheelDialog buildDateTimeDialog() {
        DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(context);
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.setShowConfig(2);
        dateTimeWheelDialog.setCancelButton(context.getString(R.string.cancel), null);
        dateTimeWheelDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date selectedDate) {
                CreateVisitorActivity.this.selectedDate = selectedDate;
                popupWindow.dismiss();
                effectiveDateText = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, selectedDate.getTime());
                tvEffectiveTime.setText(effectiveDateText);
                effectiveFlag = 2;
                return false;
            }
        });
        dateTimeWheelDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        // Default selection is 30 days from today, or the previously chosen date
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 30);
        Date selectDate = calendar.getTime();
        // The stored date is restored only when effectiveFlag is 2 and the shown text is not
        // blank. If parsing effectiveDateText fails, the 30-day default stays selected.
        if (effectiveFlag == 2 && !StringUtils.isEmpty(tvEffectiveTime.getText().toString().trim())) {
            try {
                selectDate = TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(effectiveDateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dateTimeWheelDialog.updateSelectedDate(selectDate);
        return dateTimeWheelDialog;
    }

    /**
     * Redraws every selector and the validity text from the state fields, so each click handler
     * only changes a field and then calls this.
     */
    private void refreshViews() {
        ivSetPeople.setSelected(setPeopleType != 1);
        tvContactEmpty.setVisibility(setPeopleType == 1 ? View.VISIBLE : View.GONE);
        llSetPeople.setVisibility(setPeopleType == 1 ? View.GONE : View.VISIBLE);
        tvDefaultCert.setSelected(realNameFlag == 2);
        tvPersonCert.setSelected(realNameFlag != 2);
        ivYourDw.setSelected("1".equals(companyFlag));
        ivYourZw.setSelected("1".equals(jobFlag));
        ivYourBz.setSelected("1".equals(remarksFlag));
        tvEffectiveTime.setText(effectiveFlag == 1 ? "长期" : effectiveDateText);
    }

    /**
     * Validates the form, then copies it into param in place. Nothing is sent if the trimmed name
     * is empty, or if mode 2 has no people.
     */
    private void submitForm() {
        String name = StringUtils.getTrimmedText(etVisitorName);
        String des = StringUtils.getTrimmedText(etVisitorDetail);
        if (StringUtils.isEmpty(name)) {
            ItsmeToast.showWarning(context, "请填写登记表名称");
            return;
        }
        if (setPeopleType == 2 && peopleAdapter.getData().size() == 0) {
            ItsmeToast.showWarning(context, "请选择邀请参加人员");
            return;
        }
        // Both branches set the same name; only user_type differs, "2" for enterprise users and
        // "1" otherwise.
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.user_type = "2";
            param.user_true_name = user.fullName;
        } else {
            param.user_type = "1";
            param.user_true_name = user.fullName;
        }
        param.user_phone_number = user.phoneNumber;
        param.visit_table_name = name;
        param.visit_table_type = String.valueOf(setPeopleType);
        param.visit_table_description = des;
        param.effective_flag = String.valueOf(effectiveFlag);
        String endTime = "";
        // The end time is the chosen date plus " 23:59", which initData splits back apart on the
        // space. Long-term tables send an empty end time.
        if (effectiveFlag != 1) {
            endTime = effectiveDateText + " 23:59";
        }
        param.end_time = endTime;
        param.real_name_flag = String.valueOf(realNameFlag);
        param.company_flag = companyFlag;
        param.job_flag = jobFlag;
        param.remarks_flag = remarksFlag;
        String company = StringUtils.getTrimmedText(etUnit);
        param.company_name = company;
        String job = StringUtils.getTrimmedText(etJob);
        param.job_name = job;
        String remarks = StringUtils.getTrimmedText(etRemark);
        param.remarks_name = remarks;
        // The assigned list is always set and stays empty unless the mode is 2, so switching back
        // to mode 1 leaves previously chosen people out of the request.
        List<VisitorContactEntity> visitorContactEntities = new ArrayList<>();
        if (setPeopleType == 2) {
            List<ActiveContactEntity> list = peopleAdapter.getData();
            for (ActiveContactEntity contactEntity : list) {
                VisitorContactEntity contactEntity1 = new VisitorContactEntity();
                contactEntity1.userTrueName = contactEntity.trueName;
                contactEntity1.userPhoneNumber = contactEntity.phoneNumber;
                visitorContactEntities.add(contactEntity1);
            }
        }
        param.assigned_user_list = visitorContactEntities;
        // Loading stays up through the certificate check and the requests. The failure branches
        // and the final success handlers hide it.
        showLoading(false);
        // The certificate check comes before any request. Its onComplete carries the flow on,
        // either to the enterprise permission query or straight to createOrModifyVisitTable.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String errorMsg) {
                hideLoading();
                ItsmeToast.showWarning(context, errorMsg);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                // Enterprise users need the activity permission before submitting
                if (UserManager.getInstance().isEnterpriseUser()) {
                    ApiManage.getInstance().queryUserEnterpriseAuth(enterpriseAuthListener);
                } else {
                    createOrModifyVisitTable();
                }
            }
        });
    }

    /**
     * Enterprise users reach createOrModifyVisitTable only when activity_auth is true. Otherwise
     * loading is hidden and a notice explains the missing permission.
     */
    private RxResultListener<UserEnterpriseAuthEntity> enterpriseAuthListener = new RxResultListener<UserEnterpriseAuthEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, UserEnterpriseAuthEntity data) {
            if (data.activity_auth) {
                createOrModifyVisitTable();
            } else {
                hideLoading();
                new CommonSureDialog(context)
                        .setTopText(getString(R.string.warm_notice))
                        .setTitle("您无该权限\n请联系企业管理员授权活动权限")
                        .setSureText(getString(R.string.i_know)).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * First step of the create path. The created table's hash and affairs_id go to signAndModify,
     * which signs them and calls createVisitTableSign.
     */
    private RxResultListener<CreateActiveEntity> createActiveListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity data) {
            signAndModify(data);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Last step of the create path. It shows success, posts EVENT_REFRESH_VISITOR_CHECK on the
     * event bus and closes the screen.
     */
    private RxResultListener<Object> createVisitorListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object data) {
            hideLoading();
            ItsmeToast.showWarning(context, "创建访客登记表成功");
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_VISITOR_CHECK));
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Used on the edit path. It signs the hash returned by editVisitTable with the default
     * certificate, with dialogInfo shown through loadingDialog. The signature and affairs_id then
     * go to signEditVisitTable, whose result reaches modifyVisitorListener. A signing error only
     * shows a toast.
     */
    private void signAndCreate(CreateActiveEntity entity) {
        CommonSignUtils.signWithDefaultCert(
                context,
                user.phoneNumber,
                user.entpriseName,
                user.identityType,
                entity.hash,
                0,
                loadingDialog,
                dialogInfo,
                new CertUtils.CerSignListener() {
                    @Override
                    public void onFinish(String signData) {
                        SignActivityInfoParam param = new SignActivityInfoParam();
                        param.signedData = signData;
                        param.affairs_id = entity.affairs_id;
                        ApiManage.getInstance().signEditVisitTable(param, modifyVisitorListener);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(context, msg);
                    }
                }
        );
    }

    /**
     * First step of the edit path. editVisitTable's result is handed to signAndCreate for signing.
     */
    private RxResultListener<CreateActiveEntity> changeVisitorListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity data) {
            signAndCreate(data);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Last step of the edit path. It shows success, posts EVENT_REFRESH_VISITOR_CHECK on the event
     * bus and closes the screen.
     */
    private RxResultListener<Object> modifyVisitorListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object data) {
            hideLoading();
            ItsmeToast.showWarning(context, "修改访客登记表成功");
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_VISITOR_CHECK));
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Used on the create path. It signs the hash returned by createVisitTable with the default
     * certificate and sends the signature with affairs_id to createVisitTableSign, whose result
     * reaches createVisitorListener.
     */
    private void signAndModify(CreateActiveEntity entity) {
        CommonSignUtils.signWithDefaultCert(
                context,
                user.phoneNumber,
                user.entpriseName,
                user.identityType,
                entity.hash,
                0,
                loadingDialog,
                dialogInfo,
                new CertUtils.CerSignListener() {
                    @Override
                    public void onFinish(String signData) {
                        SignActivityInfoParam param = new SignActivityInfoParam();
                        param.signedData = signData;
                        param.affairs_id = entity.affairs_id;
                        ApiManage.getInstance().createVisitTableSign(param, createVisitorListener);
                    }

                    @Override
                    public void onError(String msg) {
                        ItsmeToast.showWarning(context, msg);
                    }
                }
        );
    }

    /**
     * Progress text for the signing dialog. createOrModifyVisitTable sets it just before its
     * request, so it reflects the current mode and table name.
     */
    private DialogInfo dialogInfo;

    /**
     * Sends param to createVisitTable or editVisitTable according to visitType. Either answer then
     * goes through signing and a second, signed request.
     */
    private void createOrModifyVisitTable() {
        if (visitType == TYPE_CREATE) {
            dialogInfo = new DialogInfo("正在创建", param.visit_table_name);
            ApiManage.getInstance().createVisitTable(param, createActiveListener);
        } else {
            dialogInfo = new DialogInfo("正在修改", param.visit_table_name);
            ApiManage.getInstance().editVisitTable(param, changeVisitorListener);
        }
    }

    /**
     * Opened from iv_hint; it shows the example panel for the certificate options.
     */
    private void showCertExample() {
        PersonCertExampleDialog dialog = new PersonCertExampleDialog(context);
        dialog.setCancelable(true);
        dialog.show();
        dialog.showExamplePanel();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus and cancels each of the five request listeners used by
        // the submit chain.
        super.onDestroy();
        EventBusManager.unregister(this);
        createActiveListener.cancel();
        createVisitorListener.cancel();
        changeVisitorListener.cancel();
        modifyVisitorListener.cancel();
        enterpriseAuthListener.cancel();
    }
}
