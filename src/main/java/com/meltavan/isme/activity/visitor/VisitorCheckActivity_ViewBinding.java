/*
 * Binds the visitor check screen's title, name, tab strip, filter text, pager and divider into the
 * activity's public fields by id. Clicks on the filter text, back button and create button all go
 * to the activity's single onClick, which tells them apart by view id, and each listener
 * suppresses rapid repeated clicks. The clickable views are also kept in fields of their own so
 * that unbind can remove their listeners after it clears the activity fields. A second unbind
 * throws.
 */
package com.meltavan.isme.activity.visitor;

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

public class VisitorCheckActivity_ViewBinding implements Unbinder {
  private VisitorCheckActivity target;

  private View viewIvBack;

  private View viewLlCreateVisitor;

  private View viewTvSelect;

  @UiThread
  public VisitorCheckActivity_ViewBinding(VisitorCheckActivity target) {
    // Uses the activity window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorCheckActivity_ViewBinding(final VisitorCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    viewTvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The back and create views are only needed for clicks, so they are kept here but never
    // written into activity fields.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_visitor, "method 'onClick'");
    viewLlCreateVisitor = view;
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
    VisitorCheckActivity target = this.target;
    // Nulling target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.stlTab = null;
    target.tvSelect = null;
    target.vpContent = null;
    target.viewLine = null;

    viewTvSelect.setOnClickListener(null);
    viewTvSelect = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlCreateVisitor.setOnClickListener(null);
    viewLlCreateVisitor = null;
  }
}
