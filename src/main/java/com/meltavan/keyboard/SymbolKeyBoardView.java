/*
 * Symbol keyboard page with 32 symbol keys placed on the letter-key positions of the kb_symbol
 * layout, plus a space key. bindKeyViews finds the views and registers this view as their click
 * listener. setTextViewText labels the keys, either in fixed order or by a permutation from
 * getRandArray. onClick types whatever label the pressed key currently shows, so shuffled labels
 * still type the symbol the user sees.
 */
package com.meltavan.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class SymbolKeyBoardView extends BaseKeyBoardView {
    /**
     * Key view IDs in layout order; index i here pairs with SYMBOLS[i] in the fixed order, and
     * both arrays hold 32 entries.
     */
    private final static int[] BUTTON_IDS = new int[]{R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_q, R.id.tv_w, R.id.tv_e, R.id.tv_r, R.id.tv_t,
            R.id.tv_y, R.id.tv_u, R.id.tv_i, R.id.tv_o, R.id.tv_p, R.id.tv_a, R.id.tv_s, R.id.tv_d, R.id.tv_f, R.id.tv_g,
            R.id.tv_h, R.id.tv_j, R.id.tv_k, R.id.tv_l, R.id.tv_z, R.id.tv_x, R.id.tv_c};
    private final static String[] SYMBOLS = new String[]{
    		"&", "\"", ";", "^", ",", "|", 
            "$", "*", ":", "'", "?", "{",
            "[", "~", "#", "}", ".", "]", 
            "\\","!", "(", "%", "-", "_", 
            "+", "/", ")", "=", "<", "`",
            ">", "@"};
    private final static String SPACE = " ";
    private TextView spaceView;
    /**
     * Null until bindKeyViews runs, as is spaceView, so the background and text setters below
     * depend on that call having happened first.
     */
    private TextView[] keyViews;

    public SymbolKeyBoardView(@NonNull Context context) {
        super(context, R.layout.kb_symbol);
    }

    @Override
    public int getKeyCount() {
        return SYMBOLS.length;
    }

    @Override
    public void bindKeyViews() {
        spaceView = findViewById(R.id.tv_special);
        spaceView.setOnClickListener(this);
        keyViews = new TextView[BUTTON_IDS.length];
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            TextView view = findViewById(BUTTON_IDS[i]);
            view.setOnClickListener(this);
            keyViews[i] = view;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The space key is checked by its ID first and always inputs a single space, whatever
        // label setSpaceText gave it.
        if (v.getId() == R.id.tv_special) {
            inputKey(SPACE);
        } else {
            // Matches by view ID, then reads the label from the view itself rather than from
            // SYMBOLS, so the typed symbol follows any shuffle applied by setTextViewText.
            for (TextView view : keyViews) {
                if (view.getId() == v.getId()) {
                    String txt = view.getText().toString();
                    inputKey(txt);
                    break;
                }
            }
        }
    }

    @Override
    public void setItemBackground(int color) {
        spaceView.setBackgroundColor(color);
        for (int i = 0; i < getSize(); i++) {
            keyViews[i].setBackgroundColor(color);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setItemBackground(Drawable drawable) {
        // Below API 16 this does nothing, because View.setBackground does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            spaceView.setBackground(drawable);
            for (int i = 0; i < getSize(); i++) {
                keyViews[i].setBackground(drawable);
            }
        }
    }

    @Override
    public void setTextViewText(boolean upper) {
        int[] order = getRandArray();
        // Each order[i] is used as an index into SYMBOLS, so a non-null order must hold values 0
        // to 31; upper being true or a null order both fall back to the fixed layout.
        if (order != null && !upper) {
            for (int i = 0; i < getSize(); i++) {
                keyViews[i].setText(SYMBOLS[order[i]]);
            }
        } else {
            for (int i = 0; i < getSize(); i++) {
                keyViews[i].setText(SYMBOLS[i]);
            }
        }
    }

    /**
     * Only relabels the space key; a click on it still inputs a single space.
     */
    public void setSpaceText(String text){
        spaceView.setText(text);
    }

    @Override
    public void updateVisibility(int position) {

    }

    @Override
    public void onOrderChanged(boolean order) {

    }
}
