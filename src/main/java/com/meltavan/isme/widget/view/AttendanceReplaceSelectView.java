/*
 * Filter panel where the user types a name and picks a year and month, then confirms to hand both
 * back as a WorkSelectEntity. Picking opens a DateTimeWheelDialog preset to the date already in
 * the time field, and its OK button writes the chosen month into that field. Reset clears both
 * fields and starts a fresh entity. Sure copies the current field values into the entity and
 * passes it to WorkSelectListener. fillViews goes the other way, showing the entity's values in
 * the fields.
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

public class AttendanceReplaceSelectView extends LinearLayout {

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_select_time)
    public EditText etSelectTime;
    @BindView(R.id.ll_select_time)
    public LinearLayout llSelectTime;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    /**
     * Kept for building the dialog and reading its button strings.
     */
    private Context context;
    /**
     * Written when the dialog's OK is pressed; Sure reports the time field's text, not this value.
     */
    private Date selectedDate;

    private WorkSelectListener listener;

    private WorkSelectEntity entity;

    public interface WorkSelectListener {
        void onSelected(WorkSelectEntity entity);
    }

    public AttendanceReplaceSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AttendanceReplaceSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendanceReplaceSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LinearLayout.inflate(getContext(), R.layout.view_attendance_replace_detail_select, this);
        ButterKnife.bind(this, view);

        // An empty click listener makes the inflated view clickable, so taps on its background are
        // consumed instead of reaching views behind it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A blank entity until Sure fills it or Reset replaces it.
        entity = new WorkSelectEntity();
    }

    public void fillViews() {
        etName.setText(entity.key);
        etSelectTime.setText(entity.selectTime);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(final Activity context, final View view) {
        // Hides the soft keyboard for the view's window, then sets the activity window's input
        // mode so the keyboard stays hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private DateTimeWheelDialog showTimeDialog() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();

        dialog.setShowConfig(1);

        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date selectedDate) {
                AttendanceReplaceSelectView.this.selectedDate = selectedDate;
                // The field holds the month in YEAR_AND_MONTH form, which the parse below reads
                // back the next time the dialog opens.
                etSelectTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_AND_MONTH, selectedDate.getTime()));
                return false;
            }
        });

        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        // Defaults to now; a blank field, or text that fails to parse, leaves the wheel on the
        // current date.
        Date selectedDate = new Date();
        if (!StringUtils.isBlank(StringUtils.getTrimmedText(etSelectTime))) {
            try {
                selectedDate = TimeUtil.TimePattern.YEAR_AND_MONTH.createFormat().parse(StringUtils.getTrimmedText(etSelectTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.updateSelectedDate(selectedDate);
        return dialog;
    }

    @OnClick({R.id.et_select_time, R.id.ll_select_time, R.id.tv_reset, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_select_time:
            case R.id.ll_select_time:
                // 选择年月
                showTimeDialog();
                break;
            case R.id.tv_reset:
                etName.setText("");
                etSelectTime.setText("");
                // A new entity is created rather than cleared, so one already handed to the
                // listener keeps its values.
                entity = new WorkSelectEntity();
                break;
            case R.id.tv_sure:
                if (listener != null) {
                    // The time text is taken untrimmed while the name is trimmed; the same entity
                    // instance is passed on every Sure until Reset replaces it.
                    String selectedTime = etSelectTime.getText().toString();
                    entity.key = StringUtils.getTrimmedText(etName);
                    entity.selectTime = selectedTime;
                    listener.onSelected(entity);
                }
                break;
        }
    }

    public void setWorkSelectListener(WorkSelectListener listener) {
        this.listener = listener;
    }
}
