/*
 * A numeric panel on the kb_numbers layout: ten digit keys, plus a special key that types a
 * decimal point, each sending its text through inputKey. Its key count is DIGITS.length, which
 * sizes the order array the base class fetches. setTextViewText relabels the digit keys from that
 * array.
 */
package com.meltavan.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class NumberKeyBoardView extends BaseKeyBoardView {

    public NumberKeyBoardView(@NonNull Context context) {
        super(context, R.layout.kb_numbers);
    }

    @Override
    public void onOrderChanged(boolean order) {

    }

    private static final String[] DIGITS = new String[]{
            "1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "0"
    };
    /**
     * Position i here pairs with DIGITS[i] when labels are in sequence, so tv_0 shows the first
     * entry; both arrays must keep the same length.
     */
    private static final int[] DIGIT_IDS = new int[] {
            R.id.tv_0, R.id.tv_1, R.id.tv_2,
            R.id.tv_3, R.id.tv_4, R.id.tv_5,
            R.id.tv_6, R.id.tv_7, R.id.tv_8,
            R.id.tv_9
    };

    private static final String DECIMAL_POINT = ".";

    private TextView[] digitViews;
    private TextView specialView;

    @Override
    public int getKeyCount() {
        return DIGITS.length;
    }

    /**
     * Runs from the base constructor before this class's constructor body; the fields it fills
     * have no initializers, so the assigned values survive.
     */
    @Override
    public void bindKeyViews() {
        specialView = findViewById(R.id.tv_special);
        specialView.setOnClickListener(this);
        digitViews = new TextView[DIGIT_IDS.length];
        for(int i = 0; i < DIGIT_IDS.length; i++) {
            TextView digitView = findViewById(DIGIT_IDS[i]);
            digitView.setOnClickListener(this);
            digitViews[i] = digitView;
        }
    }

    @Override
    public void updateVisibility(int flags) {
        // Hides or shows the order, decimal and two option keys together; this method leaves the
        // digit keys visible.
        if((flags & KeyBoardView.FLAG_HIDE_CONTROLS) != 0) {
            findViewById(R.id.tv_order).setVisibility(GONE);
            findViewById(R.id.tv_special).setVisibility(GONE);
            findViewById(R.id.tv_change_l).setVisibility(GONE);
            findViewById(R.id.tv_change_r).setVisibility(GONE);
        } else {
            findViewById(R.id.tv_order).setVisibility(VISIBLE);
            findViewById(R.id.tv_special).setVisibility(VISIBLE);
            findViewById(R.id.tv_change_l).setVisibility(VISIBLE);
            findViewById(R.id.tv_change_r).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the shared controls first; their ids match neither check below,
        // so nothing is typed for them.
        super.onClick(v);
        if (v.getId() == R.id.tv_special) {
            inputKey(DECIMAL_POINT);
        } else {
            for (TextView digitView : digitViews) {
                if (v.getId() == digitView.getId()) {
                    // The key's current label is typed, so a relabeled key enters the digit it
                    // shows.
                    inputKey(digitView.getText().toString());
                    return;
                }
            }
        }
    }

    @Override
    public void setItemBackground(int color) {
        specialView.setBackgroundColor(color);
        for (int i = 0; i < getSize(); i++) {
            digitViews[i].setBackgroundColor(color);
        }
    }

    @Override
    public void setTextViewText(boolean isOrderRandom) {
        int[] idxArray = getRandArray();
        if(idxArray != null && !isOrderRandom){
            for (int i = 0; i < getSize(); i++) {
                // Each view takes the digit at the array's value; for example, idxArray[0] = 7
                // labels the first key with DIGITS[7], which is 8.
                digitViews[i].setText(DIGITS[idxArray[i]]);
            }
        }else{
            for (int i = 0; i < getSize(); i++) {
                digitViews[i].setText(DIGITS[i]);
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setItemBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            specialView.setBackground(background);
            for (int i = 0; i < getSize(); i++) {
                digitViews[i].setBackground(background);
            }
        }
    }

}
