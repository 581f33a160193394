/*
 * A Parcelable pair made of a base-on-width flag and a size in dp, so that the pair can travel in
 * a Parcel. The flag is written as one byte and the size as a float. The Parcel constructor reads
 * them back in the same order.
 */
package com.selraro.idiom.app.util.autosize.external;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalAdaptInfo implements Parcelable {
    public boolean isBaseOnWidth;
    public float sizeInDp;

    public void setBaseOnWidth(boolean baseOnWidth) {
        isBaseOnWidth = baseOnWidth;
    }

    public boolean isBaseOnWidth() {
        return isBaseOnWidth;
    }

    @Override
    public String toString() {
        return "ExternalAdaptInfo{" +
                "isBaseOnWidth=" + isBaseOnWidth +
                ", sizeInDp=" + sizeInDp +
                '}';
    }

    public float getSizeInDp() {
        return sizeInDp;
    }

    /**
     * sizeInDp stays at its default of 0 until setSizeInDp is called.
     */
    public ExternalAdaptInfo(boolean baseOnWidth) {
        isBaseOnWidth = baseOnWidth;
    }

    public ExternalAdaptInfo(boolean baseOnWidth, float sizeInDp) {
        isBaseOnWidth = baseOnWidth;
        this.sizeInDp = sizeInDp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no plain boolean write here, so the flag is stored as the byte 1 or 0.
        dest.writeByte(this.isBaseOnWidth ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.sizeInDp);
    }

    public void setSizeInDp(float sizeInDp) {
        this.sizeInDp = sizeInDp;
    }

    public ExternalAdaptInfo(Parcel in) {
        // Any non-zero byte reads back as true. The float must follow the byte, in the same order
        // it was written.
        this.isBaseOnWidth = in.readByte() != 0;
        this.sizeInDp = in.readFloat();
    }

    public static final Creator<ExternalAdaptInfo> CREATOR = new Creator<ExternalAdaptInfo>() {
        @Override
        public ExternalAdaptInfo createFromParcel(Parcel source) {
            return new ExternalAdaptInfo(source);
        }

        @Override
        public ExternalAdaptInfo[] newArray(int size) {
            return new ExternalAdaptInfo[size];
        }
    };
}
