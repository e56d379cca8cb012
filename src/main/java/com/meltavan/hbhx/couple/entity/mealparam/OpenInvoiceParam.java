package com.meltavan.hbhx.couple.entity.mealparam;

import java.util.List;

/**
 * invoiceType and type carry numeric codes as strings, as the field notes list.
 */
public class OpenInvoiceParam {
    /** 账号 （非必填） */
    public String account;
    /** 地址 （非必填）*/
    public String address;
    /** 开户银行 （非必填）*/
    public String bank;
    /** 购买方名称 （必填）*/
    public String buyername;
    /** 订单内容 （必填）*/
    public List<Order> details;
    /** 发送邮箱地址 （非必填）*/
    public String email;
    /** 发票类型0正票 1红票 （必填） */
    public String invoiceType;
    /** 发送手机号 （非必填） */
    public String phone;
    /** 纳税人识别号 （必填） */
    public String taxnum;
    /** 电话号码 （非必填）*/
    public String telephone;
    /** 类型0开票 (必填) */
    public String type;

    /**
     * Each entry is one invoice line. price is a primitive double that defaults to 0, while num
     * stays a string.
     */
    public static class Order{
        /** 名称 （必填）*/
        public String goodsname ;
        /** 套餐编号 （必填）*/
        public String orderno  ;
        /** 金额 （必填） */
        public double price ;
        /** 数量 （必填）*/
        public String num;


    }
}
