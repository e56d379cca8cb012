/*
 * Holds ten signature colour themes. Each pairs an index from 0 to 9 with a background drawable
 * and an RGB triple stored as a comma-separated string. Both static lookups match on the index and
 * fall back to COLOR_0's values.
 */
package com.meltavan.isme.enumeration;

import com.meltavan.isme.R;

/**
 * 签字主题色
 */
public enum  SignatoryBackground {
    COLOR_0(0,R.drawable.ic_signatory_bg0,"45,110,206"),COLOR_1(1,R.drawable.ic_signatory_bg1,"51,153,0"),COLOR_2(2,R.drawable.ic_signatory_bg2,"190,158,7")
    ,COLOR_3(3,R.drawable.ic_signatory_bg3,"51,153,204"),COLOR_4(4,R.drawable.ic_signatory_bg4,"116,51,204"),COLOR_5(5,R.drawable.ic_signatory_bg5,"204,51,181")
    ,COLOR_6(6,R.drawable.ic_signatory_bg6,"200,19,19"),COLOR_7(7,R.drawable.ic_signatory_bg7,"231,137,25"),COLOR_8(8,R.drawable.ic_signatory_bg8,"231,88,25")
    ,COLOR_9(9,R.drawable.ic_signatory_bg9,"13,43,153");
    private int index;
    private int background;
    /**
     * Stored as text with three comma-separated components, not as a packed colour int.
     */
    private String rgb;
    private SignatoryBackground(int index,int background,String rgb){
        this.index = index;
        this.background = background;
        this.rgb = rgb;
    }

    /**
     * Compares the private index field directly: index 3 returns ic_signatory_bg3, while 10 or -1
     * returns ic_signatory_bg0.
     */
    public static int getBackgroundByIndex(int index){
        for (SignatoryBackground signatoryBackground:SignatoryBackground.values()){
            if(signatoryBackground.index == index){
                return signatoryBackground.getBackground();
            }
        }
        return R.drawable.ic_signatory_bg0;
    }

    public static String getRgbByIndex(int index){
        for (SignatoryBackground signatoryBackground:SignatoryBackground.values()){
            if(signatoryBackground.index == index){
                return signatoryBackground.getRgb();
            }
        }
        // An out-of-range index gives COLOR_0's triple, which matches the background fallback.
        return COLOR_0.getRgb();
    }

    public int getBackground() {
        return background;
    }

    public int getIndex() {
        return index;
    }

    public String getRgb() {
        return rgb;
    }
}
