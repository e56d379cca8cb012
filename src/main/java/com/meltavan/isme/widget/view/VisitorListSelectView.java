/*
 * Filter panel that collects a keyword, a validity-period choice, a status choice, a certification
 * choice, and creation and expiry date ranges picked from wheel dialogs. Each option tap writes a
 * code into a VisitorSelectEntity and updates the selected state of the buttons in its group.
 * Picked dates are kept both as Date fields, used for checks, and as formatted strings in the
 * entity. Confirming runs submit, which validates the dates and only then reads the keyword and
 * hands the entity to the WorkSelectListener. reset replaces the entity and clears every input.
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
import com.xw.repo.XEditText;

import java.util.Date;

/*
 * @Description: 访客列表自定义筛选
 */
public class VisitorListSelectView extends LinearLayout {
    @BindView(R.id.et_key_word)
    public XEditText etKeyWord;
    @BindView(R.id.tv_long_date)
    public TextView tvLongDate;
    @BindView(R.id.tv_expire_date)
    public TextView tvExpireDate;
    @BindView(R.id.et_create_start_time)
    public XEditText etCreateStartTime;
    @BindView(R.id.et_create_end_time)
    public XEditText etCreateEndTime;
    @BindView(R.id.et_expire_start_time)
    public XEditText etExpireStartTime;
    @BindView(R.id.et_expire_end_time)
    public XEditText etExpireEndTime;
    @BindView(R.id.ll_expire_date)
    public LinearLayout llExpireDate;
    @BindView(R.id.tv_normal)
    public TextView tvNormal;
    @BindView(R.id.tv_stop)
    public TextView tvStop;
    @BindView(R.id.tv_expire)
    public TextView tvExpire;
    @BindView(R.id.tv_default_cert)
    public TextView tvDefaultCert;
    @BindView(R.id.tv_person_cert)
    public TextView tvPersonCert;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    /**
     * Used to show toasts, look up button strings and build the date dialogs.
     */
    private Context context;
    /**
     * The same instance is passed on each submit until reset replaces it, so edits made after a
     * submit still change the object the listener received.
     */
    private VisitorSelectEntity entity;
    private WorkSelectListener workSelectListener;
    /**
     * These four Date fields mirror the strings in entity. submit compares them, and each picker
     * opens on its own previous value or on the current time.
     */
    private Date createStartDate;// 创建时间 起始
    private Date createEndDate;// 创建时间 截止
    private Date expireStartDate;// 有效期 起始
    private Date expireEndDate;// 有效期 截止

    public interface WorkSelectListener {
        void onSelected(VisitorSelectEntity entity);
    }

    /**
     * Builds the panel in code; the AttributeSet constructors below serve inflation from XML.
     */
    public VisitorListSelectView(Context context, View headView) {
        super(context);
        this.context = context;
        initView();
    }

    public VisitorListSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitorListSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views to this LinearLayout before
        // ButterKnife binds the fields and click handlers.
        ButterKnife.bind(this, LinearLayout.inflate(getContext(), R.layout.view_visitor_list_select, this));

