/*
 * Checks mobile-number format with a pattern, and reads name and number pairs from the device
 * contacts through the contacts content provider. The constructor stores the Context and the
 * phone-data URI that getContacts later queries. Reading contacts needs the READ_CONTACTS
 * permission to be granted beforehand.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.meltavan.hbhx.couple.entity.ContactEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {

    private Context context;
    /**
     * Set once in the constructor to Phone.CONTENT_URI. That table holds one row per phone number
     * rather than per contact.
     */
    private Uri contentUri;
    public final static String DISPLAY_NAME_COLUMN  = ContactsContract.Contacts.DISPLAY_NAME;
    public final static String DATA_COLUMN          = ContactsContract.CommonDataKinds.Phone.NUMBER;

    public PhoneUtil(Context context) {
        this.context = context;
        contentUri = Phone.CONTENT_URI;
    }

    /**
     * 校验手机号是否合法
     */
    public static boolean isValidPhoneNumber(String phone){
        // Accepts exactly 11 digits starting with 1. For example, "1" followed by ten digits
        // matches, while ten digits, a leading "+86" or embedded spaces do not.
        String regex = "^[1]\\d{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        boolean isMatch = matcher.matches();
        return isMatch;
    }

    public List<ContactEntity> getContacts() {
        List<ContactEntity> contactsEntity = new ArrayList<>();
        // Phone.DATA1 is the same column as Phone.NUMBER, so this projection asks for the number
        // and the display name.
        String[] projection = new String[] {
                // 联系人号码
                Phone.DATA1,
                // 联系人姓名
                Phone.DISPLAY_NAME,
        };
        // 调用ContentProvider提供的数据
        Cursor cursor = context.getContentResolver().query(contentUri, projection,
                null, null, null);
        // A null cursor, which the resolver can return when the query cannot be served, yields an
        // empty list instead of failing.
        if (cursor == null) {
            return contactsEntity;
        }
        // 移动数据指针到下一个
        while (cursor.moveToNext()) {
            // ContactEntity takes the name first and the number second. A contact with several
            // numbers produces one entry per number, so names can repeat in the list.
            contactsEntity.add(new ContactEntity(cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)),
                    cursor.getString(cursor.getColumnIndex(Phone.DATA1))));
        }
        // The cursor is closed only after the loop finishes, so an exception while reading rows
        // would leave it open.
        cursor.close();
        return contactsEntity;
    }

}
