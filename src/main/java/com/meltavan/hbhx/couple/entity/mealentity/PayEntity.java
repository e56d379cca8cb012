/*
 * Holds the server reply used to start a payment. payType chooses the branch, appid through sign
 * are the fields named after the WeChat pay request parameters, and orderInfo carries the Alipay
 * order string. Fields absent from the reply stay null.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

public class PayEntity {


    /*
     *
     *  根据返回的
     *
     * {
     *     payType: 1 支付类型 1-微信、2-支付宝
     *     payInfo: {
     *              调用微信支付所需参数，详细见微信sdk参数
     *              appid: 'YOUR_WECHAT_APP_ID',
     *              partnerid: 'YOUR_PARTNER_ID',
     *              prepayid: 'wx201607141126330f36af8574b1b9f20422',
     *              package: 'Sign=WXPay',
     *              noncestr: '15',
     *              timestamp: '1468466793',
     *              sign: '3B1908C6D1BCB11D79FAE1BE2AFB1CC8'
     *     },
     *     orderInfo: 返回的支付宝支付订单字符串,
     * }
     * */
    public Integer payType;//（1微信2支付宝）
    public String orderCode;//订单编号
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String orderInfo;

    /**
     * Lists every field in declaration order, wrapping string values in single quotes. An unset
     * string prints as 'null', so an empty object starts PayEntity{payType=null, orderCode='null'.
     */
    @Override
    public String toString() {
        return "PayEntity{" +
                "payType=" + payType +
                ", orderCode='" + orderCode + '\'' +
                ", appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                '}';
    }
}
