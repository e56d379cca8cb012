/*
 * Looks up each view field of SelectBankActivity by id in the given root view and routes
 * back-button clicks to its onClick. unbind clears those fields and the listener. The one-argument
 * constructor uses the activity window's decor view as the root.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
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
import com.king.view.slidebar.SlideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectBankActivity_ViewBinding implements Unbinder {
    private SelectBankActivity target;

    private View ivBackView;

    @UiThread
    public SelectBankActivity_ViewBinding(SelectBankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectBankActivity_ViewBinding(final SelectBankActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception raised if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after the previous one,
        // so a fast double tap on back calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.etNameOrPhone = Utils.findRequiredViewAsType(source, R.id.et_name_or_phone, "field 'etNameOrPhone'", EditText.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        target.slideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'slideBar'", SlideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectBankActivity target = this.target;
        // Throws on a second unbind call, so bindings are cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvMore = null;
        target.etNameOrPhone = null;
        target.rvContent = null;
        target.srlContent = null;
        target.stateView = null;
        target.slideBar = null;

        // Detaches the listener so the back view no longer references the activity through it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
