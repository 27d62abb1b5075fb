/*
 * Parcelable creator that rebuilds MSBleScanInfo objects from a Parcel and allocates
 * MSBleScanInfo[] arrays when a list is read back.
 */
package com.branoro;

import android.os.Parcel;
import android.os.Parcelable;

import com.branoro.iot.msmart.model.MSBleScanInfo;

public final class BleScanInfoCreator implements Parcelable.Creator {
   public BleScanInfoCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new MSBleScanInfo(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new MSBleScanInfo[size];
   }
}
