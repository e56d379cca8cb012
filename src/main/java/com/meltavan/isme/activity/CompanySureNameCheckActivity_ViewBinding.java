/*
 * Binds the activity's views from the layout and sends clicks on the back, send email, upload
 * form, submit, previous and upload-again views to its onClick. unbind clears every bound field
 * and listener.
 */
package com.meltavan.isme.activity;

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

public class CompanySureNameCheckActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private CompanySureNameCheckActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove the listener it set.
   */
  private View view2131296495;

  private View view2131297225;

  private View view2131296726;

  private View view2131297246;

  private View view2131297182;

  private View view2131297275;

  @UiThread
  public CompanySureNameCheckActivity_ViewBinding(CompanySureNameCheckActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameCheckActivity_ViewBinding(final CompanySureNameCheckActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout change that drops
    // a view fails here at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296495 = view;
    // A DebouncingOnClickListener drops further clicks arriving right after one has been handled,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are only looked up and cast, with no stored reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_email, "field 'tvSendEmail' and method 'onClick'");
    target.tvSendEmail = Utils.castView(view, R.id.tv_send_email, "field 'tvSendEmail'", TextView.class);
    view2131297225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_form, "field 'llUploadForm' and method 'onClick'");
    target.llUploadForm = Utils.castView(view, R.id.ll_upload_form, "field 'llUploadForm'", LinearLayout.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'onClick'");
    target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    view2131297182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_again, "field 'tvUploadAgain' and method 'onClick'");
    target.tvUploadAgain = Utils.castView(view, R.id.tv_upload_again, "field 'tvUploadAgain'", TextView.class);
    view2131297275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanySureNameCheckActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etEmail = null;
    target.tvSendEmail = null;
    target.llUploadForm = null;
    target.ivLicense = null;
    target.tvSubmit = null;
    target.tvPrevious = null;
    target.tvUploadAgain = null;
    target.llImg = null;

    // Clearing the listeners stops them from holding the activity through the anonymous classes.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
  }
}
