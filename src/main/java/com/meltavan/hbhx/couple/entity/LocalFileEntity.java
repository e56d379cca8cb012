/*
 * A file row that can travel between components through a Parcel. The Parcel constructor and
 * writeToParcel must handle the four fields in the same order (name, path, size, type); a new
 * field must be added at the same place in both, or every later field is read wrongly.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local file row: type 0 is a PDF file, 1 the picker entry. size is in MB.
 */
public class LocalFileEntity implements Parcelable {
    public String name;
    public String path;
    public double size;
    public int type;

    public LocalFileEntity() {
    }

    /**
     * Builds a row with only type set; name and path stay null and size stays 0.
     */
    public LocalFileEntity(int type) {
        this.type = type;
    }

    protected LocalFileEntity(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readDouble();
        type = in.readInt();
    }

    public static final Creator<LocalFileEntity> CREATOR = new Creator<LocalFileEntity>() {
        @Override
        public LocalFileEntity createFromParcel(Parcel in) {
            return new LocalFileEntity(in);
        }

        @Override
        public LocalFileEntity[] newArray(int size) {
            return new LocalFileEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeDouble(size);
        dest.writeInt(type);
    }
}
