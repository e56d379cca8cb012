package com.meltavan.isme.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

/**
 * Base for the app's dialogs. onCreate fixes the order: layout without title bar on a transparent
 * window, view binding, then initViews and initData. Subclasses size and place the window in onStart.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 获得布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化View，视图绑定之后调用
     */
    public abstract void initViews();

    /**
     * 填充数据，initViews之后调用
     */
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ButterKnife.bind(this);
        initViews();
        initData();
    }
}
