/*
 * Wires an AdviceAddActivity to its layout. The constructor looks up each required view by id and
 * casts it into the matching activity field. For ten of those views it installs a click listener
 * that forwards to the activity's single onClick handler. Each clickable view is also kept in a
 * private field so unbind can detach its listener later. unbind undoes all of this once, nulling
 * the activity's view fields and the listeners, and a second call fails.
 */
package com.meltavan.isme.activity.advice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AdviceAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null marks the bindings
   * as already cleared.
   */
  private AdviceAddActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners. The back button has no
   * activity field, so viewIvBack is the only reference to it here.
   */
  private View viewTvCompany;

  private View viewTvAdviceType;

  private View viewLlUploadPic1;

  private View viewIvClearPic1;

  private View viewBtSubmit;

  private View viewLlUploadPic2;

  private View viewIvClearPic2;

  private View viewLlUploadPic3;

  private View viewIvClearPic3;

  private View viewIvBack;

  /**
   * Binds against the window's decor view, so ids are searched across the activity's whole view
   * tree. The content view must already be set, or the required lookups throw.
   */
  @UiThread
  public AdviceAddActivity_ViewBinding(AdviceAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for ids. findRequiredView throws if an id is missing, and castView
   * throws if the view is not the expected class. A layout that drops or retypes one of these
   * views therefore fails here rather than later.
   */
  @UiThread
  public AdviceAddActivity_ViewBinding(final AdviceAddActivity target, View source) {
    this.target = target;

    // A reused scratch variable. Each clickable view is found, cast into its activity field,
    // stored for unbind and given its listener before the next lookup overwrites it.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onClick'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    viewTvCompany = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables clicking
    // after the current one, so a fast double tap reaches onClick once. Each listener passes the
    // clicked view, so onClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advice_type, "field 'tvAdviceType' and method 'onClick'");
    target.tvAdviceType = Utils.castView(view, R.id.tv_advice_type, "field 'tvAdviceType'", TextView.class);
    viewTvAdviceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are only read or changed by the activity itself.
    target.tvAdviceCount = Utils.findRequiredViewAsType(source, R.id.tv_advice_count, "field 'tvAdviceCount'", TextView.class);
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    target.rlPc1 = Utils.findRequiredViewAsType(source, R.id.rl_pc1, "field 'rlPc1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_pic1, "field 'llUploadPic1' and method 'onClick'");
    target.llUploadPic1 = Utils.castView(view, R.id.ll_upload_pic1, "field 'llUploadPic1'", LinearLayout.class);
    viewLlUploadPic1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and field names differ here: iv_feedback_pic1 fills ivPic1, and the same pattern
    // holds for pictures 2 and 3.
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_pic1, "field 'ivPic1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pic1, "field 'ivClearPic1' and method 'onClick'");
    target.ivClearPic1 = Utils.castView(view, R.id.iv_clear_pic1, "field 'ivClearPic1'", ImageView.class);
    viewIvClearPic1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", TextView.class);
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPc2 = Utils.findRequiredViewAsType(source, R.id.rl_pc2, "field 'rlPc2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_pic2, "field 'llUploadPic2' and method 'onClick'");
    target.llUploadPic2 = Utils.castView(view, R.id.ll_upload_pic2, "field 'llUploadPic2'", LinearLayout.class);
    viewLlUploadPic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_pic2, "field 'ivPic2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pic2, "field 'ivClearPic2' and method 'onClick'");
    target.ivClearPic2 = Utils.castView(view, R.id.iv_clear_pic2, "field 'ivClearPic2'", ImageView.class);
    viewIvClearPic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPc3 = Utils.findRequiredViewAsType(source, R.id.rl_pc3, "field 'rlPc3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_pic3, "field 'llUploadPic3' and method 'onClick'");
    target.llUploadPic3 = Utils.castView(view, R.id.ll_upload_pic3, "field 'llUploadPic3'", LinearLayout.class);
    viewLlUploadPic3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPic3 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_pic3, "field 'ivPic3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pic3, "field 'ivClearPic3' and method 'onClick'");
    target.ivClearPic3 = Utils.castView(view, R.id.iv_clear_pic3, "field 'ivClearPic3'", ImageView.class);
    viewIvClearPic3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is looked up only for its click and no activity field receives it. That is
    // why unbind nulls eighteen fields but detaches ten listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is copied into a local before the field is cleared, so a repeated call sees null and
   * throws. The activity's view references are then dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdviceAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCompany = null;
    target.tvAdviceType = null;
    target.tvAdviceCount = null;
    target.etAdvice = null;
    target.rlPc1 = null;
    target.llUploadPic1 = null;
    target.ivPic1 = null;
    target.ivClearPic1 = null;
    target.btSubmit = null;
    target.rlPc2 = null;
    target.llUploadPic2 = null;
    target.ivPic2 = null;
    target.ivClearPic2 = null;
    target.rlPc3 = null;
    target.llUploadPic3 = null;
    target.ivPic3 = null;
    target.ivClearPic3 = null;

    // Detaching matters because each anonymous listener captures the activity, so a view left with
    // its listener would keep the activity reachable.
    viewTvCompany.setOnClickListener(null);
    viewTvCompany = null;
    viewTvAdviceType.setOnClickListener(null);
    viewTvAdviceType = null;
    viewLlUploadPic1.setOnClickListener(null);
    viewLlUploadPic1 = null;
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewIvClearPic1.setOnClickListener(null);
    viewIvClearPic1 = null;
    viewIvClearPic2.setOnClickListener(null);
    viewIvClearPic2 = null;
    viewLlUploadPic2.setOnClickListener(null);
    viewLlUploadPic2 = null;
    viewLlUploadPic3.setOnClickListener(null);
    viewLlUploadPic3 = null;
    viewIvClearPic3.setOnClickListener(null);
    viewIvClearPic3 = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
