package com.meltavan.hbhx.couple.entity;

/**
 * Bottom menu row. type tells the click handler which row was chosen.
 */
public class BottomDialogMenuEntity {
    public int titleColor;
    public String titleName;
    public int type;

    public BottomDialogMenuEntity(int titleColor, String titleName) {
        this.titleColor = titleColor;
        this.titleName = titleName;
    }

    public BottomDialogMenuEntity(int titleColor, String titleName, int type) {
        this(titleColor, titleName);
        this.type = type;
    }
}
