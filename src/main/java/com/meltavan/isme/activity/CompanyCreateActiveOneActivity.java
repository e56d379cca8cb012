/*
 * Runs the first step of a form that creates or changes an activity. It collects the name,
 * address, start and end times and details, validates them, and hands a CreateActiveOneParam plus
 * the mode to /itsme/CompanyCreateActiveTwoActivity. ARouter injection in initRegister supplies
 * the mode and any existing param, and initData and initListener read both, so injection has to
 * happen before they run. The two date pickers and initData set the startTime and endTime Dates
 * alongside the text in the time fields. submitForm checks those Dates but sends the text. The
 * screen closes when an EVENT_REFRESH_ACTIVE_LIST event arrives.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/CompanyCreateActiveOneActivity")
public class CompanyCreateActiveOneActivity extends BaseActivity {

    private Context context = this;

    @BindView(R.id.et_active_name)
    public EditText etActiveName;
    @BindView(R.id.et_active_address)
    public EditText etActiveAddress;
    @BindView(R.id.et_start_time)
    public EditText etStartTime;
    @BindView(R.id.ll_start_time)
    public LinearLayout llStartTime;
    @BindView(R.id.et_end_time)
    public EditText etEndTime;
    @BindView(R.id.ll_end_time)
    public LinearLayout llEndTime;
    @BindView(R.id.et_active_detail)
    public EditText etActiveDetail;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_next)
    public TextView tvNext;

    //开始时间
    private Date startTime;
    //结束时间
    private Date endTime;

    /**
     * Mode values for type. Only TYPE_CHANGE prefills the form, while any value other than
     * TYPE_CREATE gets the change title.
     */
    public static final int TYPE_CREATE = 0;
    public static final int TYPE_CHANGE = 1;

    @Autowired
    public int type;

    @Autowired
    public CreateActiveOneParam param;

    @Override
    public void initData() {
        // Editing requires a non-null param. The texts are shown as given, and the times are
        // parsed with the DATE_TO_MINUTE pattern.
        if (TYPE_CHANGE == type) {
            etActiveName.setText(param.activity_name);
            etActiveAddress.setText(param.activity_addr);
            etStartTime.setText(param.time_start);
            etEndTime.setText(param.time_end);
            etActiveDetail.setText(param.activity_info);
            try {
                startTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(param.time_start);
                // Both parses share one try block. If time_start fails, time_end is never parsed
                // and both Dates stay null, so submitForm rejects the form until new times are
                // picked.
                endTime = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(param.time_end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the end time picker. The callback stores the chosen Date in endTime and the formatted
     * text in etEndTime, and onClick ignores the returned dialog.
     */
    private DateTimeWheelDialog showEndTimeDialog() {
        DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(context);
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.setShowConfig(4);
        dateTimeWheelDialog.setCancelButton(getString(R.string.cancel), null);
        dateTimeWheelDialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date startDate) {
                // Rejects a pick more than one minute in the past with a warning and returns true.
                // At 10:00:00, for example, the limit is 09:59:00, so 09:59:30 is accepted and
                // 09:58 is not. An accepted pick returns false. The end is not compared with the
                // start here; submitForm does that.
                if (startDate.before(new Date(System.currentTimeMillis() - 1 * 60 * 1000))) {
                    ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
                    return true;
                }
                endTime = startDate;
                etEndTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.DATE_TO_MINUTE, startDate.getTime()));
                return false;
            }
        });
        dateTimeWheelDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);

        // Preselects the time already in the field, or now when the field is blank or its text
        // fails to parse.
        Date curDate = new Date();
        if (!StringUtils.isBlank(StringUtils.getTrimmedText(etEndTime))) {
            try {
                curDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(StringUtils.getTrimmedText(etEndTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        dateTimeWheelDialog.updateSelectedDate(curDate);
        return dateTimeWheelDialog;
    }

    /**
     * Mirrors showEndTimeDialog but writes startTime and etStartTime, with the same one-minute
     * past limit.
     */
    private DateTimeWheelDialog showStartTimeDialog() {
        DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(context);
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.setShowConfig(4);
        dateTimeWheelDialog.setCancelButton(getString(R.string.cancel), null);
        dateTimeWheelDialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date startDate) {
                if (startDate.before(new Date(System.currentTimeMillis() - 1 * 60 * 1000))) {
                    ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
                    return true;
                }
                startTime = startDate;
                etStartTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.DATE_TO_MINUTE, startDate.getTime()));
                return false;
            }
        });
        dateTimeWheelDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);

        Date curDate = new Date();
        if (!StringUtils.isBlank(StringUtils.getTrimmedText(etStartTime))) {
            try {
                curDate = TimeUtil.TimePattern.DATE_TO_MINUTE.createFormat().parse(StringUtils.getTrimmedText(etStartTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        dateTimeWheelDialog.updateSelectedDate(curDate);
        return dateTimeWheelDialog;
    }

    @Override
    public void initRegister() {
        // Fills type and param from the launch extras. initData and initListener depend on these
        // values.
        ARouter.getInstance().inject(this);

        // Paired with the unregister call in onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        immersionBar.keyboardEnable(true).init();
        // Hides the next button while the soft keyboard is up and shows it again when the keyboard
        // closes.
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                tvNext.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initListener() {
        tvTitle.setText(type == TYPE_CREATE ? R.string.create_active : R.string.change_active);
    }

    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        // Any EVENT_REFRESH_ACTIVE_LIST message finishes this screen, and other codes are ignored.
        if (eventMessage.getCode() == EventCode.EVENT_REFRESH_ACTIVE_LIST) {
            //关闭此页面
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_create_active_one;
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.et_start_time, R.id.ll_start_time, R.id.et_end_time, R.id.ll_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                submitForm();
                break;
            case R.id.iv_back:
                finish();
                break;
            // The row and the text field inside it open the same picker.
            case R.id.ll_start_time:
            case R.id.et_start_time:
                showStartTimeDialog();
                break;
            case R.id.ll_end_time:
            case R.id.et_end_time:
                showEndTimeDialog();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a warning. The address and details
     * may be blank.
     */
    private void submitForm() {
        String active_name = StringUtils.getTrimmedText(etActiveName);
        String active_address = StringUtils.getTrimmedText(etActiveAddress);
        String start_time = StringUtils.getTrimmedText(etStartTime);
        String end_time = StringUtils.getTrimmedText(etEndTime);
        String active_detail = StringUtils.getTrimmedText(etActiveDetail);

        if (StringUtils.isBlank(active_name)) {
            ItsmeToast.showWarning(context, "请输入活动名称");
            return;
        }

        if (StringUtils.isBlank(start_time)) {
            ItsmeToast.showWarning(context, "请选择开始时间");
            return;
        }

        if (StringUtils.isBlank(end_time)) {
            ItsmeToast.showWarning(context, "请选结束时间");
            return;
        }

        // Repeats the one-minute past check at submit time, because a start chosen earlier, or
        // loaded for editing, may have fallen behind the clock by then.
        if (startTime == null || startTime.before(new Date(System.currentTimeMillis() - 1 * 60 * 1000))) {
            ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
            return;
        }

        // Equal start and end times pass, because only a start strictly after the end is rejected.
        if (startTime == null || endTime == null || startTime.after(endTime)) {
            ItsmeToast.showWarning(context, getString(R.string.endtime_not_before_starttime));
            return;
        }

        if (param == null) {
            param = new CreateActiveOneParam();
        }
        param.activity_name = active_name;
        param.activity_addr = active_address;
        // param receives the trimmed field text, not the parsed Dates.
        param.time_start = start_time;
        param.time_end = end_time;
        param.activity_info = active_detail;

        // Passes the mode along with the filled param to the next step. This screen stays open
        // until the refresh event or the back icon closes it.
        ARouter.getInstance().build("/itsme/CompanyCreateActiveTwoActivity")
                .withSerializable("param", param)
                .withInt("type", type)
                .navigation();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from delivering events to the destroyed activity.
        super.onDestroy();

        EventBusManager.unregister(this);
    }

}
