// Stand-in for the SlideBar library (not served): a vertical index bar that draws its letters evenly spaced,
// marks the touched one and tells its listener which letter is under the finger (and when the touch ends).
package com.king.view.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlideBar extends View {
    public enum STYLE { DEFAULT, CIRCLE }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean isTouch, String letter);
    }

    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private STYLE chooseStyle = STYLE.DEFAULT;
    private int textColor = Color.GRAY;
    private int chooseColor = Color.BLACK;
    private int chooseBackgroundColor = Color.LTGRAY;
    private int choose = -1;
    private OnTouchLetterChangeListenner listener;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        choose = -1;
        invalidate();
    }

    public void setChooseStyle(STYLE style) {
        chooseStyle = style;
        invalidate();
    }

    public void setChooseColor(int color) {
        chooseColor = color;
        invalidate();
    }

    public void setChooseBacegroundColor(int color) {
        chooseBackgroundColor = color;
        invalidate();
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float cell = (float) getHeight() / letters.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            float centerY = cell * i + cell / 2;
            if (i == choose && chooseStyle == STYLE.CIRCLE) {
                paint.setColor(chooseBackgroundColor);
                canvas.drawCircle(x, centerY, Math.min(cell, getWidth()) / 2f, paint);
            }
            paint.setColor(i == choose ? chooseColor : textColor);
            canvas.drawText(letters[i], x, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0 || getHeight() == 0) {
            return false;
        }
        int index = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() / getHeight() * letters.length)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose) {
                    choose = index;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchLetterChange(true, letters[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                String last = choose >= 0 ? letters[choose] : letters[index];
                choose = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchLetterChange(false, last);
                }
                return true;
            default:
                return true;
        }
    }
}
