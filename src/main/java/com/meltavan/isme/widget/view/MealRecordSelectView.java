/*
 * Filter panel for a meal record list: it fills one MealRecordParam from two text fields and four
 * date pickers. The param is created in initView with the current user's phone number, identity
 * type and a page size of 10. Each picker stores the chosen Date, shows it as a date, and writes
 * the same date with a start-of-day or end-of-day time into param. The sure button checks that
 * each start is not after its end and then hands param to the listener, and reset clears both
 * param and the screen. Views must be bound before param is built, so every constructor ends in
 * initView.
 */
package com.meltavan.isme.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.entity.mealparam.MealRecordParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.xw.repo.XEditText;

import java.util.Date;

public class MealRecordSelectView extends LinearLayout {
    private Context context;
    @BindView(R.id.et_company_name)
    public XEditText etCompanyName;
    @BindView(R.id.tv_create_start_time)
    public TextView tvCreateStartTime;
    @BindView(R.id.tv_create_end_time)
    public TextView tvCreateEndTime;
    @BindView(R.id.tv_use_start_time)
    public TextView tvUseStartTime;
    @BindView(R.id.tv_use_end_time)
    public TextView tvUseEndTime;
    @BindView(R.id.et_document_name)
    public XEditText etDocumentName;

    /**
     * May be null; submit then does nothing beyond the date checks.
     */
    private WorkSelectListener listener;
    /**
     * One instance is reused for every submit, so the listener receives the same object each time,
     * updated in place.
     */
    private MealRecordParam param;


    /**
     * 发起开始时间
     */
    private Date launchStartDate;
    /**
     * 发起结束时间
     */
    private Date launchEndDate;
    /**
     * 使用开始时间
     */
    private Date useStartDate;
    /**
     * 使用结束时间
     */
    private Date useEndDate;

    public MealRecordSelectView(Context context) {
        this(context,null);
    }

    private void initView() {
        View selectView = LinearLayout.inflate(getContext(), R.layout.view_meal_record_select, this);
        ButterKnife.bind(this, selectView);
        param = new MealRecordParam();
        // Requires a logged-in user when the view is constructed, since getCurrentUser is
        // dereferenced here.
        param.userName = UserManager.getInstance().getCurrentUser().getPhoneNumber();
        param.isEnterprise = UserManager.getInstance().getCurrentUser().identityType;
        param.pageSize = 10;
    }


    //选择发起开始时间
    private void showLaunchStartPicker() {
        //默认时间选择
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.setShowConfig(2);
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date date) {
                // The Date is kept for the order check in submit and for reopening the picker at
                // this choice.
                launchStartDate = date;
                param.launchStartTime = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                tvCreateStartTime.setText(param.launchStartTime);
                // The field first holds the bare date so the label shows it, then gets the
                // start-of-day time appended so the query starts at the beginning of that day;
                // swapping these two steps would put the time into the label.
                param.launchStartTime = param.launchStartTime + " 00:00:00";
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        // Reopens at the previous choice, or at today if none has been made or reset cleared it.
        dialog.updateSelectedDate(launchStartDate == null ? new Date() : launchStartDate);
    }

    //选择发起结束时间
    private void showLaunchEndPicker() {
        //默认时间
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.setShowConfig(2);
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date date) {
                launchEndDate = date;
                param.launchEndTime = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                tvCreateEndTime.setText(param.launchEndTime);
                // The end time gets 23:59:59 so the whole end day is included.
                param.launchEndTime = param.launchEndTime + " 23:59:59";
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        dialog.updateSelectedDate(launchEndDate == null ? new Date() : launchEndDate);
    }

    //选择使用开始时间
    private void showUseStartPicker() {
        //默认时间选择
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.setShowConfig(2);
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date date) {
                useStartDate = date;
                // Same pattern as the launch pickers: the Date is kept, the label shows the date
                // only, and param gets the time added.
                param.useStartTime = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                tvUseStartTime.setText(param.useStartTime);
                param.useStartTime = param.useStartTime + " 00:00:00";
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        dialog.updateSelectedDate(useStartDate == null ? new Date() : useStartDate);
    }

