// Stand-in for the Y_DividerItemDecoration library (not served): the four side lines of one item
// (index 0 left, 1 top, 2 right, 3 bottom), sizes in dp.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    final boolean[] have = new boolean[4];
    final int[] color = new int[4];
    final float[] widthDp = new float[4];
    final float[] startPaddingDp = new float[4];
    final float[] endPaddingDp = new float[4];
}
