/*
 * Holds one safety measure: its number, type, executed flag, description, attachments and local
 * photo paths, plus an upload flag. It is passed between screens as a Parcelable, so writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package net.telvonix.jsgxdc.ui.workbill.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.AttachEntity;

public class SafeOptItem implements Parcelable {
    private String saf_no;
    private String saf_typ;
    private String saf_flg;
    private String saf_dsc;
    private List<AttachEntity> attach = new ArrayList<AttachEntity>();
    private List<String> paths = new ArrayList<String>();
    /**
     * Stays "0" until a successful image upload sets it to "1".
     */
    private String upload_flg = "0";

    /**
     * New items start with saf_flg "0".
     */
    public SafeOptItem(){
        saf_flg = "0";
    }

    public String getSaf_no() {
        return saf_no;
    }

    public void setSaf_no(String saf_no) {
        this.saf_no = saf_no;
    }

    public String getSaf_typ() {
        return saf_typ;
    }

    public void setSaf_typ(String saf_typ) {
        this.saf_typ = saf_typ;
    }

    public String getSaf_flg() {
        return saf_flg;
    }

    public void setSaf_flg(String saf_flg) {
        this.saf_flg = saf_flg;
    }

    public String getSaf_dsc() {
        return saf_dsc;
    }

    public void setSaf_dsc(String saf_dsc) {
        this.saf_dsc = saf_dsc;
    }

    public List<AttachEntity> getAttach() {
        return attach;
    }

    public void setAttach(List<AttachEntity> attach) {
        this.attach = attach;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public String getUpload_flg() {
        return upload_flg;
    }

    public void setUpload_flg(String upload_flg) {
        this.upload_flg = upload_flg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in SafeOptItem(Parcel); a new field has to be
        // added at the same place in both.
        dest.writeString(saf_no);
        dest.writeString(saf_typ);
        dest.writeString(saf_flg);
        dest.writeString(saf_dsc);
        // writeList accepts only types that Parcel can write, so AttachEntity values must be among
        // them; they are read back with the app's class loader.
        dest.writeList(attach);
        dest.writeStringList(paths);
        dest.writeString(upload_flg);
    }

    public SafeOptItem(Parcel in) {
        saf_no = in.readString();
        saf_typ = in.readString();
        saf_flg = in.readString();
        saf_dsc = in.readString();
        attach = in.readArrayList(App.ctx.getClassLoader());
        // Fills the list already created by the field initializer instead of replacing it.
        in.readStringList(paths);
        upload_flg = in.readString();
    }

    public static final Parcelable.Creator<SafeOptItem> CREATOR = new Creator<SafeOptItem>() {

        @Override
        public SafeOptItem[] newArray(int size) {
            return new SafeOptItem[size];
        }

        @Override
        public SafeOptItem createFromParcel(Parcel source) {
            return new SafeOptItem(source);
        }
    };
}
