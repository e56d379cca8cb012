/*
 * A filter panel with a keyword field and start and end date fields whose dates are chosen in
 * wheel dialogs. Confirming a picker sets both the field text and the matching Date field. The
 * confirm button checks that the two dates are in order, copies the texts into the kept
 * WorkSelectEntity and hands it to the listener. The entity holds the last confirmed values so
 * showEntity can put them back, and reset replaces it. Each constructor that builds the view
 * stores context before initViews, because dialogs, strings and toasts depend on it.
 */
package com.meltavan.isme.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.isme.R;

import java.text.ParseException;
import java.util.Date;

public class CompanyWorkSelectView extends LinearLayout {
    @BindView(R.id.et_active_key)
    public EditText etActiveKey;
    @BindView(R.id.et_start_time)
    public EditText etStartTime;
    @BindView(R.id.ll_start_time)
    public LinearLayout llStartTime;
    @BindView(R.id.et_end_time)
    public EditText etEndTime;
    @BindView(R.id.ll_end_time)
    public LinearLayout llEndTime;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    private Context context;
    /**
     * Holds the last confirmed filter and is changed in place on confirm, so the listener gets the
     * same object on every confirm until a reset swaps it.
     */
    private WorkSelectEntity entity;
    /**
     * startDate and endDate are read only by the order check on confirm; what gets emitted is the
     * field text.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Opens the end-date wheel preset to the date shown in the end field, or to now when that
     * field is blank.
     */
    private DateTimeWheelDialog showEndTimePicker() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.setShowConfig(2);
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View positiveButton, @NonNull Date date) {
                // endDate is set when the picker is confirmed or the panel is restored. The range
                // check compares it, not the field text.
                endDate = date;
                etEndTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime()));
                return false;
            }
        });
        // The selectable range is the dialog's own default bounds, not anything tied to the start
        // date.
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        Date date = new Date();
        if (!StringUtils.isBlank(StringUtils.getTrimmedText(etEndTime))) {
            // If the text does not parse, date keeps the current time, so the wheel opens on now
            // instead of failing.
            try {
                date = TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(StringUtils.getTrimmedText(etEndTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.updateSelectedDate(date);
        return dialog;
    }

    /**
     * Same flow as showEndTimePicker, but for the start field and startDate.
     */
    private DateTimeWheelDialog showStartTimePicker() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.setShowConfig(2);
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View positiveButton, @NonNull Date date) {
                startDate = date;
                etStartTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime()));
                return false;
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        Date date = new Date();
        if (!StringUtils.isBlank(StringUtils.getTrimmedText(etStartTime))) {
            try {
                date = TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(StringUtils.getTrimmedText(etStartTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.updateSelectedDate(date);
        return dialog;
    }

    /**
     * Hides the keyboard for the given view's window and also switches the activity window to keep
     * it hidden. It is static, so it needs an Activity passed in rather than using this view's
     * context.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.view_company_work_select, this);
        ButterKnife.bind(this, view);
        // Swallow clicks so they don't reach views underneath
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Created here so that onClick and showEntity always have an entity to read and write.
        entity = new WorkSelectEntity();
    }

    /**
     * Restores the last confirmed values into the inputs. startDate and endDate are set from the
     * restored times.
     */
    public void showEntity() {
        etActiveKey.setText(entity.key);
        etStartTime.setText(entity.startTime);
        etEndTime.setText(entity.endTime);
        try {
            // A blank time gives a null date. Both parses share one try, so a bad start time also
            // skips the endDate assignment.
            startDate = StringUtils.isBlank(entity.startTime) ? null : TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(entity.startTime);
            endDate = StringUtils.isBlank(entity.endTime) ? null : TimeUtil.TimePattern.YEAR_RAIL.createFormat().parse(entity.endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.et_start_time, R.id.ll_start_time, R.id.et_end_time, R.id.ll_end_time, R.id.tv_reset, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_start_time://查询起始时间
            case R.id.ll_start_time:
                showStartTimePicker();
                break;
            case R.id.et_end_time://查询终止时间
            case R.id.ll_end_time:
                showEndTimePicker();
                break;
            case R.id.tv_reset:
                // Clears the inputs and replaces the saved entity. startDate and endDate keep
                // their values, and the order check reads them only when both fields hold text
                // again.
                etActiveKey.setText("");
                etStartTime.setText("");
                etEndTime.setText("");
                entity = new WorkSelectEntity();
                break;
            case R.id.tv_sure:
                // Without a listener, confirm does nothing at all, not even the range check.
                if (listener != null) {
                    String start = etStartTime.getText().toString();
                    String end = etEndTime.getText().toString();
                    // The dates are compared only when both fields are filled. If the start is
                    // later than the end, a warning appears and the method returns with the entity
                    // unchanged. Equal dates pass because after() is strict.
                    if (!StringUtils.isBlank(start) && !StringUtils.isBlank(end) && startDate.after(endDate)) {
                        ItsmeToast.showWarning(context, "查询终止时间不得早于开始时间");
                        return;
                    }
                    // The keyword is trimmed, but the times are stored exactly as displayed.
                    entity.key = StringUtils.getTrimmedText(etActiveKey);
                    entity.startTime = etStartTime.getText().toString();
                    entity.endTime = etEndTime.getText().toString();
                    listener.onWorkSelected(entity);
                }
                break;
        }
    }

    private WorkSelectListener listener;

    public void setWorkSelectListener(WorkSelectListener workSelectListener) {
        this.listener = workSelectListener;
    }

    public interface WorkSelectListener {
        void onWorkSelected(WorkSelectEntity entity);
    }

    public CompanyWorkSelectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Delegates with a default style of 0, so initViews runs only once, in the three-argument
     * constructor.
     */
    public CompanyWorkSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyWorkSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
