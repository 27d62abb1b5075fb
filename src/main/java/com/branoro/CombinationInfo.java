/*
 * Carries a serial number and a sub-type as a Parcelable so the pair can pass between Android
 * components. writeToParcel and CREATOR must write and read sn and then subType in the same order,
 * because a parcel is read back by position.
 */
package com.branoro;

import android.os.Parcel;
import android.os.Parcelable;

public final class CombinationInfo implements Parcelable {
    public String sn;
    public String subType;

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "MSCombinationInfo{" +
                "sn='" + sn + '\'' +
                ", subType='" + subType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sn);
        dest.writeString(this.subType);
    }

    public static final Creator<CombinationInfo> CREATOR = new Creator<CombinationInfo>() {
        @Override
        public CombinationInfo createFromParcel(Parcel source) {
            CombinationInfo info = new CombinationInfo();
            info.sn = source.readString();
            info.subType = source.readString();
            return info;
        }

        @Override
        public CombinationInfo[] newArray(int size) {
            return new CombinationInfo[size];
        }
    };
}
