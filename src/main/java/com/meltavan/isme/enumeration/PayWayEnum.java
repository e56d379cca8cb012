/*
 * Maps the integer payment-method code to its icon: 1 gives the Alipay icon and 0 gives the WeChat
 * icon.
 */
package com.meltavan.isme.enumeration;

import com.meltavan.isme.R;

public enum PayWayEnum {
    ZFB(1,R.drawable.ic_alipay),WX(0 ,R.drawable.ic_wechat);
    private int value;
    private  int img;
    private PayWayEnum(int value,int img){
        this.value = value;
        this.img = img;
    }

    public static int getImgByValue(int value){
        for (PayWayEnum payWayEnum:PayWayEnum.values()){
            if(payWayEnum.getValue() == value){
                return payWayEnum.getImg();
            }
        }
        // Every other code, for example 2 or -1, also returns the Alipay icon.
        return R.drawable.ic_alipay;
    }

    public int getImg() {
        return img;
    }

    public int getValue() {
        return value;
    }
}
