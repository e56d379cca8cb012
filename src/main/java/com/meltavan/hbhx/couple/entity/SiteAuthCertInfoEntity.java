/*
 * Holds one certificate record parsed from JSON. @SerializedName maps the snake_case keys onto
 * camelCase fields, and the object is copied through a Parcel with a field order of its own.
 * writeToParcel and the Parcel constructor must keep that order in step.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SiteAuthCertInfoEntity implements Parcelable {
    @SerializedName("issuing_authority")
    public String issuingAuthority;
    @SerializedName("identity_card")
    public String identityCard;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("expire_date")
    public String expireDate;
    /**
     * This field has no annotation, so the JSON key must match the field name exactly.
     */
    public String certserialnumber;
    @SerializedName("cert_type")
    public int certType;//0 个人 1企业
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order follows neither the declaration order nor the JSON order: serial
        // number, expiry, name, identity card, authority, type, start, end. The Parcel constructor
        // below reads in this same order.
        dest.writeString(this.certserialnumber);
        dest.writeString(this.expireDate);
        dest.writeString(this.fullName);
        dest.writeString(this.identityCard);
        dest.writeString(this.issuingAuthority);
        dest.writeInt(this.certType);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
    }

    public SiteAuthCertInfoEntity() {
    }

    public SiteAuthCertInfoEntity(Parcel in) {
        this.certserialnumber = in.readString();
        this.expireDate = in.readString();
        this.fullName = in.readString();
        this.identityCard = in.readString();
        this.issuingAuthority = in.readString();
        this.certType = in.readInt();
        this.startDate = in.readString();
        this.endDate = in.readString();
    }

    public static final Parcelable.Creator<SiteAuthCertInfoEntity> CREATOR = new Parcelable.Creator<SiteAuthCertInfoEntity>() {
        @Override
        public SiteAuthCertInfoEntity createFromParcel(Parcel source) {
            return new SiteAuthCertInfoEntity(source);
        }

        @Override
        public SiteAuthCertInfoEntity[] newArray(int size) {
            return new SiteAuthCertInfoEntity[size];
        }
    };
}
