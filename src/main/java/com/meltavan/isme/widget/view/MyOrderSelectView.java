/*
 * Collects order filter choices and hands them to a listener. The user types a name, picks pay
 * start and end dates in wheel dialogs, and chooses one pay status from a horizontal list.
 * Confirming passes a MyOrderParam to the registered OrderSelectListener. The pickers write their
 * formatted times into orderParam as soon as the user confirms a date, while status and name are
 * copied in only at submit, so one param instance gathers state across several steps until reset
 * replaces it. startDate and endDate mirror the picked dates so submit can compare them and a
 * reopened picker starts at the last choice.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.entity.mealentity.OrderStateEntity;
import com.meltavan.hbhx.couple.entity.mealparam.MyOrderParam;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.OrderStateAdapter;
import com.meltavan.isme.enumeration.OrderState;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrderSelectView extends LinearLayout {
    @BindView(R.id.et_document_name)
    public XEditText etDocumentName;
    @BindView(R.id.tv_create_start_time)
    public TextView tvCreateStartTime;
    @BindView(R.id.tv_create_end_time)
    public TextView tvCreateEndTime;
    @BindView(R.id.rv_state)
    public RecyclerView rvState;

    /**
     * Kept for the adapter, the dialogs, the string lookups and the warning toast.
     */
    private Context context;
    private OrderStateAdapter stateAdapter;
    //支付开始时间，结束时间
    private Date startDate;
    private Date endDate;

    //选择的状态
    private String payStatus = "";

    /**
     * Reset replaces this object rather than clearing its fields, which discards any picked times.
     */
    private MyOrderParam orderParam;

    /**
     * Stays null until setListener is called; while it is null, submit still runs the date check
     * but sends nothing.
     */
    private OrderSelectListener listener;

    public MyOrderSelectView(Context context) {
        this(context, null);
    }

    public MyOrderSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyOrderSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates the layout into this LinearLayout and binds the annotated fields and click
        // method. Everything below uses those fields, so this call has to come first.
        ButterKnife.bind(this, LinearLayout.inflate(getContext(), R.layout.view_my_order_select, this));

        orderParam = new MyOrderParam();
        List<OrderStateEntity> list = new ArrayList<>();
        // The four status choices start with the first (ALL) marked selected, and reset relies on
        // index 0 being this entry. payStatus stays "" until an entry is tapped.
        list.add(new OrderStateEntity(true, OrderState.ALL.getValue(), OrderState.ALL.getName()));
        list.add(new OrderStateEntity(false, OrderState.YZF.getValue(), OrderState.YZF.getName()));
        list.add(new OrderStateEntity(false, OrderState.DZF.getValue(), OrderState.DZF.getName()));
        list.add(new OrderStateEntity(false, OrderState.YSX.getValue(), OrderState.YSX.getName()));

        stateAdapter = new OrderStateAdapter(context, list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvState.setLayoutManager(manager);
        rvState.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single selection: every flag is cleared, the tapped entry is set, its type is
                // copied into payStatus, and the whole list is redrawn.
                for (OrderStateEntity entity: stateAdapter.getData()) {
                    entity.isSelect = false;
                }
                stateAdapter.getData().get(position).isSelect = true;
                payStatus = stateAdapter.getData().get(position).type;
                stateAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
    }

    @OnClick({R.id.tv_create_start_time, R.id.tv_create_end_time, R.id.tv_reset, R.id.tv_sure})
    public void onViewClicked(View view) {
        // One handler serves the four views bound in @OnClick, so each case is chosen by view id.
        switch (view.getId()) {
            case R.id.tv_create_start_time:
                showStartTimePicker();
                break;
            case R.id.tv_create_end_time:
                showEndTimePicker();
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_sure:
                submit();
                break;
        }
    }

    private void submit() {
        // The dates are compared only when both are set, and equal values pass because after is
        // strict. For example, a start on the 5th and an end on the 3rd show the warning and send
        // nothing.
        if (startDate != null && endDate != null) {
            if (startDate.after(endDate)) {
                ItsmeToast.showWarning(context, "支付时间的开始时间不能晚于结束时间");
                return;
            }
        }
        // payStatus and the trimmed name reach the param only here, and the listener receives the
        // same instance on every confirm until reset.
        if (listener != null) {
            orderParam.payStatus = payStatus;
            orderParam.packageName = StringUtils.getTrimmedText(etDocumentName);
            listener.onOrderSelected(orderParam);
        }
    }

    /**
     * Hides the soft keyboard for the window that holds view, then sets the activity window to
     * keep it hidden when focus changes later. The Activity parameter shadows the context field.
     */
    public void hideKeyboard(final Activity context, final View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Restores the starting state: a fresh param, empty text and labels, null dates so the pickers
     * reopen on the current time, and the first status entry selected again.
     */
    public void reset() {
        orderParam = new MyOrderParam();
        etDocumentName.setText("");
        payStatus = "";
        tvCreateStartTime.setText("");
        tvCreateEndTime.setText("");
        startDate = null;
        endDate = null;
        for (OrderStateEntity entity: stateAdapter.getData()) {
            entity.isSelect = false;
        }
        stateAdapter.getData().get(0).isSelect = true;
        stateAdapter.notifyDataSetChanged();
    }

    private void showEndTimePicker() {
        DateTimeWheelDialog endDialog = new DateTimeWheelDialog(context);
        // The dialog is shown before it is configured, so the buttons, range and selection are
        // applied to a dialog that is already open.
        endDialog.show();
        endDialog.setShowConfig(2);
        endDialog.setCancelButton(context.getString(R.string.cancel), null);
        endDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date selectedDate) {
                endDate = selectedDate;
                // The label shows the formatted date alone, while the param keeps the same text
                // with " 23:59:59" appended. If the label reads T, the param reads "T 23:59:59".
                orderParam.payEndTime = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, selectedDate.getTime());
                tvCreateEndTime.setText(orderParam.payEndTime);
                orderParam.payEndTime = orderParam.payEndTime + " 23:59:59";
                return false;
            }
        });
        // The range comes from the dialog's defaults, and the wheel starts at the last picked end
        // date or at the current time.
        endDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        endDialog.updateSelectedDate(endDate == null ? new Date() : endDate);
    }

    private void showStartTimePicker() {
        DateTimeWheelDialog startDialog = new DateTimeWheelDialog(context);
        startDialog.show();
        startDialog.setShowConfig(2);
        startDialog.setCancelButton(context.getString(R.string.cancel), null);
        startDialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date selectedDate) {
                startDate = selectedDate;
                // This uses the same split as the end picker: the label has no time, and here the
                // param has " 00:00:00" appended.
                orderParam.payStartTime = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, selectedDate.getTime());
                tvCreateStartTime.setText(orderParam.payStartTime);
                orderParam.payStartTime = orderParam.payStartTime + " 00:00:00";
                return false;
            }
        });
        // Uses the same range and starting rule as the end picker, based on startDate.
        startDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        startDialog.updateSelectedDate(startDate == null ? new Date() : startDate);
    }

    /**
     * Replaces any earlier listener; passing null stops submit from delivering.
     */
    public void setListener(OrderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called on confirm with the filled param, once the date order check has passed.
     */
    public interface OrderSelectListener {
        void onOrderSelected(MyOrderParam param);
    }
}
