/*
 * Bundle of fourteen string IDs and flags passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move every field in one fixed order, and that order
 * differs from the declaration order. The two must stay in step. CREATOR rebuilds instances on the
 * receiving side.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ErScanCodeEntity implements Parcelable {

    //加载信息uuid
    public String erUuid;
    //是否为企业
    public String isEnterprise;
    public String enterpriseId;
    //role	角色（0经办人；1发起人；3审批人；4需要签署印章的经办人）
    public String role;
    public String documentId;
    public String agentUnifyPatchId;
    public String signOrRejectType;

    //上门核验的计划id
    public String planId;
    //类型.(1:签署。2:核验)
    public String type;

    //备注
    public String remarks;

    public String visitTableId;

    public String uuid;

    public String operType;

    public String templateId;

    /**
     * No-arg constructor for filling the public fields one by one before the object is parcelled.
     */
    public ErScanCodeEntity(){

    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field on only one side
     * shifts every later value into the wrong field.
     */
    public ErScanCodeEntity(Parcel in) {
        erUuid = in.readString();
        isEnterprise = in.readString();
        enterpriseId = in.readString();
        documentId = in.readString();
        type = in.readString();
        planId = in.readString();
        uuid = in.readString();
        signOrRejectType = in.readString();
        role = in.readString();
        agentUnifyPatchId = in.readString();
        remarks = in.readString();
        visitTableId = in.readString();
        operType = in.readString();
        templateId = in.readString();
    }

    /**
     * Android needs this public static CREATOR to unparcel the type. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ErScanCodeEntity> CREATOR = new Creator<ErScanCodeEntity>() {
        @Override
        public ErScanCodeEntity createFromParcel(Parcel in) {
            return new ErScanCodeEntity(in);
        }

        @Override
        public ErScanCodeEntity[] newArray(int size) {
            return new ErScanCodeEntity[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Null strings are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(erUuid);
        dest.writeString(isEnterprise);
        dest.writeString(enterpriseId);
        dest.writeString(documentId);
        dest.writeString(type);
        dest.writeString(planId);
        dest.writeString(uuid);
        dest.writeString(signOrRejectType);
        dest.writeString(role);
        dest.writeString(agentUnifyPatchId);
        dest.writeString(remarks);
        dest.writeString(visitTableId);
        dest.writeString(operType);
        dest.writeString(templateId);
    }
}
