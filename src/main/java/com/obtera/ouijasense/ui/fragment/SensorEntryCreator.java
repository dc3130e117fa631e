package com.obtera.ouijasense.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtera.ouijasense.ui.fragment.PrefsFragment.SensorEntry;

/**
 * newArray must return a SensorEntry[], so that arrays read back can be cast to SensorEntry[].
 */
final class SensorEntryCreator implements Parcelable.Creator {
  public SensorEntry createEntry(Parcel in) {
    return new SensorEntry(in);
  }

  public SensorEntry[] newEntryArray(int size) {
    return new SensorEntry[size];
  }

  @Override
  public Object createFromParcel(Parcel source) {
    return createEntry(source);
  }

  @Override
  public Object[] newArray(int size) {
    return newEntryArray(size);
  }
}
