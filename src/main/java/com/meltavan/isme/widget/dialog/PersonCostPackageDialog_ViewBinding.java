/*
 * Binds PersonCostPackageDialog's five view fields from its layout and routes taps on cancel,
 * launch and buy to the dialog's onClick, which dispatches on the view id. unbind clears those
 * fields and listeners, and throws if called a second time.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonCostPackageDialog_ViewBinding implements Unbinder {
    private PersonCostPackageDialog target;

    private View cancelView;
    private View launchView;
    private View buyView;

    @UiThread
    public PersonCostPackageDialog_ViewBinding(PersonCostPackageDialog target) {
        // The dialog must already have a window whose decor view holds the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonCostPackageDialog_ViewBinding(final PersonCostPackageDialog target, View source) {
        this.target = target;

        target.tvCostCount = Utils.findRequiredViewAsType(source, R.id.tv_cost_count, "field 'tvCostCount'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // Launch is both a field and a click target. It is looked up once, kept in launchView for
        // unbind, and cast to TextView for the dialog. castView throws an IllegalStateException if
        // the view is not a TextView.
        launchView = Utils.findRequiredView(source, R.id.tv_launch, "field 'tvLaunch' and method 'onClick'");
        target.tvLaunch = Utils.castView(launchView, R.id.tv_launch, "field 'tvLaunch'", TextView.class);
        // The debouncing listener ignores a click that arrives before the main thread re-enables
        // clicks after the previous one, so a double tap on launch reports one selection.
        launchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        buyView = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
        target.tvBuy = Utils.castView(buyView, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        buyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the rest of the work makes a repeated call throw instead of
        // running again.
        PersonCostPackageDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCostCount = null;
        target.rvContent = null;
        target.tvError = null;
        target.tvLaunch = null;
        target.tvBuy = null;

        launchView.setOnClickListener(null);
        launchView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
