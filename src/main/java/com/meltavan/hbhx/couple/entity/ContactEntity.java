/*
 * A contact that can be grouped under letter headers. getSuspensionTag derives an upper-case
 * letter from the first character of the name. isShowSuspension hides the header when the tag is
 * blank or the entry is flagged isSelf.
 */
package com.meltavan.hbhx.couple.entity;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basicsui.superdecoration.ISuspensionInterface;
import com.meltavan.hbhx.couple.util.PinyinUtil;

import java.io.Serializable;

public class ContactEntity implements ISuspensionInterface, Serializable {

    public String contact_name;
    public String contact_phone;
    public boolean isSelf;
    public boolean selected;
    public int id;

    public ContactEntity() {
        this.isSelf = false;
    }

    public ContactEntity(String contact_name, String contact_phone) {
        this.contact_name = contact_name;
        this.contact_phone = contact_phone;
        this.isSelf = false;
    }

    @Override
    public String getSuspensionTag() {
        return getFirstLetter();
    }

    /**
     * Characters in U+4E00 to U+9FBB (CJK ideographs) go to PinyinUtil.getPinyinInitial, and that
     * result is upper-cased. ASCII letters are upper-cased directly, so "li" gives "L". Digits and
     * other symbols give "#", and a blank name gives null.
     */
    private String getFirstLetter(){
        if (StringUtils.isBlank(contact_name))
            return null;
        char firstLetter = contact_name.charAt(0);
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
    public boolean isShowSuspension() {
        if (StringUtils.isBlank(getSuspensionTag()))
            return false;

        return !isSelf;
    }
}
