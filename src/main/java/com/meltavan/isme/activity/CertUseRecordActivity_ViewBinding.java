/*
 * Connects CertUseRecordActivity to its layout. It looks up each required view by id and stores it
 * in the activity's fields, then attaches debounced click listeners to tv_all, tv_date, tv_type
 * and iv_back, all of which forward to the activity's onClick. It keeps its own references to
 * those four views so unbind can detach their listeners later. unbind clears the activity's view
 * fields and may run only once per binding.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CertUseRecordActivity_ViewBinding implements Unbinder {
    private CertUseRecordActivity target;

    private View tvAllView;
    private View tvDateView;
    private View tvTypeView;
    private View backView;

    @UiThread
    public CertUseRecordActivity_ViewBinding(CertUseRecordActivity target) {
        // Uses the activity window's decor view as the root to search, so the layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertUseRecordActivity_ViewBinding(final CertUseRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is missing or the view has the wrong type, and the
        // string names the field in that error.
        target.rvCertRecord = Utils.findRequiredViewAsType(source, R.id.rv_cert_record, "field 'rvCertRecord'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        // The view is kept so unbind can remove its listener.
        tvAllView = view;
        // The debounced listener forwards the click to the activity's single onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        tvDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        tvTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The back button only gets a click handler, because the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CertUseRecordActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCertRecord = null;
        target.tvTitle = null;
        target.srlContent = null;
        target.tvAll = null;
        target.tvDate = null;
        target.tvType = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvDateView.setOnClickListener(null);
        tvDateView = null;
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
