package com.meltavan.hbhx.couple.entity.requestentity;

import java.io.Serializable;

/**
 * Name and ID number entered for personal real-name auth; passed to the face page as an extra.
 */
public class PersonSureNameParam implements Serializable {
    public String fullName;
    public String idCard;
}
