/*
 * Result of switching identity: an integer type plus person, enterprise and transfer parts, each a
 * nested class holding one field.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

public class SwitchIdentityEntity {

    @SerializedName("identify_type")
    public int identifyType;
    /**
     * The JSON key "single_user" fills the person field.
     */
    @SerializedName("single_user")
    public Person person;
    public Enterprise enterprise;
    public Transfer transfer;

    public class Person {

        @SerializedName("realname_status")
        public boolean realnameStatus;
    }

    public class Enterprise {

        @SerializedName("enterprise_status")
        public boolean enterpriseStatus;
    }

    public class Transfer {

        @SerializedName("enterprise_name")
        public String enterpriseName;
    }
}
