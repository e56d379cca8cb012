/*
 * Places one seal in a PDF: page number, left and top offsets, width and height as ints, plus the
 * seal's ID.
 */
package com.meltavan.hbhx.couple.apientity;

public class VerifyErCodeSealEntity {

    //x坐标，相对于这个PDF文档左上角的位置
    public int sealPagePositionLeft;
    //y坐标，相对于这个PDF文档左上的位置
    public int sealPagePositionTop;
    //获取底下盖章的图片的宽度
    public int sealPageWidth;
    //获取底下盖章的图片的高度
    public int sealPageHeight;
    //印章在第几页
    public int  sealPageNo;
    //印章ID
    public String sealId;
}
