package com.obtera.ouijasense.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtera.ouijasense.ui.fragment.PrefsFragment.SensorEntry;

/**
 * newArray returns a SensorEntry[] for typed arrays; Bundle reads parcelable arrays back as a
 * plain Parcelable[].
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
