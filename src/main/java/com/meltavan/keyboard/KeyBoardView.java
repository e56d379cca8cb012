/*
 * A dialog that owns three keyboard panels, indexed by TYPE_ALPHA, TYPE_NUMBER and TYPE_SYMBOL,
 * and registers itself as the listener of each, so key, delete, finish and option clicks all land
 * here. showKeyboard makes the panel at currentType the dialog's content; it runs again whenever
 * the type or flags change and before each show. Typed strings collect in inputBuffer up to
 * maxLength, and every change is reported through onSizeChanged. takeInput joins and empties the
 * buffer. The appearance setters apply the same value to all three panels.
 */
package com.meltavan.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.meltavan.keyboard.listener.KeyBoardOptionListener;
import com.meltavan.keyboard.listener.KeyBoardViewOptionListener;

import edu.bravinix.securitylib.jnis.JniUtil;

import java.util.LinkedList;

public abstract class KeyBoardView extends Dialog implements KeyBoardViewOptionListener {

    /**
     * Bits combined into flags: FLAG_HIDE_CONTROLS is passed to each panel's updateVisibility, and
     * FLAG_VIBRATE makes onTextSet vibrate.
     */
    public static final int FLAG_HIDE_CONTROLS = 1 << 0;
    public static final int FLAG_VIBRATE = 1 << 1;

    /**
     * These values index keyboards, so they must stay 0 to 2 and match the slots filled in init.
     */
    public static final int TYPE_ALPHA = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_SYMBOL = 2;

    public int defaultType;
    public int currentType;

    public int flags;
    public int vibrateDuration = 100; // 输入时震动时长/ms
    private int maxLength = 50;
    private BaseKeyBoardView[] keyboards;
    public KeyBoardOptionListener optionListener;
    /**
     * Holds one entry per accepted key press, so maxLength limits the entry count and
     * onSizeChanged reports it.
     */
    private LinkedList<String> inputBuffer;

    /**
     * With this constructor defaultType and currentType stay 0, so the alpha panel is shown first.
     */
    public KeyBoardView(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        init(context);
    }

