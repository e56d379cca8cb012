/*
 * Carries one date-stamp position, three ints and a height string, and implements Parcelable so it
 * can travel in Android Parcels. writeToParcel and the Parcel constructor must keep the same
 * order, int, int, int, string, since a Parcel holds values by position only.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

public class DatePositionParam implements Parcelable {

    /** 签署日期页码、左上x、左上y */
    public int datePageNo;
    public int datePagePositionLeft;
    public int datePagePositionTop;
    /** 换算高度 */
    public String docHeight;


    /**
     * No-arg constructor for callers that fill fields directly; the ints start at 0 and docHeight
     * at null.
     */
    public DatePositionParam() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.datePageNo);
        dest.writeInt(this.datePagePositionLeft);
        dest.writeInt(this.datePagePositionTop);
        dest.writeString(this.docHeight);
    }

    public static final Creator<DatePositionParam> CREATOR = new Creator<DatePositionParam>() {
        @Override
        public DatePositionParam createFromParcel(Parcel source) {
            return new DatePositionParam(source);
        }

        @Override
        public DatePositionParam[] newArray(int size) {
            return new DatePositionParam[size];
        }
    };
    /**
     * Reads in the order writeToParcel wrote; moving the readString call ahead of the ints here
     * alone would shift every value into the wrong field.
     */
    public DatePositionParam(Parcel parcel) {
        this.datePageNo = parcel.readInt();
        this.datePagePositionLeft = parcel.readInt();
        this.datePagePositionTop = parcel.readInt();
        this.docHeight = parcel.readString();
    }
}
