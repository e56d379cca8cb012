/*
 * Binds SwitchIdentityDialog's tvTitle and tvIdentityName fields and sends clicks on cancel and
 * confirm to its onClick. The lookups run in the constructor and fail if an id is missing or has
 * the wrong view type. Both buttons share one onClick, which tells them apart by id. unbind nulls
 * the fields, detaches both listeners and clears the target, and a second call throws.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SwitchIdentityDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks bindings as cleared.
   */
  private SwitchIdentityDialog target;

  private View cancelView;

  private View sureView;

  @UiThread
  public SwitchIdentityDialog_ViewBinding(SwitchIdentityDialog target) {
    // Using the window's decor view as the root means the dialog's content has to be in place
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchIdentityDialog_ViewBinding(final SwitchIdentityDialog target, View source) {
    this.target = target;

    // Both text fields are assigned before any listener is set, so they are ready by the time a
    // click can reach onClick.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIdentityName = Utils.findRequiredViewAsType(source, R.id.tv_identity_name, "field 'tvIdentityName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    sureView = view;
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
    // The local copy lets the fields be cleared after this.target has already been set to null.
    SwitchIdentityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIdentityName = null;

    // Removing the listeners stops later clicks from reaching the dialog, because each anonymous
    // listener holds its own reference to it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
