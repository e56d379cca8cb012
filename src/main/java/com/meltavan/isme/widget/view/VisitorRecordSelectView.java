/*
 * Builds a filter form from an inflated layout and collects the user's choices into a
 * VisitorSelectEntity, which the Sure button hands to a registered WorkSelectListener. Every
 * constructor inflates and binds first, so the bound view fields and selectEntity exist from
 * construction on. Clicks arrive through onClick, which opens a month picker, toggles one of two
 * certificate options, resets the form or submits. The chosen month range and certificate flag
 * live in selectEntity between clicks, while checkDate and createDate only remember the last
 * picker choice for the next opening.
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

import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.entity.VisitorSelectEntity;
import com.meltavan.isme.R;
import com.evvilio.filepickerlibrary.util.DateUtils;
import com.xw.repo.XEditText;

import java.util.Date;

/**
 * Filter panel for visitor records.
 */
public class VisitorRecordSelectView extends LinearLayout {

    @BindView(R.id.et_table_name)
    public XEditText etTableName;

    @BindView(R.id.et_check_time)
    public XEditText etCheckTime;

    @BindView(R.id.ll_check_time)
    public LinearLayout llCheckTime;

    @BindView(R.id.tv_default_cert)
    public TextView tvDefaultCert;

    @BindView(R.id.tv_person_cert)
    public TextView tvPersonCert;

    @BindView(R.id.tv_reset)
    public TextView tvReset;

    @BindView(R.id.tv_sure)
    public TextView tvSure;

    /**
     * Used to build dialogs and to read string resources.
     */
    private Context context;

    /**
     * Accumulates filter values across clicks; resetForm replaces it rather than clearing it, so
     * an entity already handed to the listener keeps its values after a reset.
     */
    private VisitorSelectEntity selectEntity;
    /**
     * Last accepted picker dates; null means the next picker opens at the current time.
     */
    private Date checkDate;
    private Date createDate;

    /**
     * Calls initViews directly, while the other two constructors reach it through the
     * three-argument one, so each construction path inflates exactly once.
     */
    public VisitorRecordSelectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Passes 0 as defStyleAttr, so no default style attribute from the theme is applied.
     */
    public VisitorRecordSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitorRecordSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The dialog is shown before it is configured; setShowConfig(1) is passed to
     * DateTimeWheelDialog unchanged.
     */
    private void showCheckTimePicker() {
        DateTimeWheelDialog dialogBirthDay = new DateTimeWheelDialog(context);
        dialogBirthDay.show();
        dialogBirthDay.setShowConfig(1);
        dialogBirthDay.setCancelButton(context.getString(R.string.cancel), null);
        dialogBirthDay.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date d) {
                // Reject dates more than a minute in the future
                if (d.after(new Date(System.currentTimeMillis() + 60 * 1000))) {
                    // On rejection nothing in the form changes; the callback returns true here and
                    // false on acceptance.
                    ItsmeToast.showWarning(context, "所设置时间不能晚于当前时间");
                    return true;
                } else {
                    checkDate = d;

                    // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1 to
                    // get the calendar year and the 1-based month for the day count.
                    int day = DateUtils.getDaysOfMonth(d.getYear() + 1900, d.getMonth() + 1);
                    String end_time = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_AND_MONTH, d.getTime());

                    // The filter covers the whole picked month: if the formatted month is M and it
                    // has 30 days, start becomes M-01 and stop becomes M-30.
                    selectEntity.end_time_start = String.format("%s-01", end_time);
                    selectEntity.end_time_stop = String.format("%s-%s", end_time, day);

                    // The field shows only the month, not the day range stored in the entity.
                    etCheckTime.setText(end_time);
                    return false;
                }
            }
        });
        dialogBirthDay.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        // Reopens at the last accepted month if there is one, otherwise at the current time.
        dialogBirthDay.updateSelectedDate(checkDate == null ? new Date() : checkDate);
    }

    private void showCreateTimePicker() {
        DateTimeWheelDialog dialogBirthDay = new DateTimeWheelDialog(context);
        dialogBirthDay.show();
        dialogBirthDay.setShowConfig(2);
        dialogBirthDay.setCancelButton(context.getString(R.string.cancel), null);
        dialogBirthDay.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date d) {
                // Remembered so that the next opening of this picker starts at the same date.
                createDate = d;
                selectEntity.create_time_stop = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, d.getTime());

                etCheckTime.setText(selectEntity.create_time_stop);
                return false;
            }
        });
        dialogBirthDay.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        dialogBirthDay.updateSelectedDate(createDate == null ? new Date() : createDate);
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children to it, so the binding
        // finds them inside this view.
        View view = LinearLayout.inflate(getContext(), R.layout.view_visitor_record_select, this);
        // After this call the @BindView fields are set, and clicks on the listed ids reach
        // onClick.
        ButterKnife.bind(this, view);
        selectEntity = new VisitorSelectEntity();
    }

    /**
     * Hides the soft keyboard of view's window, then sets the activity window to keep it hidden;
     * the null check on InputMethodManager skips only the first step.
     */
    public void hideKeyboard(final Activity context, final View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Clears both pickers' memory, the text fields and both certificate selections; real_name_flag
     * and the date range are dropped along with the old entity.
     */
    public void resetForm() {
        selectEntity = new VisitorSelectEntity();
        checkDate = null;
        createDate = null;

        etTableName.setText("");
        etCheckTime.setText("");
        tvDefaultCert.setSelected(false);
        tvPersonCert.setSelected(false);
    }

    @OnClick({R.id.ll_check_time, R.id.tv_default_cert, R.id.tv_person_cert, R.id.tv_reset, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_time:
                showCheckTimePicker();
                break;

            case R.id.tv_default_cert:
                // The two certificate options are exclusive: each click sets the flag and selects
                // only its own view, and clicking the same one again leaves it selected.
                selectEntity.real_name_flag = "2";
                tvDefaultCert.setSelected(true);
                tvPersonCert.setSelected(false);
                break;

            case R.id.tv_person_cert:
                selectEntity.real_name_flag = "1";
                tvDefaultCert.setSelected(false);
                tvPersonCert.setSelected(true);
                break;

            case R.id.tv_reset:
                resetForm();
                break;

            case R.id.tv_sure:
                // Without a listener the click does nothing. Keywords are read from the text field
                // only at submission, so typing alone never updates the entity.
                if (listener != null) {
                    selectEntity.keywords = etTableName.getTextTrimmed();
                    // The listener receives the live entity, which later clicks keep changing
                    // until resetForm replaces it.
                    listener.onSelected(selectEntity);
                }
                break;
        }
    }

    /**
     * Optional; read only when Sure is clicked.
     */
    private WorkSelectListener listener;

    public void setWorkSelectListener(WorkSelectListener listener) {
        this.listener = listener;
    }

    public interface WorkSelectListener {
        void onSelected(VisitorSelectEntity entity);
    }
}
