/*
 * Shared base for the keyboard panels: the constructor inflates the given layout into this frame,
 * looks up the title, finish, delete, two option and order views, and sends their clicks to
 * onClick, which forwards them to a KeyBoardViewOptionListener. Subclasses supply the key count
 * and bind their key views from inside this constructor, before their own constructor body runs.
 * An optional key order array is fetched from the listener by generateRandomArray. The order flag
 * and that array together decide the order view's text and, through setTextViewText, the key
 * labels.
 */
package com.meltavan.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltavan.keyboard.listener.KeyBoardViewOptionListener;

public abstract class BaseKeyBoardView extends FrameLayout implements View.OnClickListener {

    private static final String ORDER_RANDOM = "乱序";
    private static final String ORDER_SEQUENTIAL = "正序";
    public static final String NUMBER_TYPE = "数字";
    public static final String SYMBOL_TYPE = "符号";
    public static final String ALPHA_TYPE = "字母";
    /**
     * Key order from the listener; it is kept only when its length is at least the key count,
     * otherwise it is null.
     */
    private int[] randArray;
    private int size;
    private String normalOrderText = "正序";
    private String randomOrderText = "乱序";

    /**
     * True only while randArray holds a usable order; together with orderRandom it decides which
     * order text is shown.
     */
    private boolean randomAvailable;
    private boolean orderRandom;

    public LinearLayout container;
    public TextView deleteView;
    public TextView finishView;
    public TextView titleView;
    public TextView leftOptionView;
    public TextView rightOptionView;
    public TextView orderView;

    public KeyBoardViewOptionListener optionListener;

    public BaseKeyBoardView(@NonNull Context context, int layout) {
        this(context, null, layout);
    }

