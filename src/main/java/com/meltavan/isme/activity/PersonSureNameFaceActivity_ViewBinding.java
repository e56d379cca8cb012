/*
 * Finds the activity's views by id, failing if a required view is missing or of the wrong type. It
 * also wires the back and check views to the activity's onClick through DebouncingOnClickListener,
 * which filters rapid repeat taps. unbind clears those fields and listeners, and may run only
 * once.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonSureNameFaceActivity_ViewBinding implements Unbinder {
  private PersonSureNameFaceActivity target;

  private View ivBackView;

  private View tvCheckView;

  /**
   * Searches from the window's decor view, so the layout must already be set.
   */
  @UiThread
  public PersonSureNameFaceActivity_ViewBinding(PersonSureNameFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSureNameFaceActivity_ViewBinding(final PersonSureNameFaceActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the click listener after the activity's field is cleared.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.titleTopView = Utils.findRequiredViewAsType(source, R.id.title_top_view, "field 'titleTopView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    tvCheckView = view;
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
    PersonSureNameFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw IllegalStateException at the check
    // above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.titleTopView = null;
    target.tvCheck = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
  }
}
