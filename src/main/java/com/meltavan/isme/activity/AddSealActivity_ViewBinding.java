/*
 * Connects AddSealActivity to its layout. The constructor finds each required view by id and
 * assigns the four view fields. It also attaches a debouncing click listener to the back, cancel,
 * reset and sure views, which forwards each click to OnClick. unbind reverses this by clearing the
 * fields and listeners, and may run only once per binding.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basicsui.handwrite.view.PaintView;
import com.meltavan.isme.R;

public class AddSealActivity_ViewBinding implements Unbinder {
    private AddSealActivity target;

    private View ivBackView;
    private View cancelView;
    private View resetView;
    private View sureView;

    @UiThread
    public AddSealActivity_ViewBinding(AddSealActivity target) {
        // With only the activity given, views are looked up from its window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSealActivity_ViewBinding(final AddSealActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // released on the main thread; each accepted click passes the view to OnClick, which
        // switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mPaintView = Utils.findRequiredViewAsType(source, R.id.paintView, "field 'mPaintView'", PaintView.class);
        target.flPaint = Utils.findRequiredViewAsType(source, R.id.fl_paint, "field 'flPaint'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'OnClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSealActivity target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.mPaintView = null;
        target.flPaint = null;

        // Listeners are removed so the views no longer keep the activity reachable through the
        // forwarding callbacks.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
