/*
 * Holds the six text fields of one idiom and lets it travel between activities as a Parcelable.
 * writeToParcel writes the strings in a fixed order, and the Parcel constructor, which CREATOR
 * calls, reads them back in that same order. If the order changes in one place but not the other,
 * every value lands in the wrong field.
 */
package com.selraro.idiom.app.marketcheck.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonUseIdiomBean implements Parcelable {

    public String description;
    public String example;
    public String idiom;
    public String idiomUsage;
    public String pinyin;
    public String source;

    /**
     * Reads the strings in the order that writeToParcel wrote them. For example, the second string
     * read becomes example.
     */
    public CommonUseIdiomBean(Parcel parcel) {
        description = parcel.readString();
        example = parcel.readString();
        idiom = parcel.readString();
        idiomUsage = parcel.readString();
        pinyin = parcel.readString();
        source = parcel.readString();
    }

    public String getDescription() {
        return description;
    }

    public String getExample() {
        return example;
    }

    public String getIdiom() {
        return idiom;
    }

    public String getIdiomUsage() {
        return idiomUsage;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSource() {
        return source;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public void setIdiomUsage(String idiomUsage) {
        this.idiomUsage = idiomUsage;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        // A return value of 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
        parcel.writeString(example);
        parcel.writeString(idiom);
        parcel.writeString(idiomUsage);
        parcel.writeString(pinyin);
        parcel.writeString(source);
    }

    /**
     * Android's Parcelable contract requires this CREATOR field. getParcelableExtra uses it to
     * rebuild the bean.
     */
    public static final Creator<CommonUseIdiomBean> CREATOR = new Creator<CommonUseIdiomBean>() {
        @Override
        public CommonUseIdiomBean createFromParcel(Parcel parcel) {
            return new CommonUseIdiomBean(parcel);
        }

        @Override
        public CommonUseIdiomBean[] newArray(int i) {
            // Returns an array of length i in which every slot is null.
            return new CommonUseIdiomBean[i];
        }
    };
}
