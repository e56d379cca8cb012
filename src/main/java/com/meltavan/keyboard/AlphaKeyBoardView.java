package com.meltavan.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Letter page: 26 letter keys bound by position like SymbolKeyBoardView, a space key in tv_special
 * and a case key in tv_shift that switches every letter between lower and upper case.
 */
public class AlphaKeyBoardView extends BaseKeyBoardView {
    private final static int[] BUTTON_IDS = new int[]{R.id.tv_q, R.id.tv_w, R.id.tv_e, R.id.tv_r, R.id.tv_t,
            R.id.tv_y, R.id.tv_u, R.id.tv_i, R.id.tv_o, R.id.tv_p, R.id.tv_a, R.id.tv_s, R.id.tv_d, R.id.tv_f,
            R.id.tv_g, R.id.tv_h, R.id.tv_j, R.id.tv_k, R.id.tv_l, R.id.tv_z, R.id.tv_x, R.id.tv_c, R.id.tv_v,
            R.id.tv_b, R.id.tv_n, R.id.tv_m};
    private final static String[] LETTERS = new String[]{
            "q", "w", "e", "r", "t", "y", "u", "i", "o", "p",
            "a", "s", "d", "f", "g", "h", "j", "k", "l",
            "z", "x", "c", "v", "b", "n", "m"};
    private final static String SPACE = " ";
    private TextView spaceView;
    private TextView shiftView;
    private TextView[] keyViews;
    private boolean upperCase;

    public AlphaKeyBoardView(@NonNull Context context) {
        super(context, R.layout.kb_alpha);
    }

    @Override
    public int getKeyCount() {
        return LETTERS.length;
    }

    @Override
    public void bindKeyViews() {
        spaceView = findViewById(R.id.tv_special);
        spaceView.setOnClickListener(this);
        shiftView = findViewById(R.id.tv_shift);
        shiftView.setOnClickListener(this);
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
        if (v.getId() == R.id.tv_special) {
            inputKey(SPACE);
        } else if (v.getId() == R.id.tv_shift) {
            upperCase = !upperCase;
            setTextViewText(isOrderRandom());
        } else {
            // The label shown is what gets input, so shuffled and upper-case keys type what the
            // user sees.
            for (TextView view : keyViews) {
                if (view.getId() == v.getId()) {
                    inputKey(view.getText().toString());
                    break;
                }
            }
        }
    }

    @Override
    public void setItemBackground(int color) {
        spaceView.setBackgroundColor(color);
        shiftView.setBackgroundColor(color);
        for (int i = 0; i < getSize(); i++) {
            keyViews[i].setBackgroundColor(color);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setItemBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            spaceView.setBackground(drawable);
            shiftView.setBackground(drawable);
            for (int i = 0; i < getSize(); i++) {
                keyViews[i].setBackground(drawable);
            }
        }
    }

    /**
     * Same order rule as the other pages: the listener's order applies when one exists and the
     * argument is false.
     */
    @Override
    public void setTextViewText(boolean random) {
        int[] order = getRandArray();
        for (int i = 0; i < getSize(); i++) {
            String letter = (order != null && !random) ? LETTERS[order[i]] : LETTERS[i];
            keyViews[i].setText(upperCase ? letter.toUpperCase(Locale.ROOT) : letter);
        }
    }

    public void setSpaceText(String text) {
        spaceView.setText(text);
    }

    @Override
    public void updateVisibility(int flags) {

    }

    /**
     * The page goes back to lower case whenever the keyboard is closed.
     */
    @Override
    public void onOrderChanged(boolean order) {
        upperCase = false;
    }
}
