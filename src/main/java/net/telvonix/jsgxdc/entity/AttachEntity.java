/*
 * Carries one attachment between Android components as a Parcelable. writeToParcel writes the five
 * string fields, and the Parcel constructor reads them back in the same order. Any field may be
 * null, so a server document and a picked local file travel the same way.
 */
package net.telvonix.jsgxdc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attachment: a server document (fileno) or a picked local file (filepath).
 */
public class AttachEntity implements Parcelable {
    public String fileno;
    public String filename;
    public String fileext;
    public String filesize;
    public String filepath;

    public AttachEntity() {
    }

    /**
     * These reads must follow the order of writeToParcel; if either side is reordered, values land
     * in the wrong fields with no error.
     */
    protected AttachEntity(Parcel in) {
        fileno = in.readString();
        filename = in.readString();
        fileext = in.readString();
        filesize = in.readString();
        filepath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileno);
        dest.writeString(filename);
        dest.writeString(fileext);
        dest.writeString(filesize);
        dest.writeString(filepath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild an AttachEntity, or an array of them, when it unparcels one.
     */
    public static final Creator<AttachEntity> CREATOR = new Creator<AttachEntity>() {
        @Override
        public AttachEntity createFromParcel(Parcel in) {
            return new AttachEntity(in);
        }

        @Override
        public AttachEntity[] newArray(int size) {
            return new AttachEntity[size];
        }
    };
}