    //选择使用结束时间
    private void showUseEndPicker() {
        //默认时间
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.setShowConfig(2);
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date date) {
                useEndDate = date;
                param.useEndTime = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                tvUseEndTime.setText(param.useEndTime);
                // Same format as the other pickers: shown as a date, sent with " 23:59:59"
                // appended so the whole end day is included.
                param.useEndTime = param.useEndTime + " 23:59:59";
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        dialog.updateSelectedDate(useEndDate == null ? new Date() : useEndDate);
    }

    //点击提交按钮
    private void submit() {
        // Each pair is checked only when both ends are set, so an open-ended range passes.
        // Date.after is strict, so equal start and end dates are allowed, while a start one day
        // after the end shows a warning and stops the submit.
        if (useStartDate != null && useEndDate != null) {
            if (useStartDate.after(useEndDate)) {
                ItsmeToast.showWarning(context, "使用时间的开始时间不能晚于结束时间");
                return;
            }
        }

        // Checked after the use range, so if both ranges are reversed only the use-time warning
        // appears.
        if (launchStartDate != null && launchEndDate != null) {
            if (launchStartDate.after(launchEndDate)) {
                ItsmeToast.showWarning(context, "发起时间的开始时间不能晚于结束时间");
                return;
            }
        }

        // The text fields are read only here, at submit, so typing alone never changes param;
        // etCompanyName's trimmed text goes into orderCode.
        if (listener!=null){
            param.documentName = StringUtils.getTrimmedText(etDocumentName);
            param.orderCode = StringUtils.getTrimmedText(etCompanyName);
            listener.onWorkSelected(param);
        }
    }


    /**
     * One handler for all six clickable views, dispatching on the view id; each time label opens
     * its own picker.
     */
    @OnClick({R.id.tv_create_end_time, R.id.tv_create_start_time, R.id.tv_reset, R.id.tv_sure, R.id.tv_use_start_time, R.id.tv_use_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create_end_time://发起结束时间
                showLaunchEndPicker();
                break;
            case R.id.tv_create_start_time://发起开始时间
                showLaunchStartPicker();
                break;
            case R.id.tv_use_start_time://使用开始时间
                showUseStartPicker();
                break;
            case R.id.tv_use_end_time://使用结束时间
                showUseEndPicker();
                break;
            case R.id.tv_reset://重置
                reset();
                break;
            case R.id.tv_sure://应用
                submit();
                break;
            default:
                break;
        }
    }

    public void setWorkSelectListener(WorkSelectListener workSelectListener){
        this.listener = workSelectListener;
    }

    /**
     * Hides the soft keyboard for v's window, then sets the activity window to keep it hidden; the
     * manager lookup is null-checked before use.
     */
    public void hideKeyboard(Activity context, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Also clears the Date fields, so the next submit skips both order checks and each picker
     * reopens at today; nothing is sent to the listener until the next submit.
     */
    public void reset(){
        param.documentName = "";
        param.orderCode = "";
        param.launchStartTime = "";
        param.launchEndTime = "";
        param.useStartTime = "";
        param.useEndTime = "";
        etDocumentName.setText("");
        etCompanyName.setText("");
        tvCreateStartTime.setText("");
        tvCreateEndTime.setText("");
        tvUseStartTime.setText("");
        tvUseEndTime.setText("");
        launchStartDate = null;
        launchEndDate = null;
        useStartDate = null;
        useEndDate = null;
    }

    public MealRecordSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MealRecordSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context is stored before initView; the pickers use it to build dialogs and read strings.
        this.context = context;
        initView();
    }

    /**
     * Receives the filled param each time a submit passes its checks while a listener is set.
     */
    public interface WorkSelectListener{
        void onWorkSelected(MealRecordParam param);
    }
}
