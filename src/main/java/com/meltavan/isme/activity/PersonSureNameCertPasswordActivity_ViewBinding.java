/*
 * Connects a PersonSureNameCertPasswordActivity to its layout. The back image view, the title text
 * view and both password fields are looked up under a root view and stored in the activity. The
 * back button and the confirm view forward debounced clicks to the activity's onClick. The confirm
 * view is kept only for its listener and is not stored in the activity. unbind clears the fields
 * and both listeners, and throws if called again.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonSureNameCertPasswordActivity_ViewBinding implements Unbinder {
    private PersonSureNameCertPasswordActivity target;

    private View backView;
    private View sureView;

    @UiThread
    public PersonSureNameCertPasswordActivity_ViewBinding(PersonSureNameCertPasswordActivity target) {
        // The window's decor view serves as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonSureNameCertPasswordActivity_ViewBinding(final PersonSureNameCertPasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etSurePassword = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'etSurePassword'", EditText.class);
        // tv_sure is required as well, so a layout without it fails here even though the activity
        // has no field for it.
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
        PersonSureNameCertPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a second unbind throw.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etPassword = null;
        target.etSurePassword = null;

        backView.setOnClickListener(null);
        backView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
