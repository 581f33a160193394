/*
 * Holds one set of screen density values (density, densityDpi, scaledDensity and xdpi) as a
 * Parcelable, so that the set can be passed through Android Parcels. writeToParcel and the Parcel
 * constructor must write and read the fields in the same order. The CREATOR field is what Android
 * uses to rebuild an instance from a Parcel.
 */
package com.selraro.idiom.app.util.autosize;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayMetricsInfo implements Parcelable{
    public float density, scaledDensity, xdpi;
    public int densityDpi;

    public float getDensity() {
        return density;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public float getXdpi() {
        return xdpi;
    }

    @Override
    public String toString() {
        return "DisplayMetricsInfo{" +
                "density=" + density +
                ", densityDpi=" + densityDpi +
                ", scaledDensity=" + scaledDensity +
                ", xdpi=" + xdpi +
                '}';
    }

    public DisplayMetricsInfo(float density, int densityDpi, float scaledDensity, float xdpi) {
        this.density = density;
        this.densityDpi = densityDpi;
        this.scaledDensity = scaledDensity;
        this.xdpi = xdpi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is float, int, float, float. The Parcel constructor reads in exactly this
     * order, so if a field is added or moved here, it must be changed there too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(density);
        dest.writeInt(densityDpi);
        dest.writeFloat(scaledDensity);
        dest.writeFloat(xdpi);
    }

    /**
     * Parcelable requires this static CREATOR field. It rebuilds an instance through the Parcel
     * constructor and allocates typed arrays for bulk reads.
     */
    public static final Creator<DisplayMetricsInfo> CREATOR = new Creator<DisplayMetricsInfo>() {
        @Override
        public DisplayMetricsInfo createFromParcel(Parcel in) {
            return new DisplayMetricsInfo(in);
        }

        @Override
        public DisplayMetricsInfo[] newArray(int size) {
            return new DisplayMetricsInfo[size];
        }
    };

    public void setDensity(float density) {
        this.density = density;
    }

    public void setScaledDensity(float scaledDensity) {
        this.scaledDensity = scaledDensity;
    }

    public void setXdpi(float xdpi) {
        this.xdpi = xdpi;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    /**
     * Reads the values back in the same order that writeToParcel used. If the order is off,
     * densityDpi gets the raw bits of a float.
     */
    public DisplayMetricsInfo(Parcel in) {
        density = in.readFloat();
        densityDpi = in.readInt();
        scaledDensity = in.readFloat();
        xdpi = in.readFloat();
    }
}
