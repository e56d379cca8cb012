/*
 * Binds FeedbackActivity's views and clicks by id for ButterKnife's Unbinder contract. The
 * constructor looks up each required view under the source view, which throws if the view is
 * missing or has the wrong type. It stores each view into the activity's public fields and sends
 * clicks from the five clickable views to the activity's onClick. unbind clears the fields and the
 * listeners so the views no longer reference the activity.
 */
package com.meltavan.isme.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The view references are kept only so unbind can detach their listeners. tv_submit has no
   * activity field, so viewTvSubmit is its only reference.
   */
  private View viewIvBack;

  private View viewIvClearPic;

  private View viewLlSelectType;

  private View viewLlUploadPic;

  private View viewTvSubmit;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debouncing listener, so clicks arriving in quick succession do not call onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_type, "field 'llSelectType' and method 'onClick'");
    target.llSelectType = Utils.castView(view, R.id.ll_select_type, "field 'llSelectType'", LinearLayout.class);
    viewLlSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFeedbackType = Utils.findRequiredViewAsType(source, R.id.tv_feedback_type, "field 'tvFeedbackType'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_pic, "field 'llUploadPic' and method 'onClick'");
    target.llUploadPic = Utils.castView(view, R.id.ll_upload_pic, "field 'llUploadPic'", LinearLayout.class);
    viewLlUploadPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFeedbackPic = Utils.findRequiredViewAsType(source, R.id.iv_feedback_pic, "field 'ivFeedbackPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pic, "field 'ivClearPic' and method 'onClick'");
    target.ivClearPic = Utils.castView(view, R.id.iv_clear_pic, "field 'ivClearPic'", ImageView.class);
    viewIvClearPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit is bound for its click only, and no field is set for it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewTvSubmit = view;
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
    FeedbackActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llSelectType = null;
    target.tvFeedbackType = null;
    target.etContent = null;
    target.llUploadPic = null;
    target.ivFeedbackPic = null;
    target.ivClearPic = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSelectType.setOnClickListener(null);
    viewLlSelectType = null;
    viewLlUploadPic.setOnClickListener(null);
    viewLlUploadPic = null;
    viewIvClearPic.setOnClickListener(null);
    viewIvClearPic = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
