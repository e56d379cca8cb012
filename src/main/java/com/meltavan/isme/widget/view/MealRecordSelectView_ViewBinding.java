/*
 * Wires a MealRecordSelectView to its inflated layout. The constructor looks up each required
 * child by id and stores the two edit fields and four time labels on the target. It also attaches
 * click listeners to six views, all of which call the target's onViewClicked, and keeps those
 * views in its own fields. unbind undoes both steps and works only once: it drops its target
 * reference first, so a second call throws.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.xw.repo.XEditText;

public class MealRecordSelectView_ViewBinding implements Unbinder {
    private MealRecordSelectView target;
    /**
     * These views are held so unbind can remove the listeners it attached. Reset and confirm are
     * held only here, since the target has no field for them.
     */
    private View viewSure;
    private View viewUseStartTime;
    private View viewUseEndTime;
    private View viewCreateStartTime;
    private View viewCreateEndTime;
    private View viewReset;

    /**
     * Searches the target's own view tree, for the case where the target is itself the root view.
     */
    @UiThread
    public MealRecordSelectView_ViewBinding(MealRecordSelectView target) {
        this(target, target);
    }

    /**
     * Each lookup throws IllegalStateException with the quoted description if the id is missing
     * from source or the view has a different type, so a layout change fails at bind time rather
     * than later.
     */
    @UiThread
    public MealRecordSelectView_ViewBinding(final MealRecordSelectView target, View source) {
        this.target = target;

        View view;
        target.etDocumentName = Utils.findRequiredViewAsType(source, R.id.et_document_name, "field 'etDocumentName'", XEditText.class);
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", XEditText.class);
        // Each time label is both a stored field and a click source, so one lookup feeds both the
        // cast and the listener.
        view = Utils.findRequiredView(source, R.id.tv_use_start_time, "field 'tvUseStartTime' and method 'onViewClicked'");
        target.tvUseStartTime = Utils.castView(view, R.id.tv_use_start_time, "field 'tvUseStartTime'", TextView.class);
        viewUseStartTime = view;
        // DebouncingOnClickListener drops a click that comes before the main thread has run its
        // next posted task, so an accidental double tap runs the handler once. All six listeners
        // reach the same onViewClicked, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_use_end_time, "field 'tvUseEndTime' and method 'onViewClicked'");
        target.tvUseEndTime = Utils.castView(view, R.id.tv_use_end_time, "field 'tvUseEndTime'", TextView.class);
        viewUseEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_start_time, "field 'tvCreateStartTime' and method 'onViewClicked'");
        target.tvCreateStartTime = Utils.castView(view, R.id.tv_create_start_time, "field 'tvCreateStartTime'", TextView.class);
        viewCreateStartTime = view;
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
        // Reset and confirm have no target field; only a listener is bound to them.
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
        MealRecordSelectView target = this.target;
        // Clearing target before anything else makes a repeated unbind fail at once instead of
        // touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDocumentName = null;
        target.etCompanyName = null;
        target.tvUseStartTime = null;
        target.tvUseEndTime = null;
        target.tvCreateStartTime = null;
        target.tvCreateEndTime = null;

        // Removing each listener drops the anonymous class's reference to the target, and nulling
        // the field releases the view.
        viewUseStartTime.setOnClickListener(null);
        viewUseStartTime = null;
        viewUseEndTime.setOnClickListener(null);
        viewUseEndTime = null;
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
