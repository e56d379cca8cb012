/*
 * Quantity stepper that keeps orderNum, the edit text and the total label in step. The minus and
 * plus buttons move the count within 1 to 9. Typing in the field re-parses it through a text
 * watcher. Each change recomputes totalMoney as price times count. setPrice only stores the price,
 * so the label refreshes on the next count change, such as a call to setOrderNum.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.DoubleUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.isme.R;

public class OrderNumView extends LinearLayout {
    @BindView(R.id.tv_buyer_name)
    public TextView tvBuyerName;
    @BindView(R.id.et_order_num)
    public EditText etOrderNum;
    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;

    private Context context;
    private int orderNum;
    private double price;
    private double totalMoney;

    public OrderNumView(Context context) {
        this(context, null);
    }

    public OrderNumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this, LinearLayout.inflate(getContext(), R.layout.view_order_num_select, this));
        etOrderNum.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed 0 becomes 1. setText runs this watcher again with "1", and when the
                // outer call resumes it reads "1" as well.
                if ("0".equals(StringUtils.getTrimmedText(etOrderNum))) {
                    etOrderNum.setText("1");
                    ToastUtil.show(context, "数量至少为1");
                }
                // A blank field counts as 0 and shows a zero total. Typed counts are not capped at
                // 9; only the buttons enforce the limits.
                if (!StringUtils.isEditTextBlank(etOrderNum)) {
                    orderNum = Integer.valueOf(StringUtils.getTrimmedText(etOrderNum));
                    updateTotal();
                    // Puts the cursor at the end of the count.
                    etOrderNum.setSelection(etOrderNum.getText().length());
                } else {
                    orderNum = 0;
                    updateTotal();
                }
            }
        });
    }

    @OnClick({R.id.iv_reduce, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // The count is incremented before setText, and the watcher then parses the same
                // number, so the total is computed twice with equal results. At 9, only the toast
                // appears.
                if (orderNum >= 9) {
                    ToastUtil.show(context, "数量最多为9");
                } else {
                    etOrderNum.setText(String.valueOf(++orderNum));
                    updateTotal();
                }
                break;
            case R.id.iv_reduce:
                if (orderNum <= 1) {
                    ToastUtil.show(context, "数量至少为1");
                } else {
                    etOrderNum.setText(String.valueOf(--orderNum));
                    updateTotal();
                }
                break;
        }
    }

    public void updateTotal() {
        // Example: a price of 12.5 and a count of 3 give 37.5, shown as "¥ 37.5". Java's default
        // double text means a whole total such as 20 shows as "¥ 20.0".
        totalMoney = DoubleUtil.multiply(price, orderNum);
        tvTotalMoney.setText("¥ " + totalMoney);
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * num must parse as an int or Integer.valueOf throws. setText then runs the watcher, which
     * refreshes the total with the current price.
     */
    public void setOrderNum(String num) {
        orderNum = Integer.valueOf(num);
        etOrderNum.setText(num);
    }

    /**
     * Does not redraw the total, so call it before setOrderNum or updateTotal.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTvBuyerName(String name){
        tvBuyerName.setText(name);
    }
}
