/*
 * Keeps a count of password attempts for each user in a local database record, reached through the
 * invoice-count helper and keyed by a string built from the current user. Every method except
 * clearPasswordCount first looks the record up. If it is missing or at least 30 minutes old, the
 * method resets it, so a stale count never carries over. getPasswordInputCount then advances the
 * count, while isPasswordInputAllowed and getPasswordErrorCount only read it. All of them need a
 * current user, because the key is derived from that user.
 */
package com.meltavan.hbhx.couple.util;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.core.DBOperation;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForInvoiceCount;
import com.meltavan.hbhx.couple.greendao.table.InvoiceCount;

import java.util.Date;

/**
 * @ClassName: PasswordCountUtil
 * @PackageName: com.meltavan.hbhx.couple.util
 * @Description: 密码计数管理
 */

public class PasswordCountUtil {
    /**
     * Resets a missing or expired record first, then returns whatever the helper's increment call
     * yields for the key. The key is rebuilt for each call, so the lookup, the reset and the
     * increment only touch the same record if the current user stays the same between them.
     */
    public static int getPasswordInputCount(){
        DataHelperForInvoiceCount dataHelperForInvoiceCount = DBOperation.getInstance().getInvoiceCountHelper();
        InvoiceCount invoiceCount = dataHelperForInvoiceCount.findByKey(buildPasswordKey());
        if(invoiceCount == null || isPasswordExpired(invoiceCount.time)) {
            clearPasswordCount();
        }
        int count = dataHelperForInvoiceCount.increment(buildPasswordKey());
        return count;
    }
    /**
     * 1·输入密码达到5次后，则该用户输入密码不可用
     * 2·如果超过30分钟才输入，则重新计数
     * @return 是否允许输入密码
     */
    public static boolean isPasswordInputAllowed(){
        // Allows input while the stored count is below 5. For example, a count of 4 returns true
        // and a count of 5 returns false. A missing or expired record is reset and always allows
        // input.
        DataHelperForInvoiceCount dataHelperForInvoiceCount = DBOperation.getInstance().getInvoiceCountHelper();
        InvoiceCount invoiceCount = dataHelperForInvoiceCount.findByKey(buildPasswordKey());
        if(invoiceCount == null || isPasswordExpired(invoiceCount.time)) {
            clearPasswordCount();
            return true;
        }
        return invoiceCount.count<5;
    }

    /**
     * The window is 30*60*1000 = 1,800,000 ms. A record written 29 minutes ago (1,740,000 ms) is
     * still live, and one exactly 30 minutes old already counts as expired because the test is >=.
     * A stored time in the future gives a negative difference and never expires.
     */
    private static boolean isPasswordExpired(long invoiceTime) {
        long curTime = new Date().getTime();
        return (curTime - invoiceTime)>=30*60*1000;
    }

    /**
     * Read-only apart from the reset: it returns 0 for a missing or expired record and otherwise
     * returns the stored count as it is, without incrementing.
     */
    public static int getPasswordErrorCount() {
        DataHelperForInvoiceCount dataHelperForInvoiceCount = DBOperation.getInstance().getInvoiceCountHelper();
        InvoiceCount invoiceCount = dataHelperForInvoiceCount.findByKey(buildPasswordKey());
        if(invoiceCount == null || isPasswordExpired(invoiceCount.time)) {
            clearPasswordCount();
            return 0;
        }
        return invoiceCount.count;
    }
    /**
     * Enterprise users get "E" + phone number + enterprise name, and everyone else gets "P" +
     * phone number. The same phone therefore has separate counters for its personal identity and
     * for each enterprise. A null current user throws NullPointerException when the phone field is
     * read.
     */
    private static String buildPasswordKey(){
        User u = UserManager.getInstance().getCurrentUser();
        if(UserManager.getInstance().isEnterpriseUser()){
            return "E" + u.phoneNumber + u.entpriseName;
        } else{
            return "P" + u.phoneNumber;
        }
    }
    public static void clearPasswordCount(){
        DataHelperForInvoiceCount dataHelperForInvoiceCount = DBOperation.getInstance().getInvoiceCountHelper();
        dataHelperForInvoiceCount.reset(buildPasswordKey());
    }
}
