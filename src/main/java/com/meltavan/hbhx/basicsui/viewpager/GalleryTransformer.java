/*
 * Shrinks and fades ViewPager pages as they move away from the center and raises the centered page
 * above its neighbours.
 */
package com.meltavan.hbhx.basicsui.viewpager;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

/**
 * @Description:     ViewPager 画廊效果
 */
public class GalleryTransformer implements ViewPager.PageTransformer {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void transformPage(@NonNull View view, float position) {
        // A page one position away, position ±1, is drawn at half scale and half alpha.
        float scale = 1 - Math.abs(position) * 0.5f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(scale);
        float pivotX = view.getWidth() * (1 - position - ((position > 0) ? 1 : -1) * .75f) * .5f;
        view.setPivotX(pivotX);
        view.setElevation(position > -.25 && position < .25 ? 1 : 0);
    }
}
