/*
 * QR code check result passed between Android components as a Parcelable; all seven string fields
 * are written and read in one fixed order.
 */
package com.meltavan.hbhx.couple.apientity;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckQRCodeEntity implements Parcelable {

    public String yuanwen;
    public String show_auths;
    public String transfer_user_name;
    public String receiver_user_name;
    public String seal_name;
    public String auth_name;
    public String auth_user_name;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field into the wrong slot.
     */
    public CheckQRCodeEntity(Parcel in) {
        yuanwen = in.readString();
        show_auths = in.readString();
        transfer_user_name = in.readString();
        receiver_user_name = in.readString();
        seal_name = in.readString();
        auth_name = in.readString();
        auth_user_name = in.readString();
    }

    /**
     * Required by Parcelable; Android calls it to rebuild single instances and arrays of this
     * class.
     */
    public static final Creator<CheckQRCodeEntity> CREATOR = new Creator<CheckQRCodeEntity>() {
        @Override
        public CheckQRCodeEntity createFromParcel(Parcel in) {
            return new CheckQRCodeEntity(in);
        }

        @Override
        public CheckQRCodeEntity[] newArray(int size) {
            return new CheckQRCodeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(yuanwen);
        dest.writeString(show_auths);
        dest.writeString(transfer_user_name);
        dest.writeString(receiver_user_name);
        dest.writeString(seal_name);
        dest.writeString(auth_name);
        dest.writeString(auth_user_name);
    }
}