    public static BaseKeyBoardView[] getKeyboards(KeyBoardView view) {
        // Returns the internal array itself, so changes made through it affect this dialog's
        // panels.
        return view.keyboards;
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system soft keyboard for v's window, only when the input method manager
        // reports it active.
        if (imm.isActive()) { imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); }
    }

    private void showKeyboard() {
        // Visibility is refreshed before the panel becomes content, so the current flags apply on
        // every switch.
        keyboards[currentType].updateVisibility(flags);
        setContentView(keyboards[currentType]);
    }

    public void setOptionLeftBackground(Drawable background) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardOptionLeftBackground(background); }
    }

    public void setOptionLeftText(String text) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardOptionLeftText(text); }
    }

    public void setOptionLeftTextColor(int color) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardOptionLeftTextColor(color); }
    }

    public void setOptionListener(KeyBoardOptionListener listener) {
        optionListener = listener;
    }

    public void setOptionRightBackground(Drawable background) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardOptionRightBackground(background); }
    }

    public void setOptionRightText(String text) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardOptionRightText(text); }
    }

    public void setOptionRightTextColor(int color) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardOptionRightTextColor(color); }
    }

    public void setOrderTexts(String ordered, String randomed) {
        for (BaseKeyBoardView view : keyboards) { view.setOrderTexts(ordered, randomed); }
    }

    public void setOrderTextColor(int color) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardOrderTextColor(color); }
    }

    public void setKeyBoardTitle(String title) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardTitle(title); }
    }

    public void setTitleBackground(Drawable background) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyboardTitleBackground(background); }
    }

    public void setTitleColor(int color) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardTitleColor(color); }
    }

    public void setItemBackground(int color) {
        for (BaseKeyBoardView view : keyboards) { view.setItemBackground(color); }
    }

    public void setItemBackground(Drawable background) {
        for (BaseKeyBoardView view : keyboards) { view.setItemBackground(background); }
    }

    public void setOrderBackground(Drawable background) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyboardOrderBackground(background); }
    }

    /**
     * The casts rely on init placing AlphaKeyBoardView and SymbolKeyBoardView at those indices;
     * the number panel is left unchanged.
     */
    public void setSpaceText(String text){
        ((AlphaKeyBoardView) keyboards[TYPE_ALPHA]).setSpaceText(text);
        ((SymbolKeyBoardView) keyboards[TYPE_SYMBOL]).setSpaceText(text);
    }

    public void setMaxLength(int maxLength) {
        // Lowering the limit keeps entries already buffered; it only blocks further additions.
        this.maxLength = maxLength;
    }

    /**
     * Both types are set and the content is replaced at once, so the visible panel changes
     * immediately.
     */
    public void setDefaultType(int type) {
        defaultType = type;
        currentType = type;
        showKeyboard();
    }

    public void setVibrateDuration(int millis) {
        this.vibrateDuration = millis;
    }

    @Override
    public void onCancel() {
        if (optionListener != null)
            optionListener.finish();
    }

    @Override
    public int[] getKeyOrder(int count) {
        // Each panel asks for its order through this during setKeyBoardOptionListener, and it
        // keeps the returned array only if it has at least count entries.
        return JniUtil.getRandomList(count);
    }

    @Override
    public void onDelete() {
        // The size is reported with 1 even when the buffer was already empty and nothing was
        // removed.
        if (inputBuffer.size() > 0)
            inputBuffer.removeLast();
        if (optionListener != null)
            optionListener.onSizeChanged(inputBuffer.size(), 1);
    }

    @Override
    public void onKeyPress(int keyType) {
        // keyType is used as an index without a range check; a value outside 0 to 2 throws when
        // showKeyboard reads keyboards.
        currentType = keyType;
        showKeyboard();
    }

    @Override
    public void onTextInput(String type) {
        // type is the label of the clicked option view; any text other than the three type
        // constants keeps currentType but still redraws.
        switch (type) {
            case BaseKeyBoardView.ALPHA_TYPE:
                currentType = TYPE_ALPHA; break;
            case BaseKeyBoardView.NUMBER_TYPE:
                currentType = TYPE_NUMBER; break;
            case BaseKeyBoardView.SYMBOL_TYPE:
                currentType = TYPE_SYMBOL; break;
            default: break;
        }
        showKeyboard();
    }

    @Override
    public void onTextSet(String text) {
        // Example: with maxLength 50, the press that takes the size from 49 to 50 is kept, and
        // each later one is dropped without a callback.
        if (inputBuffer.size() >= maxLength)
            return;
        inputBuffer.add(text);
        if (optionListener != null) {
            // Vibration and the size callback both need a listener. A missing window or vibrator
            // service raises a NullPointerException that is swallowed, so the key still counts.
            if (hasFlag(FLAG_VIBRATE)) {
                try {
                    ((Vibrator) getWindow().getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrateDuration);
                } catch (NullPointerException ignored) { }
            }
            // The second argument is 0 for an addition and 1 in onDelete.
            optionListener.onSizeChanged(inputBuffer.size(), 0);
        }
    }

    public int getCurrentType() {
        return currentType;
    }

    public int getFlags() {
        return flags;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String takeInput() {
        // Joins entries in press order; an empty buffer gives an empty string, and clearing means
        // a second call returns empty until more keys are pressed.
        String res = "";
        for (String s : inputBuffer) {
            res += s;
        }
        inputBuffer.clear();
        return res;
    }

    public int getVibrateDuration() {
        return vibrateDuration;
    }

    public boolean hasFlag(int flag) {
        // True when any bit of flag is set, not necessarily all of them.
        return (flag & flags) != 0;
    }

    public void init(Context context) {
        // The two-argument constructor replaces this with true after init returns.
        setCanceledOnTouchOutside(false);
        // The panels must exist before this is registered as their listener, because registration
        // makes each one fetch its key order through getKeyOrder.
        keyboards = new BaseKeyBoardView[3];
        keyboards[TYPE_ALPHA] = new AlphaKeyBoardView(context);
        keyboards[TYPE_NUMBER] = new NumberKeyBoardView(context);
        keyboards[TYPE_SYMBOL] = new SymbolKeyBoardView(context);
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardOptionListener(this); }
        inputBuffer = new LinkedList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void removeFlag(int flag) {
        if (hasFlag(flag)) {
            // Clears every bit of flag, whether or not each one was set.
            flags &= ~flag;
            showKeyboard();
        }
    }

    public void addFlag(int flag) {
        // Skipped when any bit of flag is already set, so a combined value adds nothing once one
        // of its bits is on.
        if (!hasFlag(flag)) {
            flags |= flag;
            showKeyboard();
        }
    }

    public void setKeyBoardBackground(int color) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardBackground(color); }
    }

    public void setBackground(Drawable background) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardBackground(background); }
    }

    public void setDeleteBackground(Drawable background) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardDeleteBackground(background); }
    }

    public void setDeleteText(String text) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardDeleteText(text); }
    }

    public void setDeleteTextColor(int color) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardDeleteTextColor(color); }
    }

    public void setFinishBackground(Drawable background) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardFinishBackground(background); }
    }

    public void setFinishText(String text) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardFinishText(text); }
    }

    public void setFinishTextColor(int color) {
        for (BaseKeyBoardView view : keyboards) { view.setKeyBoardFinishTextColor(color); }
    }

    @Override
    public void show() {
        // The panel is set as content before super.show so the dialog opens with the right
        // keyboard. The window attributes are changed afterwards to pin it to the bottom edge at
        // full width and content height.
        showKeyboard();
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // Clearing the decor view's padding lets the panel reach the screen edges.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);

            getWindow().setAttributes(params);
        }
    }

    public KeyBoardView(@NonNull Context context, int defaultType) {
        super(context, R.style.Dialog_Fullscreen);
        this.defaultType = defaultType;
        this.currentType = defaultType;
        init(context);
        // Replaces the false set in init, so dialogs from this constructor close on an outside
        // touch or back press.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On each dismissal the type returns to defaultType, and every panel's order flag
                // is recomputed through toggleOrder before the listener is told.
                currentType = KeyBoardView.this.defaultType;
                for(BaseKeyBoardView v : getKeyboards(KeyBoardView.this)){ v.toggleOrder(); }
                if (optionListener != null)
                    optionListener.dismiss();
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // onOpen fires once the window is shown, only if a listener is set at that moment.
                if (optionListener != null)
                    optionListener.onOpen();
            }
        });
    }

}
