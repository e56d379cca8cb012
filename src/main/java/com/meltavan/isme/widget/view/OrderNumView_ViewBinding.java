/*
 * Wires an OrderNumView to its layout. Three text views are looked up as typed fields, and the
 * minus and plus images get click listeners that both call onViewClicked. unbind clears those
 * fields and listeners only once; a second call throws because the target reference is dropped
 * first.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class OrderNumView_ViewBinding implements Unbinder {
    private OrderNumView target;
    /**
     * Held only so unbind can detach their listeners; the target has no fields for the two
     * buttons.
     */
    private View viewReduce;
    private View viewAdd;

    @UiThread
    public OrderNumView_ViewBinding(OrderNumView target) {
        this(target, target);
    }

    @UiThread
    public OrderNumView_ViewBinding(final OrderNumView target, View source) {
        this.target = target;

        View view;
        target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'tvBuyerName'", TextView.class);
        // A missing id or a wrong view type throws IllegalStateException naming the field, so
        // layout mismatches show up when the view is bound.
        target.etOrderNum = Utils.findRequiredViewAsType(source, R.id.et_order_num, "field 'etOrderNum'", EditText.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
        viewReduce = view;
        // A tap that comes before the main thread has run its next posted task is dropped, so a
        // quick double tap steps the count once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderNumView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBuyerName = null;
        target.etOrderNum = null;
        target.tvTotalMoney = null;

        // Removing the listeners releases the anonymous classes' reference to the target view.
        viewReduce.setOnClickListener(null);
        viewReduce = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