    public BaseKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int layout) {
        this(context, attrs, 0, layout);
    }

    public BaseKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs,
                            @AttrRes int defStyleAttr, int layout) {
        super(context, attrs, defStyleAttr);
        // Attaching to this frame (third argument true) is what lets the findViewById calls below
        // find the layout's ids. Each id must exist in the layout, or the setOnClickListener calls
        // that follow throw.
        LayoutInflater.from(context).inflate(layout, this, true);

        finishView = findViewById(R.id.tv_finish);
        finishView.setOnClickListener(this);

        deleteView = findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);

        container = findViewById(R.id.ly_container);
        titleView = findViewById(R.id.tv_title);

        leftOptionView = findViewById(R.id.tv_change_l);
        rightOptionView = findViewById(R.id.tv_change_r);

        orderView = findViewById(R.id.tv_order);
        orderView.setText(normalOrderText);

        leftOptionView.setOnClickListener(this);
        rightOptionView.setOnClickListener(this);
        orderView.setOnClickListener(this);

        orderRandom = false;
        randomAvailable = false;
        // optionListener is still null at this point, so generateRandomArray leaves randArray null
        // until setKeyBoardOptionListener is called.
        size = getKeyCount();
        bindKeyViews();
        generateRandomArray(size);

    }

    public abstract void bindKeyViews();

    private void refreshOrderView() {
        // The random text appears only when both flags hold; for example, orderRandom true with
        // randomAvailable false still shows normalOrderText.
        orderView.setText((randomAvailable && orderRandom) ? randomOrderText : normalOrderText);
        setTextViewText(orderRandom);
    }

    /**
     * The new value depends only on randomAvailable, not on the previous orderRandom: with a
     * usable array it becomes false, without one it becomes true.
     */
    public void toggleOrder() {
        orderRandom = !randomAvailable;
        onOrderChanged(orderRandom);
        refreshOrderView();
    }

    public abstract void onOrderChanged(boolean order);

    public abstract void updateVisibility(int flags);

    public abstract void setItemBackground(int color);
    public abstract void setItemBackground(Drawable drawable);

    public abstract void setTextViewText(boolean random);

    /**
     * Key presses reach the listener's onTextSet; with no listener set they are dropped.
     */
    public void inputKey(String text) {
        if (optionListener != null) {
            optionListener.onTextSet(text);
        }
    }

    public boolean isOrderRandom() {
        return orderRandom;
    }

    public int[] getRandArray() {
        return randArray;
    }

    public int getSize() {
        return size;
    }

    public void setOrderTexts(String sequential, String random) {
        normalOrderText = sequential;
        randomOrderText = random;
        refreshOrderView();
    }

    /**
     * @return 按键数量
     */
    public abstract int getKeyCount();

    /**
     * Example: keyCount 10 and a returned array of length 9 leave randArray null and
     * randomAvailable false. With no listener, an earlier array and flag are kept unless the array
     * is shorter than keyCount.
     */
    public void generateRandomArray(int keyCount) {
        if (optionListener != null) {
            randArray = optionListener.getKeyOrder(keyCount); // 获取密码键盘按键排列顺序
            randomAvailable = true;
        }
        if (randArray == null || randArray.length < keyCount) {
            randomAvailable = false;
            randArray = null;
        }
        refreshOrderView();
    }

    @Override
    public void onClick(View v) {
        // NumberKeyBoardView calls this before checking its own key ids, so the shared controls
        // are handled here.
        int id = v.getId();
        if (id == R.id.tv_order) {
            // Becomes false only if a usable array exists and the order was random; every other
            // state yields true.
            orderRandom = !(randomAvailable && orderRandom);
            refreshOrderView();
        } else if (id == R.id.tv_change_l) {
            // Each option view passes its own displayed text, so the listener acts on the label
            // alone.
            if (optionListener != null)
                optionListener.onTextInput(leftOptionView.getText().toString());
        } else if (id == R.id.tv_change_r) {
            if (optionListener != null)
                optionListener.onTextInput(rightOptionView.getText().toString());
        } else if (id == R.id.tv_finish) {
            if (optionListener != null)
                optionListener.onCancel();
        } else if (id == R.id.tv_delete) {
            if (optionListener != null)
                optionListener.onDelete();
        }
    }

    public void setKeyBoardBackground(int color) {
        container.setBackgroundColor(color);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardBackground(Drawable background) {
        // View.setBackground does not exist below API 16, so these drawable setters do nothing
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackground(background);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardDeleteBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            deleteView.setBackground(background);
        }
    }

    public void setKeyBoardDeleteText(String text) {
        deleteView.setText(text);
    }

    public void setKeyBoardDeleteTextColor(int color) {
        deleteView.setTextColor(color);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardFinishBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishView.setBackground(background);
        }
    }

    public void setKeyBoardFinishText(String text) {
        finishView.setText(text);
    }

    public void setKeyBoardFinishTextColor(int color) {
        finishView.setTextColor(color);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardOptionLeftBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            leftOptionView.setBackground(background);
        }
    }

    public void setKeyBoardOptionLeftText(String text) {
        leftOptionView.setText(text);
    }

    public void setKeyBoardOptionLeftTextColor(int color) {
        leftOptionView.setTextColor(color);
    }

    public void setKeyBoardOptionListener(KeyBoardViewOptionListener listener) {
        optionListener = listener;
        // Fetching the order again here is what lets the listener's getKeyOrder take effect, since
        // the constructor ran without a listener.
        generateRandomArray(size);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyBoardOptionRightBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rightOptionView.setBackground(background);
        }
    }

    public void setKeyBoardOptionRightText(String text) {
        rightOptionView.setText(text);
    }

    public void setKeyBoardOptionRightTextColor(int color) {
        rightOptionView.setTextColor(color);
    }

    public void setKeyBoardOrderTextColor(int color) {
        orderView.setTextColor(color);
    }

    public void setKeyBoardTitle(String title) {
        titleView.setText(title);
    }

    public void setKeyBoardTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyboardOrderBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            orderView.setBackground(drawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setKeyboardTitleBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            titleView.setBackground(drawable);
        }
    }

}
