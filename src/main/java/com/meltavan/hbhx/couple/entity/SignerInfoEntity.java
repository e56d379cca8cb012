/*
 * Moves one signatory of a signing document between Android components. writeToParcel flattens
 * every field into a Parcel, and the Parcel constructor, reached through CREATOR, reads them back
 * in exactly the same sequence. The seal and date position lists travel as typed lists rebuilt by
 * their element classes' CREATORs, and the selection flag travels as one byte.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;

import java.util.List;

public class SignerInfoEntity implements Parcelable {
    public String signatoryEnterpriseName = "";// 企业名称或企业信用代码
    public String handleByOther = "";// 他人辅助办理 1是 0否
    public String signatoryTrueName = "";// 签署人真实姓名
    public String signatoryUserName = "";// 签署人手机号
    public String isSignatoryEnterprise = "";// 是否是企业主体签署 1是个人，2是企业
    public String signatoryStatus = "";// 0待签署 1签署中 2已签署 3已拒绝
    public String enterpriseStatus = "";// 企业审核状态：0未审核 1通过 2驳回 3作废
    public String handleByOtherUserName = "";// 他人辅助办理
    public List<SealPositionParam> sealPositionList;// 印章位置列表
    public List<DatePositionParam> datePositionList;// 签署时间位置列表
    public String flagMan = "";
    public boolean isSelected = false;
    public String rgb = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signatoryEnterpriseName);
        dest.writeString(this.handleByOther);
        dest.writeString(this.signatoryTrueName);
        dest.writeString(this.signatoryUserName);
        dest.writeString(this.isSignatoryEnterprise);
        dest.writeString(this.signatoryStatus);
        dest.writeString(this.enterpriseStatus);
        dest.writeString(this.handleByOtherUserName);
        dest.writeTypedList(this.sealPositionList);
        dest.writeTypedList(this.datePositionList);
        dest.writeString(this.flagMan);
        // true is written as byte 1 and false as byte 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.rgb);
    }

    /**
     * Only objects built through this constructor keep the empty-string defaults, because the
     * Parcel constructor overwrites every field.
     */
    public SignerInfoEntity() {
    }

    public SignerInfoEntity(Parcel in) {
        this.signatoryEnterpriseName = in.readString();
        this.handleByOther = in.readString();
        this.signatoryTrueName = in.readString();
        this.signatoryUserName = in.readString();
        this.isSignatoryEnterprise = in.readString();
        this.signatoryStatus = in.readString();
        this.enterpriseStatus = in.readString();
        this.handleByOtherUserName = in.readString();
        // A list written as null comes back null rather than empty, so code reading these lists
        // must still check for null.
        this.sealPositionList = in.createTypedArrayList(SealPositionParam.CREATOR);
        this.datePositionList = in.createTypedArrayList(DatePositionParam.CREATOR);
        this.flagMan = in.readString();
        this.isSelected = in.readByte() != 0;
        this.rgb = in.readString();
    }

    public static final Creator<SignerInfoEntity> CREATOR = new Creator<SignerInfoEntity>() {
        @Override
        public SignerInfoEntity createFromParcel(Parcel source) {
            return new SignerInfoEntity(source);
        }

        @Override
        public SignerInfoEntity[] newArray(int size) {
            return new SignerInfoEntity[size];
        }
    };
}
