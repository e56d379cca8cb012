package com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.meltavan.hbhx.basicsui.jsc.kit.wheel.base.IWheel;

/**
 * Picker with one wheel over a list of items.
 */
public class SingleWheelDialog<T extends IWheel> extends WheelDialog {

    private final NumberPicker wheel;
    private T[] items;

    public SingleWheelDialog(Context context) {
        super(context);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lists the items by getShowText() and selects the first.
     */
    public void setItems(T[] items) {
        this.items = items;
        int count = items == null ? 0 : items.length;
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = items[i].getShowText();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    /**
     * The callback gets the selected item, or null when there are no items.
     */
    public void setOkButton(CharSequence text, OnClickCallBack<T> callBack) {
        bindOk(text, v -> callBack != null && callBack.onClick(v, getSelectedItem()));
    }

    private T getSelectedItem() {
        return items == null || items.length == 0 ? null : items[wheel.getValue()];
    }

    public interface OnClickCallBack<T> {
        /**
         * Returning true keeps the dialog open.
         */
        boolean onClick(View view, T selectedItem);
    }
}
