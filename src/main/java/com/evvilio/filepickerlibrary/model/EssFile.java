/*
 * Wraps one absolute path string, which is also its whole parcel form; the File and the name are
 * derived from it on each call.
 */
package com.evvilio.filepickerlibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 选中的本地文件
 */
public class EssFile implements Parcelable {
    private final String filePath;

    public EssFile(String filePath) {
        this.filePath = filePath;
    }

    public EssFile(File file) {
        this(file.getAbsolutePath());
    }

    public String getAbsolutePath() {
        return filePath;
    }

    public File getFile() {
        // A new File is built on every call; nothing is cached.
        return new File(filePath);
    }

    public String getName() {
        return getFile().getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds just this string, which createFromParcel reads back in the same
        // position.
        dest.writeString(filePath);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel source) {
            return new EssFile(source.readString());
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