        // A fresh entity, the same state as after reset.
        entity = new VisitorSelectEntity();
    }

    @OnClick({R.id.tv_long_date, R.id.tv_expire_date, R.id.ll_expire_start_time, R.id.ll_expire_end_time, R.id.ll_create_start_time, R.id.ll_create_end_time, R.id.tv_normal, R.id.tv_stop, R.id.tv_expire, R.id.tv_default_cert, R.id.tv_person_cert, R.id.tv_reset, R.id.tv_sure})
    public void onClick(View view) {
        // Options in each group are exclusive. A tap sets the group's code in entity and marks
        // only the tapped button as selected; for example, tv_stop stores visit_table_status "2"
        // and deselects tv_normal and tv_expire.
        switch (view.getId()) {
            case R.id.tv_long_date:// 长期有效
                entity.effective_flag = "1";
                tvLongDate.setSelected(true);
                tvExpireDate.setSelected(false);
                // Choosing long-term hides the expiry range row but keeps any expiry dates already
                // picked, both in the Date fields and in entity.
                llExpireDate.setVisibility(View.GONE);
                break;
            case R.id.tv_expire_date:// 自定义有效期
                entity.effective_flag = "2";
                tvLongDate.setSelected(false);
                tvExpireDate.setSelected(true);
                llExpireDate.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_normal:// 正常使用
                entity.visit_table_status = "1";
                tvNormal.setSelected(true);
                tvStop.setSelected(false);
                tvExpire.setSelected(false);
                break;
            case R.id.tv_stop:// 已停用
                entity.visit_table_status = "2";
                tvNormal.setSelected(false);
                tvStop.setSelected(true);
                tvExpire.setSelected(false);
                break;
            case R.id.tv_expire:// 已过期
                entity.visit_table_status = "3";
                tvNormal.setSelected(false);
                tvStop.setSelected(false);
                tvExpire.setSelected(true);
                break;
            case R.id.tv_default_cert:
                entity.real_name_flag = "2";
                tvDefaultCert.setSelected(true);
                tvPersonCert.setSelected(false);
                break;
            case R.id.tv_person_cert:
                entity.real_name_flag = "1";
                tvDefaultCert.setSelected(false);
                tvPersonCert.setSelected(true);
                break;
            case R.id.ll_create_start_time://创建时间起始时间选择
                showCreateStartPicker();
                break;
            case R.id.ll_create_end_time://创建时间截止时间选择
                showCreateEndPicker();
                break;
            case R.id.ll_expire_start_time://有效截止时间起始时间选择
                showExpireStartPicker();
                break;
            case R.id.ll_expire_end_time://有效截止时间截止时间选择
                showExpireEndPicker();
                break;
            case R.id.tv_reset:// 重置
                reset();
                break;
            case R.id.tv_sure:// 确定
                submit();
                break;
        }
    }

    /*重置*/
    public void reset() {
        entity = new VisitorSelectEntity();
        etKeyWord.setText("");
        this.createStartDate = null;
        this.createEndDate = null;
        this.expireStartDate = null;
        this.expireEndDate = null;
        etCreateStartTime.setText("");
        etCreateEndTime.setText("");
        etExpireStartTime.setText("");
        etExpireEndTime.setText("");
        llExpireDate.setVisibility(View.GONE);
        tvLongDate.setSelected(false);
        tvExpireDate.setSelected(false);
        tvNormal.setSelected(false);
        tvStop.setSelected(false);
        tvExpire.setSelected(false);
        tvDefaultCert.setSelected(false);
        tvPersonCert.setSelected(false);
    }

    /*完成*/
    private void submit() {
        // The one-minute allowance lets a time in the current minute pass. For example, at
        // 10:00:20 the limit is 10:01:20, so a start of 10:01:00 is accepted while 10:02:00 is
        // rejected.
        if (createStartDate != null && createStartDate.after(new Date(System.currentTimeMillis() + 60 * 1000))) {// 年月日 时分 超过当前时间
            ItsmeToast.showWarning(context, "起始时间不能晚于当前时间");
        } else if (createEndDate != null && createEndDate.after(new Date(System.currentTimeMillis() + 60 * 1000))) {// 年月日 时分 超过当前时间
            ItsmeToast.showWarning(context, "截止时间不能晚于当前时间");
        } else if (createStartDate != null && createEndDate != null && createStartDate.after(createEndDate)) {
            ItsmeToast.showWarning(context, "起始时间不能晚于截止时间");
        } else if (expireStartDate != null && expireEndDate != null && expireStartDate.after(expireEndDate)) {
            ItsmeToast.showWarning(context, "有效期起始时间不能晚于截止时间");
        } else {
            // Without a listener the keyword is not copied and nothing happens.
            if (workSelectListener != null) {
                // The keyword is read only at confirmation, so typing alone never updates entity.
                entity.keywords = etKeyWord.getTextTrimmed();
                workSelectListener.onSelected(entity);
            }
        }
    }

    /*创建时间开始的时间选择*/
    private void showCreateStartPicker() {
        // Each picker builds a new dialog, shows it, then configures its buttons, date range and
        // initial date. All four pickers follow this pattern and differ only in which Date field
        // and entity string they write.
        DateTimeWheelDialog wheelDialog = new DateTimeWheelDialog(context);
        wheelDialog.show();
        wheelDialog.setShowConfig(2);
        wheelDialog.setCancelButton(context.getString(R.string.cancel), null);
        // On confirm the Date is kept for validation and also formatted into entity, and the text
        // field shows that same string.
        wheelDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date date) {
                createStartDate = date;
                entity.create_time_start = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                etCreateStartTime.setText(entity.create_time_start);
                return false;
            }
        });
        wheelDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        // Reopening shows the previously picked start, otherwise the current time.
        wheelDialog.updateSelectedDate(createStartDate != null ? createStartDate : new Date());
    }

    /*创建时间截止的时间选择*/
    private void showCreateEndPicker() {
        DateTimeWheelDialog wheelDialog = new DateTimeWheelDialog(context);
        wheelDialog.show();
        wheelDialog.setShowConfig(2);
        wheelDialog.setCancelButton(context.getString(R.string.cancel), null);
        wheelDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date date) {
                createEndDate = date;
                entity.create_time_stop = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                etCreateEndTime.setText(entity.create_time_stop);
                return false;
            }
        });
        wheelDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        wheelDialog.updateSelectedDate(createEndDate != null ? createEndDate : new Date());
    }

    /*有效期开始的时间选择*/
    private void showExpireStartPicker() {
        DateTimeWheelDialog wheelDialog = new DateTimeWheelDialog(context);
        wheelDialog.show();
        wheelDialog.setShowConfig(2);
        wheelDialog.setCancelButton(context.getString(R.string.cancel), null);
        wheelDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date date) {
                // The expiry start goes to end_time_start, while the expiry end picker below
                // writes end_time_stop.
                expireStartDate = date;
                entity.end_time_start = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                etExpireStartTime.setText(entity.end_time_start);
                return false;
            }
        });
        wheelDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        wheelDialog.updateSelectedDate(expireStartDate != null ? expireStartDate : new Date());
    }

    /*有效期截止的时间选择*/
    private void showExpireEndPicker() {
        DateTimeWheelDialog wheelDialog = new DateTimeWheelDialog(context);
        wheelDialog.show();
        wheelDialog.setShowConfig(2);
        wheelDialog.setCancelButton(context.getString(R.string.cancel), null);
        wheelDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date date) {
                expireEndDate = date;
                entity.end_time_stop = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                etExpireEndTime.setText(entity.end_time_stop);
                return false;
            }
        });
        wheelDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        wheelDialog.updateSelectedDate(expireEndDate != null ? expireEndDate : new Date());
    }

    /**
     * May be set at any time; submit reads it on each confirmation.
     */
    public void setWorkSelectListener(WorkSelectListener workSelectListener) {
        this.workSelectListener = workSelectListener;
    }

    /**
     * Hides the soft keyboard for the given view's window and sets the activity window to keep it
     * hidden from then on. If the input service is unavailable, only the window mode changes.
     */
    public void hideKeyboard(final Activity activity, final View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
