/*
 * Carries one device entry as nine text fields and can be passed between Android components as a
 * Parcelable.
 */
package net.telvonix.jsgxdc.ui.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One phone bound to a user, as getUsrDeviceList lists it.
 */
public class DeviceItem implements Parcelable {

    public String mbno;
    public String usrname;
    public String orgname;
    public String deviceid;
    public String status;
    public String logintime;
    public String loginnum;
    public String bdnum;
    public String platform;

    /**
     * The empty constructor allows creating an item and filling the public fields afterwards.
     */
    public DeviceItem() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field needs the same change in both, or values land in the wrong fields.
     */
    protected DeviceItem(Parcel in) {
        mbno = in.readString();
        usrname = in.readString();
        orgname = in.readString();
        deviceid = in.readString();
        status = in.readString();
        logintime = in.readString();
        loginnum = in.readString();
        bdnum = in.readString();
        platform = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mbno);
        dest.writeString(usrname);
        dest.writeString(orgname);
        dest.writeString(deviceid);
        dest.writeString(status);
        dest.writeString(logintime);
        dest.writeString(loginnum);
        dest.writeString(bdnum);
        dest.writeString(platform);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild items, and arrays of items,
     * from a parcel.
     */
    public static final Creator<DeviceItem> CREATOR = new Creator<DeviceItem>() {
        @Override
        public DeviceItem createFromParcel(Parcel in) {
            return new DeviceItem(in);
        }

        @Override
        public DeviceItem[] newArray(int size) {
            return new DeviceItem[size];
        }
    };

    public String getLogintime() {
        return logintime;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getUsrname() {
        return usrname;
    }

    public String getStatus() {
        return status;
    }
}
