/*
 * Wires a VisitorListSelectView to the views of its layout. The constructor looks up each required
 * child by id, stores the text fields and the expire-date row in the target's fields, and routes
 * clicks from thirteen views to the target's single onClick method. It keeps the clickable views
 * in its own fields. That lets unbind, which may run only once and only after construction, detach
 * their listeners after the target's fields have been cleared.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.xw.repo.XEditText;

public class VisitorListSelectView_ViewBinding implements Unbinder {
  /**
   * The bound view; unbind sets it to null, and that null value is how a second unbind call is
   * detected.
   */
  private VisitorListSelectView target;

  /**
   * Each View field below holds a clickable child found in the constructor so that unbind can
   * remove its listener; each is non-null from construction until unbind.
   */
  private View longDateView;

  private View expireDateView;

  private View normalView;

  private View stopView;

  private View expireView;

  private View defaultCertView;

  private View personCertView;

  private View resetView;

  private View sureView;

  private View createStartTimeView;

  private View createEndTimeView;

  private View expireStartTimeView;

  private View expireEndTimeView;

  /**
   * Uses the target itself as the root to search, which suits a target whose children are already
   * inflated into it.
   */
  @UiThread
  public VisitorListSelectView_ViewBinding(VisitorListSelectView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong class, and the
   * description string names the field or method in that error. The first missing view aborts
   * construction, leaving every later field unset.
   */
  @UiThread
  public VisitorListSelectView_ViewBinding(final VisitorListSelectView target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast for the target's
    // field and also kept here for unbind.
    View view;
    // Fields that only need assignment are bound first, and none of them gets a click listener.
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", XEditText.class);
    target.etCreateEndTime = Utils.findRequiredViewAsType(source, R.id.et_create_end_time, "field 'etCreateEndTime'", XEditText.class);
    target.etCreateStartTime = Utils.findRequiredViewAsType(source, R.id.et_create_start_time, "field 'etCreateStartTime'", XEditText.class);
    target.etExpireStartTime = Utils.findRequiredViewAsType(source, R.id.et_expire_start_time, "field 'etExpireStartTime'", XEditText.class);
    target.etExpireEndTime = Utils.findRequiredViewAsType(source, R.id.et_expire_end_time, "field 'etExpireEndTime'", XEditText.class);
    target.llExpireDate = Utils.findRequiredViewAsType(source, R.id.ll_expire_date, "field 'llExpireDate'", LinearLayout.class);
    // Each clickable text view follows this pattern: one lookup serves both the typed field and
    // the listener, and the raw view is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_long_date, "field 'tvLongDate' and method 'onClick'");
    target.tvLongDate = Utils.castView(view, R.id.tv_long_date, "field 'tvLongDate'", TextView.class);
    longDateView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled. Otherwise it forwards the clicked view, so the target's shared onClick can
    // tell the thirteen callers apart only by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expire_date, "field 'tvExpireDate' and method 'onClick'");
    target.tvExpireDate = Utils.castView(view, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    expireDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onClick'");
    target.tvNormal = Utils.castView(view, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    normalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onClick'");
    target.tvStop = Utils.castView(view, R.id.tv_stop, "field 'tvStop'", TextView.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expire, "field 'tvExpire' and method 'onClick'");
    target.tvExpire = Utils.castView(view, R.id.tv_expire, "field 'tvExpire'", TextView.class);
    expireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default_cert, "field 'tvDefaultCert' and method 'onClick'");
    target.tvDefaultCert = Utils.castView(view, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
    defaultCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_cert, "field 'tvPersonCert' and method 'onClick'");
    target.tvPersonCert = Utils.castView(view, R.id.tv_person_cert, "field 'tvPersonCert'", TextView.class);
    personCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four rows are bound only for clicks; the target has no field for them, so the
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.ll_create_start_time, "method 'onClick'");
    createStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_end_time, "method 'onClick'");
    createEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_expire_start_time, "method 'onClick'");
    expireStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_expire_end_time, "method 'onClick'");
    expireEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called once, after construction; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before any other work, so a repeated call
    // fails at once instead of touching the views twice.
    VisitorListSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view references so it no longer points into the old layout.
    target.etKeyWord = null;
    target.etCreateEndTime = null;
    target.etCreateStartTime = null;
    target.etExpireStartTime = null;
    target.etExpireEndTime = null;
    target.llExpireDate = null;
    target.tvLongDate = null;
    target.tvExpireDate = null;
    target.tvNormal = null;
    target.tvStop = null;
    target.tvExpire = null;
    target.tvDefaultCert = null;
    target.tvPersonCert = null;
    target.tvReset = null;
    target.tvSure = null;

    // Listeners are removed through this object's saved views because the target's fields are
    // already null here; the four click-only rows have no target field and can be reached only
    // this way.
    longDateView.setOnClickListener(null);
    longDateView = null;
    expireDateView.setOnClickListener(null);
    expireDateView = null;
    normalView.setOnClickListener(null);
    normalView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    expireView.setOnClickListener(null);
    expireView = null;
    defaultCertView.setOnClickListener(null);
    defaultCertView = null;
    personCertView.setOnClickListener(null);
    personCertView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    createStartTimeView.setOnClickListener(null);
    createStartTimeView = null;
    createEndTimeView.setOnClickListener(null);
    createEndTimeView = null;
    expireStartTimeView.setOnClickListener(null);
    expireStartTimeView = null;
    expireEndTimeView.setOnClickListener(null);
    expireEndTimeView = null;
  }
}
