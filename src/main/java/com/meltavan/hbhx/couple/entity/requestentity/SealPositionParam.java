/*
 * Carries one seal placement, two strings, three ints and a height string, and implements
 * Parcelable for Android Parcels. writeToParcel and the Parcel constructor must process fields in
 * the same order, string, string, int, int, int, string, because a Parcel keeps values by position
 * only.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

public class SealPositionParam implements Parcelable{

    /** 签名图片ID(sealId) */
    public String sealPicId;
    /** 单位名称 */
    public String enterpriseName;
    /** 签章页数（从0开始 ）*/
    public int sealPageNo;
    /** 签署位置左 */
    public int sealPagePositionLeft;
    /** 签署位置顶 */
    public int sealPagePositionTop;
    /** 换算高度 */
    public String docHeight;


    /**
     * No-arg constructor for direct field filling; ints start at 0 and strings at null.
     */
    public SealPositionParam() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sealPicId);
        dest.writeString(this.enterpriseName);
        dest.writeInt(this.sealPageNo);
        dest.writeInt(this.sealPagePositionLeft);
        dest.writeInt(this.sealPagePositionTop);
        dest.writeString(this.docHeight);
    }

    public static final Creator<SealPositionParam> CREATOR = new Creator<SealPositionParam>() {
        @Override
        public SealPositionParam createFromParcel(Parcel source) {
            return new SealPositionParam(source);
        }

        @Override
        public SealPositionParam[] newArray(int size) {
            return new SealPositionParam[size];
        }
    };
    /**
     * Mirrors writeToParcel's order; moving enterpriseName after sealPageNo here alone would read
     * values into the wrong fields.
     */
    public SealPositionParam(Parcel parcel) {
        this.sealPicId = parcel.readString();
        this.enterpriseName = parcel.readString();
        this.sealPageNo = parcel.readInt();
        this.sealPagePositionLeft = parcel.readInt();
        this.sealPagePositionTop = parcel.readInt();
        this.docHeight = parcel.readString();
    }
}
