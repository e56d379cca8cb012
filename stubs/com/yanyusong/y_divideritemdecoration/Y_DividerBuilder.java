// Stand-in for the Y_DividerItemDecoration library (not served).
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {
    private final Y_Divider divider = new Y_Divider();

    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(1, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(2, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(3, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    private Y_DividerBuilder side(int i, boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.have[i] = isHave;
        divider.color[i] = color;
        divider.widthDp[i] = widthDp;
        divider.startPaddingDp[i] = startPaddingDp;
        divider.endPaddingDp[i] = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        // Every call hands back this builder's single divider, so setter calls made afterwards
        // also change dividers already created; the real builder makes a new divider on each call.
        return divider;
    }
}
