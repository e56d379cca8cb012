/*
 * Binds the views of the outside-attendance screen's layout to the activity's fields, and sends
 * clicks on four of them to the activity's single onClick method. The constructor looks up each
 * view by id in the given root, or in the window's decor view, and casts it to the field's type.
 * The four clickable views are also held here so unbind can detach their listeners. unbind is
 * meant to run once after binding: it clears every bound field and listener, and a second call
 * throws.
 */
package com.meltavan.isme.activity.attendance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.amap.api.maps.MapView;

public class AttendanceOutActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private AttendanceOutActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their click listeners after it nulls
   * the activity's own fields.
   */
  private View backView;

  private View moreView;

  private View selectAddressView;

  private View signView;

  @UiThread
  public AttendanceOutActivity_ViewBinding(AttendanceOutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceOutActivity_ViewBinding(final AttendanceOutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is of another
    // type; the quoted text names the field in that error.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, then hands the clicked
    // view to onClick, which tells the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_address, "field 'llSelectAddress' and method 'onClick'");
    target.llSelectAddress = Utils.castView(view, R.id.ll_select_address, "field 'llSelectAddress'", LinearLayout.class);
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.tcNowtime = Utils.findRequiredViewAsType(source, R.id.tc_nowtime, "field 'tcNowtime'", TextClock.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mvMap = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mvMap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceOutActivity target = this.target;
    // A null target means unbind already ran, so this throws instead of going on to clear fields
    // and listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvCompany = null;
    target.tvAddress = null;
    target.llSelectAddress = null;
    target.etInfo = null;
    target.tcNowtime = null;
    target.llSign = null;
    target.mvMap = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep the activity reachable through it.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    signView.setOnClickListener(null);
    signView = null;
  }
}
