/*
 * Wires a MyOrderSelectView to its layout. The name field and status list are looked up as typed
 * fields, and the two date labels are both stored and made clickable. Reset and confirm get click
 * listeners only. All four listeners call onViewClicked, which switches on the view id. unbind
 * clears those target fields and detaches each listener, and it works only once, since it drops
 * the target reference before clearing and a second call throws.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.xw.repo.XEditText;

public class MyOrderSelectView_ViewBinding implements Unbinder {
    private MyOrderSelectView target;
    /**
     * The clicked views are kept so unbind can detach their listeners; reset and confirm exist
     * only here.
     */
    private View viewCreateStartTime;
    private View viewCreateEndTime;
    private View viewReset;
    private View viewSure;

    /**
     * Uses the target as its own search root.
     */
    @UiThread
    public MyOrderSelectView_ViewBinding(MyOrderSelectView target) {
        this(target, target);
    }

    @UiThread
    public MyOrderSelectView_ViewBinding(final MyOrderSelectView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException with the quoted description if the id
        // is absent from source or the view has another type.
        target.etDocumentName = Utils.findRequiredViewAsType(source, R.id.et_document_name, "field 'etDocumentName'", XEditText.class);
        target.rvState = Utils.findRequiredViewAsType(source, R.id.rv_state, "field 'rvState'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_create_start_time, "field 'tvCreateStartTime' and method 'onViewClicked'");
        target.tvCreateStartTime = Utils.castView(view, R.id.tv_create_start_time, "field 'tvCreateStartTime'", TextView.class);
        viewCreateStartTime = view;
        // A click that comes before the main thread has run its next posted task is dropped, so a
        // quick double tap does not open two date pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_end_time, "field 'tvCreateEndTime' and method 'onViewClicked'");
        target.tvCreateEndTime = Utils.castView(view, R.id.tv_create_end_time, "field 'tvCreateEndTime'", TextView.class);
        viewCreateEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        viewSure = view;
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
        MyOrderSelectView target = this.target;
        // A repeated call throws here because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDocumentName = null;
        target.rvState = null;
        target.tvCreateStartTime = null;
        target.tvCreateEndTime = null;

        // Removing the listeners releases the anonymous classes' hold on the target.
        viewCreateStartTime.setOnClickListener(null);
        viewCreateStartTime = null;
        viewCreateEndTime.setOnClickListener(null);
        viewCreateEndTime = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
