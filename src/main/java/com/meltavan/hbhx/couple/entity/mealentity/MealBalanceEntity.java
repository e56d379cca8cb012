package com.meltavan.hbhx.couple.entity.mealentity;

public class MealBalanceEntity {


    /**
     * orderCode : WP2206211016359730343
     * packageName : 10份印卷的套餐
     * enterpriseName :
     * totalCopies : 10
     * number : 0000003
     * packageDueTime :
     * isDue : 0
     * orderWithholding : 10
     * createTime : 2022-06-21 10:16:35
     * orderActualDeduct : 0
     * isEnterprise : 0
     * updateTime : 2022-06-21 11:40:17
     * trueName : 新建模板
     * packageId : 2c9fa1db81141bc90181141bfa370000
     * surplus : 10
     * payTime : 2022-06-21 10:16:35
     * payType : 1
     * id : 13
     * remarks :
     * userName :
     */

    public String orderCode;
    public String packageName;
    public String enterpriseName;
    /**
     * number is a String, so a value like "0000003" keeps its leading zeros.
     */
    public String number;
    public String packageDueTime;
    /**
     * Counts and flags are boxed Integers. An absent value is null, and unboxing it without a
     * check throws NullPointerException.
     */
    public Integer isDue;//套餐是否过期 0为未过期 1为已过期
    public Integer orderWithholding;//预扣数量
    public String createTime;
    public Integer orderActualDeduct;//完成数量
    public Integer isEnterprise;//是否为企业订单  0为个人 1为企业
    public String updateTime;
    public String trueName;//实名
    public String packageId;
    public Integer surplus;//剩余数量
    public String payTime;
    public Integer payType;//支付方式：1为免费赠送  2为微信支付 3为支付宝支付
    public String id;
    public String remarks;
    public String userName;

    /**
     * totalCopies follows the same null rule as the other boxed counts.
     */
    public Integer totalCopies;


}
