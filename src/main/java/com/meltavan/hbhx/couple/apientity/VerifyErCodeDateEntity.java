/*
 * Position of a date in a PDF: page number plus left and top offsets, all as ints.
 */
package com.meltavan.hbhx.couple.apientity;

public class VerifyErCodeDateEntity {
    //x坐标，相对于这个PDF文档左上角的位置
    public int datePagePositionLeft;
    //y坐标，相对于这个PDF文档左上的位置
    public int datePagePositionTop;
    //日期在第几页
    public int datePageNo;

}
