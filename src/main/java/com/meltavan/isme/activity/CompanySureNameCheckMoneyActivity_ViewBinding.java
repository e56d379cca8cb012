/*
 * Binds the annotated fields of CompanySureNameCheckMoneyActivity to views found by id, and routes
 * clicks on the back and sure views to its onClick. The constructor resolves every view from a
 * source view, which defaults to the window's decor view. unbind clears those fields and click
 * listeners. It can run only once, because it nulls target and throws on a second call.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanySureNameCheckMoneyActivity_ViewBinding implements Unbinder {
  private CompanySureNameCheckMoneyActivity target;

  private View ivBackView;

  private View tvSureView;

  @UiThread
  public CompanySureNameCheckMoneyActivity_ViewBinding(CompanySureNameCheckMoneyActivity target) {
    // With no explicit source, lookups search the whole window through its decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameCheckMoneyActivity_ViewBinding(final CompanySureNameCheckMoneyActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws with a message naming the field and method,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCompanyCard = Utils.findRequiredViewAsType(source, R.id.tv_company_card, "field 'tvCompanyCard'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOpenBank = Utils.findRequiredViewAsType(source, R.id.tv_open_bank, "field 'tvOpenBank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanySureNameCheckMoneyActivity target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCompanyCard = null;
    target.etCode = null;
    target.tvSure = null;
    target.tvOpenBank = null;

    // Listeners are removed through the view references kept in this binding, because the matching
    // fields on target were cleared above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
