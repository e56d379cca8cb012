/*
 * List of banks. Each bank derives a letter header tag from its short name for grouped lists.
 */
package com.meltavan.hbhx.couple.entity;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basicsui.superdecoration.ISuspensionInterface;
import com.meltavan.hbhx.couple.util.PinyinUtil;

import java.util.List;

public class SelectBankEntity {

    public List<BankEntity> banks;

    public static class BankEntity implements ISuspensionInterface {
        public String bank_shortname;
        public String bank_code;
        public String bank_fullname;

        /**
         * Characters in U+4E00 to U+9FBB (CJK ideographs) go to PinyinUtil.getPinyinInitial, then
         * are upper-cased. ASCII letters are upper-cased directly, so "abc" gives "A". Anything
         * else gives "#", and a blank short name gives null.
         */
        private String getFirstLetter(){
            if (StringUtils.isBlank(bank_shortname))
                return null;
            char firstLetter = bank_shortname.charAt(0);
            if (firstLetter >= '\u4E00' && firstLetter <= '\u9FBB') {
                return PinyinUtil.getPinyinInitial(String.valueOf(firstLetter)).toUpperCase();
            } else if ((firstLetter >= 'A' && firstLetter <= 'Z') ||
                        (firstLetter >= 'a' && firstLetter <= 'z')) {
                return String.valueOf(firstLetter).toUpperCase();
            } else {
                return "#";
            }

        }

        @Override
        public String getSuspensionTag() {
            return getFirstLetter();
        }

        /**
         * Shows a header whenever the tag is non-blank, so only a blank short name hides it. No
         * self-entry check applies here.
         */
        @Override
        public boolean isShowSuspension() {
            return !StringUtils.isBlank(getSuspensionTag());
        }

    }
}
