/*
 * Account-removal check result: a checkType code and a list of enterprises, each with an identity
 * code, permission strings, super-admin name and phone, and enterprise name.
 */
package com.meltavan.hbhx.couple.entity;

import java.util.ArrayList;
import java.util.List;

public class RemoveAccountEntity {

    /**
     * checkType 2:出现轮询界面
     */
    public int checkType;

    /**
     * 企业List
     */
    public List<RemoveCompany> enterpriseList;

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class RemoveCompany{

        /**
         * 加入企业列表的身份
         */
        public int corporateIdentity;

        /**
         * 包含的权限信息
         */
        public ArrayList<String> auths;

        /**
         * 超管姓名
         */
        public String superManagerName;
        /**
         * 超管手机号
         */
        public String superManagerPhone;

        /**
         * 企业名称
         */
        public String enterpirseName;
    }
}
