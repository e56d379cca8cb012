/*
 * Binds the views of PersonWorkActivity's layout, including a SmartTabLayout and a ViewPager, into
 * its fields. Clicks from three controls go to the activity's single onClick, which receives the
 * clicked view. Every lookup is required, so a missing id or a view of another type throws while
 * binding. unbind clears the fields, removes the listeners and may run only once.
 */
package com.meltavan.isme.activity.active;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PersonWorkActivity_ViewBinding implements Unbinder {
  private PersonWorkActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them; the back arrow and the
   * create-work row have no activity field.
   */
  private View ivBackView;

  private View llCreateWorkView;

  private View tvSelectView;

  @UiThread
  public PersonWorkActivity_ViewBinding(PersonWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonWorkActivity_ViewBinding(final PersonWorkActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_select is both a field and a click target: it is looked up once, cast for the field, and
    // the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewLine is kept as a plain View, so no cast or type check is made on it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_work, "method 'onClick'");
    llCreateWorkView = view;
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
    PersonWorkActivity target = this.target;
    // Throws on a second call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.tvSelect = null;
    target.viewLine = null;
    target.stlTab = null;
    target.vpContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llCreateWorkView.setOnClickListener(null);
    llCreateWorkView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
  }
}
