/*
 * Finds the five view fields of AttendanceDetailActivity in its view tree and assigns them. Clicks
 * on the back, more and sort views are sent to the activity's onClick through debouncing
 * listeners. unbind nulls the activity fields and detaches those three listeners, using the view
 * references kept here, because the more and sort views have no field in the activity.
 */
package com.meltavan.isme.activity.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttendanceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A later unbind then throws.
     */
    private AttendanceDetailActivity target;

    /**
     * Kept so unbind can remove the click listeners, which hold the activity.
     */
    private View ivBackView;
    private View ivMoreView;
    private View ivSortView;

    @UiThread
    public AttendanceDetailActivity_ViewBinding(AttendanceDetailActivity target) {
        // With no root view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        AttendanceDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else this.target = null;

        target.ivBack = null;
        target.tvTitle = null;

        target.rvContent = null;
        target.srlContent = null;

        target.stateView = null;

        // Removing the listeners drops their reference to the activity, which would otherwise stay
        // reachable through the views.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        ivMoreView.setOnClickListener(null);
        ivMoreView = null;

        ivSortView.setOnClickListener(null);
        ivSortView = null;
    }

    @UiThread
    public AttendanceDetailActivity_ViewBinding(final AttendanceDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout. The quoted text names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks on any bound view until the
        // current one has been handled, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);

        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);

        // iv_more is bound only for its click listener, not assigned to a field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Like iv_more, the sort view only forwards clicks, and onClick tells it apart by its id.
        view = Utils.findRequiredView(source, R.id.iv_sort, "method 'onClick'");
        ivSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
