package com.meltavan.hbhx.couple.entity.mealentity;

import com.meltavan.hbhx.couple.entity.SignPackageEntity;

/**
 * Order detail. Boxed Integer fields are null when their key is absent, and the trailing fields
 * shared with order-detail responses are filled only when sent.
 */
public class OrderEntity {


    /*"id": "4",

        "number": "xbxg",

        "isEnterpriseOrder": "1",

        "orderCode": "WP223829382378",

        "amount": "20000",

        "payType": "1",

        "payTime": null,

        "payDueTime": "20220623 16:22:16",

        "payStatus": "0",

        "invoiceId": "1",

        "invoiceStatus": "1",

        "isDue": "1",

        "packageDueTime": null,

        "packageId": "1",

        "createTime": "20220623 16:22:16",

        "updateTime": "20220623 16:22:16",

        "remarks": "这是备注",

        "packageInfo": {

            "id": "1",

            "name": "10000份模板层",

            "type": "1",

            "isDelete": "1",

            "remarks": "这是备注",

            "showFlag": "1",

            "price": "20000",

            "copies": "10000",

            "createTime": "20220623 16:22:16",

            "updateTime": "20220623 16:22:16"

        }

        "bankAccount ": "..."//银行账号

    */


    public Integer id;//订单id
    public String number;//企业主体
    public Integer isEnterprise;//是否是企业主体签署
    public String orderCode;//订单编号
    public String bankAccount;//银行账号
    /**
     * amount is a double although the sample quotes it. Gson parses a numeric string into a
     * double.
     */
    public double amount;//应付款
    public Integer payType;//1微信2支付宝
    public String payTime;//支付时间
    public String payDueTime;//过期时间
    public Integer orderType;//  订单类型 1充值  2预扣···
    /**
     * payStatus and invoiceStatus are Strings, while payType and orderType are Integers. Compare
     * each in its own type.
     */
    public String payStatus;// 0未支付 1支付成功···
    public String invoiceId;//发票Iid 不为空说明已开票
    public String invoiceStatus;//0未开票 1开票中···
    public Integer isDue;//0套餐有过期时间 1套餐无过期时间
    public String packageDueTime;//用印套餐过期时间
    public String packageId;//套餐属性id
    public String createTime;//下单时间
    public String updateTime;//更新时间
    public String remarks;//备注
    public SignPackageEntity packageInfo;//产品信息
    public String outTradeNo;//交易流水号


    public Integer deductionPoints;//	成功回执抵扣份数

    //兼容订单明细
    public String enterpriseName;
    public String packageName;
    public String trueName;
    public String userName;
    public Integer totalCopies;
}
