/*
 * Connects DocumentActivity's six view fields and nine clickable views to the inflated layout, and
 * releases them in unbind. Every click listener calls the same OnClick method, which tells the
 * views apart by id. Four views are both a field and a click target, two are fields only, and five
 * are click targets only. Those last five are held in private fields here solely so unbind can
 * detach their listeners.
 */
package com.meltavan.isme.activity.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null marks the binding as already released.
   */
  private DocumentActivity target;

  private View ivBackView;

  private View llWaitMeSignView;

  private View llMyAgentView;

  private View llAddSealApplyView;

  private View llAllView;

  private View llMyStartView;

  private View llWaitOtherSignView;

  private View llFinishedView;

  private View llLoseEfficacyView;

  @UiThread
  public DocumentActivity_ViewBinding(DocumentActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every bound id must exist
    // in activity_document. castView then checks the view's type before assigning the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each listener is a debouncing one, so a fast second tap before the reset cannot start two
    // navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wait_me_sign, "field 'llWaitMeSign' and method 'OnClick'");
    target.llWaitMeSign = Utils.castView(view, R.id.ll_wait_me_sign, "field 'llWaitMeSign'", LinearLayout.class);
    llWaitMeSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_agent, "field 'llMyAgent' and method 'OnClick'");
    target.llMyAgent = Utils.castView(view, R.id.ll_my_agent, "field 'llMyAgent'", LinearLayout.class);
    llMyAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_seal_apply, "field 'llAddSealApply' and method 'OnClick'");
    target.llAddSealApply = Utils.castView(view, R.id.ll_add_seal_apply, "field 'llAddSealApply'", LinearLayout.class);
    llAddSealApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on, the rows have no field in the activity. They are kept only by this binding so
    // their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'OnClick'");
    llAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_start, "method 'OnClick'");
    llMyStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_other_sign, "method 'OnClick'");
    llWaitOtherSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finished, "method 'OnClick'");
    llFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lose_efficacy, "method 'OnClick'");
    llLoseEfficacyView = view;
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
    DocumentActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the captured local target, since this.target is already null at
    // this point.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvUserName = null;
    target.llWaitMeSign = null;
    target.llMyAgent = null;
    target.llAddSealApply = null;

    // Detaching each listener drops the anonymous listener's reference to the activity, so a view
    // kept alive elsewhere cannot keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llWaitMeSignView.setOnClickListener(null);
    llWaitMeSignView = null;
    llMyAgentView.setOnClickListener(null);
    llMyAgentView = null;
    llAddSealApplyView.setOnClickListener(null);
    llAddSealApplyView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;
    llMyStartView.setOnClickListener(null);
    llMyStartView = null;
    llWaitOtherSignView.setOnClickListener(null);
    llWaitOtherSignView = null;
    llFinishedView.setOnClickListener(null);
    llFinishedView = null;
    llLoseEfficacyView.setOnClickListener(null);
    llLoseEfficacyView = null;
  }
}
