/*
 * Maps activity status codes "1" to "4" to their status icons; getImgByValue scans the constants
 * in order and falls back to the not-begun icon when no code matches.
 */
package com.meltavan.isme.enumeration;

import com.meltavan.isme.R;

public enum ActiveStatus {
    NOT_BEGIN("1",R.drawable.ic_active_not_begin),CANCEL("2",R.drawable.ic_active_cancel),GOING("3",R.drawable.ic_active_going),END("4",R.drawable.ic_active_end);
    private String value;
    private int img;
    private ActiveStatus(String value, int img){
        this.value = value;
        this.img = img;
    }
    /**
     * A null or unknown code matches no constant, so, for example, "5" returns the NOT_BEGIN icon.
     */
    public static int getImgByValue(String value){
        for (ActiveStatus activeStatus:ActiveStatus.values()){
            if(activeStatus.getValue().equals(value)){
                return activeStatus.getImg();
            }
        }
        return R.drawable.ic_active_not_begin;
    }

    public int getImg() {
        return img;
    }

    public String getValue() {
        return value;
    }
}
