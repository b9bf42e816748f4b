/*
 * Pairs a key with a value and makes the pair Parcelable, so lists of such pairs can pass between
 * Android components. The two strings are written and read in the same order.
 */
package net.telvonix.jsgxdc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key and its value, such as one request field.
 */
public class TwoInfo1 implements Parcelable {
    public String key;
    public String value;

    public TwoInfo1(String key, String value) {
        this.key = key;
        this.value = value;
    }

    protected TwoInfo1(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate single instances and arrays when it unparcels them.
     */
    public static final Creator<TwoInfo1> CREATOR = new Creator<TwoInfo1>() {
        @Override
        public TwoInfo1 createFromParcel(Parcel in) {
            return new TwoInfo1(in);
        }

        @Override
        public TwoInfo1[] newArray(int size) {
            return new TwoInfo1[size];
        }
    };
}
