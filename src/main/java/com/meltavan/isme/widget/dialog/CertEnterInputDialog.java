/*
 * Collects a six-character PIN. Six TextViews show one dot per entered character, while a separate
 * KeyBoardView dialog takes the input. The keyboard opens once this dialog has shown, or when any
 * digit box is tapped. Its listener updates the dots and, once the count reaches six, passes the
 * input to onSubmit. Dismissing this dialog also closes the keyboard and clears the dots. The
 * title and description come from an optional DialogInfo set before initViews.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.KeyBoardViewManager;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;

/**
 * 六位密码输入弹窗
 */
public class CertEnterInputDialog extends BaseDialog {
    @BindView(R.id.tv_pwd_1)
    public TextView tvPwd1;
    @BindView(R.id.tv_pwd_2)
    public TextView tvPwd2;
    @BindView(R.id.tv_pwd_3)
    public TextView tvPwd3;
    @BindView(R.id.tv_pwd_4)
    public TextView tvPwd4;
    @BindView(R.id.tv_pwd_5)
    public TextView tvPwd5;
    @BindView(R.id.tv_pwd_6)
    public TextView tvPwd6;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_des)
    public TextView tvDes;

    /**
     * Created on the first showKeyBoard call and reused after that.
     */
    private KeyBoardView keyBoardView;
    private DialogInfo dialogInfo;
    /**
     * Vertical offset written to this dialog's window params.y while the keyboard is open.
     */
    private int keyboardOffset = -200;
    private Context context;

    public CertEnterInputDialog(@NonNull Context ctx) {
        super(ctx);
        this.context = ctx;
    }

    private void showKeyBoard() {
        if (null == keyBoardView) {
            keyBoardView = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        }
        // The listener is set again on every call, with the same behavior each time.
        keyBoardView.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onOpen() {
                if (CertEnterInputDialog.this != null) {
                    Window window = CertEnterInputDialog.this.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.y = keyboardOffset;
                    window.setAttributes(params);
                }
            }

            @Override
            public void onSizeChanged(int i, int keyboardType) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < i; j++) {
                    stringBuilder.append("*");
                }
                stringBuilder.toString();
                updatePwdDisplay(i);

                // Submits only when a listener exists and at least six characters are in. The PIN
                // string is read from the keyboard with takeInput at that moment.
                if (selectListener != null && i >= 6) {
                    String pwd = keyBoardView.takeInput();
                    selectListener.onSubmit(pwd);
                }
            }

            @Override
            public void dismiss() {
                // Puts y back to 0 when the keyboard closes. The check compares the configured
                // offset, not the window's current position.
                if (keyboardOffset != 0) {
                    Window window = CertEnterInputDialog.this.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.y = 0; // 恢复到原位置
                    window.setAttributes(params);
                }
            }

            @Override
            public void finish() {
                keyBoardView.dismiss();
            }
        });

        // FLAG_NOT_TOUCH_MODAL lets touches outside the keyboard window reach the windows behind
        // it, such as the digit boxes and close icon. With outside-touch and back cancel turned
        // off, only the code here closes the keyboard.
        keyBoardView.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        keyBoardView.setCanceledOnTouchOutside(false);
        keyBoardView.setCancelable(false);
        keyBoardView.show();
    }

    @Override
    public void initData() {
        // 监听对话框销毁时关闭键盘
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the keyboard here keeps it from outliving this dialog. Clearing the dots
                // means a reshown dialog starts empty.
                if (keyBoardView != null) {
                    keyBoardView.dismiss(); // 确保键盘关闭
                }
                clearPwdText();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // 在对话框显示完成后显示键盘
                showKeyBoard();
            }
        });
    }

    @Override
    public void initViews() {
        // Back and outside touch cannot cancel the dialog. The close icon only notifies the
        // listener, which then decides whether to dismiss.
        setCancelable(false);
        if (dialogInfo != null) {
            tvTitle.setText(dialogInfo.title);
            // A description that StringUtils.isBlank rejects hides tvDes entirely instead of
            // showing empty text.
            if (StringUtils.isBlank(dialogInfo.description)) {
                tvDes.setVisibility(View.GONE);
            } else {
                tvDes.setText(dialogInfo.description);
                tvDes.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_enter_input;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void clearPwdText() {
        tvPwd1.setText("");
        tvPwd2.setText("");
        tvPwd3.setText("");
        tvPwd4.setText("");
        tvPwd5.setText("");
        tvPwd6.setText("");
    }

    @OnClick({R.id.iv_close, R.id.tv_pwd_1, R.id.tv_pwd_2, R.id.tv_pwd_3, R.id.tv_pwd_4,
            R.id.tv_pwd_5, R.id.tv_pwd_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (selectListener != null) {
                    selectListener.onClose();
                }
                break;
            case R.id.tv_pwd_1:
            case R.id.tv_pwd_2:
            case R.id.tv_pwd_3:
            case R.id.tv_pwd_4:
            case R.id.tv_pwd_5:
            case R.id.tv_pwd_6:
                // Tapping any digit box calls showKeyBoard, which reuses the keyboard already
                // created.
                showKeyBoard();
                break;
            default:
                break;
        }
    }

    private OnSelectListener selectListener;

    /**
     * Returns this for chaining. It must be called before initViews to change the title and
     * description.
     */
    public CertEnterInputDialog setDialogInfo(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        return this;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSubmit(String pwd);

        void onClose();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * After clearing, the cases fall through with no break until case 1. A count of 4 enters at
     * case 4 and fills boxes 4, 3, 2 and 1. A count of 0 matches no case, so all six boxes stay
     * empty.
     */
    public void updatePwdDisplay(int displayCount) {
        clearPwdText();
        switch (displayCount) {
            case 6:
                tvPwd6.setText("●");
            case 5:
                tvPwd5.setText("●");
            case 4:
                tvPwd4.setText("●");
            case 3:
                tvPwd3.setText("●");
            case 2:
                tvPwd2.setText("●");
            case 1:
                tvPwd1.setText("●");
                break;
        }
    }
}
