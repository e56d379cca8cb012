/*
 * Progress dialog built from the Custom_Progress style and loading_dialog layout. The cancelable
 * flag decides whether Back closes it; touches outside never close it.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;

import com.meltavan.isme.R;
import com.meltavan.loadingprogress.CustomProgress;

/**
 * 加载框：loadingprogress 模块的进度框，带可更换的提示文字
 */
public class LoadingDialog extends CustomProgress {

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.Custom_Progress);
        setContentView(R.layout.loading_dialog);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置提示文字，空文字保留当前提示
     */
    public LoadingDialog setContent(String content) {
        setMessage(content);
        return this;
    }
}
