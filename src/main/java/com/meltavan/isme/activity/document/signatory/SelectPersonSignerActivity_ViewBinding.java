/*
 * Looks up the signer-selection screen's views under a root view, stores six of them in the
 * activity's fields and sends clicks on four views to the activity's OnClick method. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the fields,
 * detaches the click listeners and may run only once per binding.
 */
package com.meltavan.isme.activity.document.signatory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectPersonSignerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind also uses it as the flag that the binding was already cleared.
   */
  private SelectPersonSignerActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners, including tv_confirm,
   * which has no field on the activity.
   */
  private View ivBackView;
  private View tvMoreView;
  private View llAddPhoneContactView;
  private View tvConfirmView;

  @UiThread
  public SelectPersonSignerActivity_ViewBinding(SelectPersonSignerActivity target) {
    // The decor view holds the layout only after the activity's content view is set; before that
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonSignerActivity_ViewBinding(final SelectPersonSignerActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the id is missing from the layout, so
    // a broken layout names the field and method involved.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not run OnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each handler passes the tapped view, so OnClick tells the four buttons apart by id.
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'OnClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_phone_contact, "field 'llAddPhoneContact' and method 'OnClick'");
    target.llAddPhoneContact = Utils.castView(view, R.id.ll_add_phone_contact, "field 'llAddPhoneContact'", LinearLayout.class);
    llAddPhoneContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // tv_confirm is wired only for clicks; the activity keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    tvConfirmView = view;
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
    SelectPersonSignerActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeat call trips the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.llAddPhoneContact = null;
    target.srlContent = null;
    target.rvContent = null;

    // Removing the listeners drops the anonymous handlers' references to the activity, so the
    // views no longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    llAddPhoneContactView.setOnClickListener(null);
    llAddPhoneContactView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
