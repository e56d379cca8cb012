/*
 * Wires the person-seal screen's back button, title text and seal grid to the activity's fields by
 * id, and back clicks go to the activity's onClick. Each lookup fails with the quoted field
 * description if the id is missing or the view has the wrong type. unbind reverses all of this and
 * may be called only once.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class MyPersonSealActivity_ViewBinding implements Unbinder {
  private MyPersonSealActivity target;

  /**
   * Remembered so the listener can be cleared in unbind.
   */
  private View viewIvBack;

  @UiThread
  public MyPersonSealActivity_ViewBinding(MyPersonSealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPersonSealActivity_ViewBinding(final MyPersonSealActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores clicks that come in quick succession after one it has
    // accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonSealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;

    // Detaching the listener stops the view from keeping a reference to the old activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
