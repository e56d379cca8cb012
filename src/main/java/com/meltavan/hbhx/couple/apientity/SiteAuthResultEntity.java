/*
 * Auth result read from the JSON keys auth_type and user_cert, made Parcelable so it can be handed
 * between components.
 */
package com.meltavan.hbhx.couple.apientity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavan.hbhx.couple.entity.SiteAuthCertInfoEntity;
import com.google.gson.annotations.SerializedName;

public class SiteAuthResultEntity implements Parcelable {

    @SerializedName("auth_type")
    public int authType;

    @SerializedName("user_cert")
    public SiteAuthCertInfoEntity userCert;

    public SiteAuthResultEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null userCert is written as null and read back as null.
        dest.writeInt(authType);
        dest.writeParcelable(userCert, flags);
    }

    /**
     * Reads the int, then the nested entity, in the same order writeToParcel writes them;
     * SiteAuthCertInfoEntity's class loader is needed to rebuild the nested object.
     */
    public SiteAuthResultEntity(Parcel in) {
        authType = in.readInt();
        userCert = in.readParcelable(SiteAuthCertInfoEntity.class.getClassLoader());
    }

    public static final Creator<SiteAuthResultEntity> CREATOR = new Creator<SiteAuthResultEntity>() {
        @Override
        public SiteAuthResultEntity createFromParcel(Parcel in) {
            return new SiteAuthResultEntity(in);
        }

        @Override
        public SiteAuthResultEntity[] newArray(int size) {
            return new SiteAuthResultEntity[size];
        }
    };

}
