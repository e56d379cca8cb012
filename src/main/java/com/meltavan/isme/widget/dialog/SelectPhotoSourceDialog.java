/*
 * Shows a bottom-anchored, full-width dialog with three rows: take a photo, pick from the album,
 * or cancel. The first two are reported to an optional OnSelectListener. Clicks on the rows reach
 * onClick through SelectPhotoSourceDialog_ViewBinding, and onClick tells them apart by view id.
 * For take photo and album, onClick asks the dialog to dismiss before calling the listener, so
 * listener code runs after the close has started. Cancel only closes the dialog.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class SelectPhotoSourceDialog extends BaseDialog {

    /**
     * Optional; while it is null, the take-photo and album rows just close the dialog without
     * reporting anything.
     */
    private OnSelectListener selectListener;

    public SelectPhotoSourceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placement is applied in onStart, and the null check skips it instead of throwing when
        // the dialog has no window.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width with WRAP_CONTENT height makes the sheet span the screen at the
            // bottom but only as tall as its rows.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_photo_source;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_take_photo, R.id.ll_album, R.id.ll_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_take_photo:
                // The isShowing guard stops dismiss from being repeated on a dialog that is
                // already closed.
                if (isShowing()) {
                    dismiss();
                }
                if (null != selectListener) {
                    selectListener.onTakePhotoSelected();
                }
                break;
            case R.id.ll_album:
                if (isShowing()) {
                    dismiss();
                }
                if (null != selectListener) {
                    selectListener.onAlbumSelected();
                }
                break;
            case R.id.ll_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onTakePhotoSelected();

        void onAlbumSelected();
    }
}
