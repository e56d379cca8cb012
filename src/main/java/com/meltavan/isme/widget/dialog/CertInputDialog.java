/*
 * Shows a centered dialog for entering a certificate password through a custom on-screen keyboard
 * instead of the system one. Touching the field hides the system keyboard and opens a
 * KeyBoardView, which is created once and kept in keyBoardView; while that keyboard is open the
 * dialog window is moved by keyBoardOffset, and it is moved back when the keyboard hides. The
 * field only ever holds asterisks. The real input stays in the keyboard until the confirm button
 * takes it out, checks that it has six characters and passes it to OnSelectListener.onConfirm.
 * Neither button closes the dialog, and dismissing the dialog also dismisses the keyboard.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.KeyBoardViewManager;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;

/**
 * 输入对话框
 */
public class CertInputDialog extends BaseDialog {

    private Context context;

    /**
     * Set through the chained setters and read only in initViews, so they must be set before that
     * runs; a blank value keeps the layout's own text.
     */
    private String hint;
    private String leftText;
    private String rightText;
    /**
     * Window y offset in pixels applied when the keyboard opens; the negative value lifts the
     * dialog to make room for the keyboard. At 0 the keyboard's dismiss callback skips restoring
     * the position.
     */
    private int keyBoardOffset = -200;

    private OnSelectListener selectListener;

    /**
     * Created lazily on the first touch of the field and reused after that; it stays null until
     * then, and onClick treats null as no input yet.
     */
    private KeyBoardView keyBoardView;

    @BindView(R.id.et_content)
    public EditText etContent;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    @BindView(R.id.tv_sure)
    public TextView tvSure;

    public CertInputDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_input;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        if (!StringUtils.isBlank(hint)) {
            etContent.setHint(hint);
        }
        if (!StringUtils.isBlank(leftText)) {
            tvCancel.setText(leftText);
        }
        if (!StringUtils.isBlank(rightText)) {
            tvSure.setText(rightText);
        }

        KeyBoardViewManager.setEditTextNotPopup(context, etContent);
        // Returning false lets the EditText still handle the touch itself after the custom
        // keyboard is shown and the cursor is moved to the end.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyBoardView.hideKeyboard(view);
                showKeyBoard();
                etContent.requestFocus();
                etContent.setSelection(etContent.getText().length());
                return false;
            }
        });
        // The keyboard is made non-cancelable in showKeyBoard, so it has to be closed here when
        // the dialog goes away.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (keyBoardView != null) {
                    keyBoardView.dismiss();
                }
            }
        });
    }

    private void showKeyBoard() {
        if (keyBoardView == null) {
            keyBoardView = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        }
        // A new listener replaces the old one on each call, because every touch of the field comes
        // through here, even when the keyboard already exists.
        keyBoardView.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onOpen() {//软件盘完全显示执行

                if (CertInputDialog.this != null) {
                    //将编辑框向上面顶
                    Window window = CertInputDialog.this.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.y = keyBoardOffset;
                    window.setAttributes(lp);
                }
            }

            @Override
            public void onSizeChanged(int count, int type) {//输入更新数据
                // The field only mirrors the length of the input as asterisks; for example, count
                // 3 shows "***". The real text stays inside keyBoardView and is read with
                // takeInput on confirm.
                StringBuilder ps = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    ps.append("*");
                }
                String pass = ps.toString();
                etContent.setText(pass);
                etContent.setSelection(pass.length());
            }

            @Override
            public void dismiss() {//隐藏软键盘
                if (keyBoardOffset != 0) {
                    //将编辑框复原
                    Window window = CertInputDialog.this.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.y = 0;
                    window.setAttributes(lp);

                }
            }

            @Override
            public void finish() {
                keyBoardView.dismiss();
            }
        });
        // FLAG_NOT_TOUCH_MODAL lets touches outside the keyboard window pass to the windows behind
        // it, so the dialog's buttons stay usable while the keyboard is open.
        keyBoardView.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        keyBoardView.setCanceledOnTouchOutside(false);
        keyBoardView.setCancelable(false);
        keyBoardView.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public CertInputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * Unlike the other setters, this writes to the bound view at once, so it only works after
     * etContent has been bound.
     */
    public void setInputType(int type) {
        etContent.setInputType(type);
    }

    public CertInputDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CertInputDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (selectListener != null) {
                    selectListener.onCancel();
                }
                break;
            case R.id.tv_sure:
                // Without a listener nothing happens on confirm, not even the length check.
                if (selectListener != null) {
                    if (keyBoardView == null) {
                        ItsmeToast.showWarning(context, "请输入6位的证书密码");
                        return;
                    }
                    // The field is cleared before the length check. A wrong-length entry, for
                    // example five characters, therefore shows the warning, and the user has to
                    // type the whole password again.
                    String certPassword = keyBoardView.takeInput();
                    etContent.setText("");
                    if (certPassword.length() != 6) {
                        ItsmeToast.showWarning(context, "请输入6位的证书密码");
                        return;
                    }

                    selectListener.onConfirm(certPassword);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * onConfirm only receives a value of exactly six characters. This class calls no dismiss after
     * either callback.
     */
    public interface OnSelectListener {

        /**
         * 确认
         * @param certPasssword 密码
         */
        void onConfirm(String certPasssword);

        /**
         * 取消
         */
        void onCancel();
    }

}
