/*
 * Settings screen with one list preference that offers the sensors passed to newInstance; each
 * list value is a sensor's type number. onCreate fills the list from the parcelled SensorEntry
 * array and preselects the chosen type. onResume enables the list only if an array arrived,
 * refreshes its summary and listens for preference changes until onPause. When the list value
 * changes, the new type is reported to the host, which must implement SensorChoiceListener.
 */
package com.obtera.ouijasense.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.obtera.ouijasense.R;

import java.util.Arrays;

/**
 * Fragment that displays the settings of the application.
 */
public class PrefsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Class to capture sensor details
   */
  public static class SensorEntry implements Parcelable {
    private final int type;
    private final String name;

    public SensorEntry(final int type, final String name) {
      this.type = type;
      this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, type then name; the two orders must
     * match.
     */
    protected SensorEntry(Parcel in) {
      type = in.readInt();
      name = in.readString();
    }

    /**
     * Gets the type of the sensor
     *
     * @return The type of the sensor
     */
    public int getType() {
      return type;
    }

    /**
     * Gets the name of the sensor.
     *
     * @return The name of the sensor
     */
    public String getName() {
      return name;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(type);
      dest.writeString(name);
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild entries from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new SensorEntryCreator();
  }

  private static final String SUPPORTED_SENSORS = "SUPPORTED_SENSORS";
  private static final String CHOSEN_SENSOR = "CHOSEN_SENSOR";
  private static final String PREF_LIST = "PREF_LIST";

  private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = this;
  private SensorChoiceListener listener = null;
  private ListPreference listPreference;
  private SensorEntry[] sensorEntries;

  public static PrefsFragment newInstance(final SensorEntry[] supportedSensors, final int chosenSensorType) {
    final PrefsFragment fragment = new PrefsFragment();
    final Bundle args = new Bundle();
    args.putParcelableArray(SUPPORTED_SENSORS, supportedSensors);
    args.putInt(CHOSEN_SENSOR, chosenSensorType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * A disabled list shows the no-sensors summary. An enabled one shows the chosen entry, or the
   * none-selected text if nothing is chosen.
   */
  private void updatePreferenceSummary(final ListPreference preference) {
    if (preference.isEnabled()) {
      setSummaryWithEntry(preference, R.string.sensor_choice_summary, R.string.sensor_choice_none_selected_summary);
    } else {
      preference.setSummary(R.string.sensor_choice_no_sensors_summary);
    }
  }

  /**
   * getEntry gives the title that matches the stored value, or null if none matches; the title
   * fills entrySummary's format argument.
   */
  private void setSummaryWithEntry(ListPreference preference, int entrySummary, int noEntry) {
    final CharSequence entry = preference.getEntry();
    final String summary;
    if (entry != null) {
      summary = getString(entrySummary, entry);
    } else {
      summary = getString(noEntry);
    }
    preference.setSummary(summary);
  }

  /**
   * Keeps the given context as the listener for sensor choice changes.
   *
   * @param context context that must implement {@link SensorChoiceListener}
   */
  protected void attachListener(final Context context) {
    try {
      // A host that does not implement the interface fails at attach time, with a message that
      // names the host.
      listener = (SensorChoiceListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement SensorChoiceListener");
    }
  }

  /**
   * Sets the given sensor details as the choices of the sensor list.
   *
   * @param entries sensor details
   */
  public void setSensorEntries(final SensorEntry[] entries) {
    final int entryCount = entries.length;
    // An empty array leaves the list's entries unchanged.
    if (entryCount > 0) {
      final String[] titles = new String[entryCount];
      final String[] values = new String[entryCount];

      for (int i = 0; i < entryCount; ++i) {
        // Titles and values line up by index, and each value is the type as text; type 4 becomes
        // "4".
        titles[i] = entries[i].getName();
        values[i] = String.valueOf(entries[i].getType());
      }

      listPreference.setEntries(titles);
      listPreference.setEntryValues(values);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // On M and later the platform calls onAttach(Context), and its super call reaches this method,
    // so the check keeps attachListener from running twice.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      attachListener(activity);
    }
  }

  @TargetApi(23)
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    attachListener(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(R.xml.preferences);

    listPreference = (ListPreference) findPreference(PREF_LIST);

    final Bundle args = getArguments();
    if (args != null) {
      // An array read back from a parcel is a plain Parcelable[], so it is copied, not cast.
      final Parcelable[] parcelables = args.getParcelableArray(SUPPORTED_SENSORS);
      if (parcelables != null) {
        sensorEntries = Arrays.copyOf(parcelables, parcelables.length, SensorEntry[].class);
        setSensorEntries(sensorEntries);
      }

      // A missing key yields -1, and in that case the stored list value is left as it is.
      final int chosenSensor = args.getInt(CHOSEN_SENSOR, -1);
      if (chosenSensor > -1) {
        listPreference.setValue(String.valueOf(chosenSensor));
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
  }

  @Override
  public void onResume() {
    super.onResume();

    // A non-null but empty array still enables the list.
    final boolean enable = sensorEntries != null;

    listPreference.setEnabled(enable);

    updatePreferenceSummary(listPreference);

    // Registered here and unregistered in onPause, so changes are only heard while the screen is
    // in front.
    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only changes to the list key are acted on; other keys are ignored.
    switch (key) {
      case PREF_LIST:
        updatePreferenceSummary(listPreference);

        final CharSequence value = listPreference.getValue();

        if (value != null) {
          // Parses the text written by setSensorEntries back to a number, for example "4" to 4,
          // before reporting it.
          final int type = Integer.valueOf(value.toString());
          listener.onSensorChosen(type);
        }
        break;
    }
  }
}
