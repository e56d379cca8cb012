/*
 * Holds one uninvoiced order's fields and carries them across a Parcel. writeToParcel writes them
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order that has no invoice yet. Parcelable, so a selection can be passed to the invoice page.
 */
public class ToBeInvoiceEntity implements Parcelable {
    public String orderCode;//订单编号
    public String packageName;//套餐名称
    public String number;//数量
    public double amount;//金额
    public String payTime;//支付时间
    public boolean isSelect;

    protected ToBeInvoiceEntity(Parcel in) {
        orderCode = in.readString();
        packageName = in.readString();
        number = in.readString();
        amount = in.readDouble();
        payTime = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        isSelect = in.readByte() != 0;
    }

    public static final Creator<ToBeInvoiceEntity> CREATOR = new Creator<ToBeInvoiceEntity>() {
        @Override
        public ToBeInvoiceEntity createFromParcel(Parcel in) {
            return new ToBeInvoiceEntity(in);
        }

        @Override
        public ToBeInvoiceEntity[] newArray(int size) {
            return new ToBeInvoiceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor's reads; swapping two strings would silently swap
        // their values.
        dest.writeString(orderCode);
        dest.writeString(packageName);
        dest.writeString(number);
        dest.writeDouble(amount);
        dest.writeString(payTime);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
