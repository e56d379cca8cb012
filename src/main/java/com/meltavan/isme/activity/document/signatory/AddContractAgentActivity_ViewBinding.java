/*
 * Binds the views of AddContractAgentActivity's layout to its annotated fields and routes taps on
 * the back and confirm views to its OnClick. unbind reverses both steps.
 */
package com.meltavan.isme.activity.document.signatory;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AddContractAgentActivity_ViewBinding implements Unbinder {
  private AddContractAgentActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public AddContractAgentActivity_ViewBinding(AddContractAgentActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContractAgentActivity_ViewBinding(final AddContractAgentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // class. The quoted text names the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", TextView.class);
    target.tvAgentPhone = Utils.findRequiredViewAsType(source, R.id.tv_agent_phone, "field 'tvAgentPhone'", TextView.class);
    target.viewPop = Utils.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
    View view;
    // iv_back has no field in the activity, so it is only looked up for its click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    // DebouncingOnClickListener passes taps through to OnClick with the tapped view, which OnClick
    // uses to choose its branch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    confirmView = view;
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
    AddContractAgentActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etCompanyName = null;
    target.tvAgentName = null;
    target.tvAgentPhone = null;
    target.viewPop = null;

    // Listeners are cleared so the views no longer hold references to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
