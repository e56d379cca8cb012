/*
 * Holds thirteen strings about one participant and is both Serializable and Parcelable, so it can
 * go into a Java stream or an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, because a Parcel stores values by position, not by name.
 * CREATOR is the entry point the framework calls to rebuild single instances and arrays.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ActiveContactEntity implements Serializable,Parcelable {

    public String signInTime;
    public String signOutTime;
    public String activityId;
    public String userName;
    public String status;
    public String startTime;
    public String updateTime;
    public String signedpdf;
    public String trueName;
    public String phoneNumber;
    public String company;
    public String position;
    public String remark;

    public ActiveContactEntity() {
    }

    /**
     * Fills only name and phone; the other eleven fields stay null.
     */
    public ActiveContactEntity(String trueName, String phoneNumber) {
        this.trueName = trueName;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirteen strings in declaration order; null fields are written as well, and
     * readString gives them back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.signInTime);
        parcel.writeString(this.signOutTime);
        parcel.writeString(this.activityId);
        parcel.writeString(this.userName);
        parcel.writeString(this.status);
        parcel.writeString(this.startTime);
        parcel.writeString(this.updateTime);
        parcel.writeString(this.signedpdf);
        parcel.writeString(this.trueName);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.company);
        parcel.writeString(this.position);
        parcel.writeString(this.remark);
    }
    /**
     * Parcelable requires this static CREATOR field; the framework looks it up by name to rebuild
     * objects from a Parcel.
     */
    public static final Creator<ActiveContactEntity> CREATOR = new Creator<ActiveContactEntity>() {

        @Override
        public ActiveContactEntity createFromParcel(Parcel source) {
            return new ActiveContactEntity(source);
        }

        @Override
        public ActiveContactEntity[] newArray(int size) {
            return new ActiveContactEntity[size];
        }
    };

    /**
     * Reads the strings in the order writeToParcel wrote them; if trueName and phoneNumber were
     * swapped here alone, the phone number would land in trueName and the name in phoneNumber.
     */
    public ActiveContactEntity(Parcel parcel) {
        signInTime = parcel.readString();
        signOutTime = parcel.readString();
        activityId = parcel.readString();
        userName = parcel.readString();
        status = parcel.readString();
        startTime = parcel.readString();
        updateTime = parcel.readString();
        signedpdf = parcel.readString();
        trueName = parcel.readString();
        phoneNumber = parcel.readString();
        company = parcel.readString();
        position = parcel.readString();
        remark = parcel.readString();
    }
}
