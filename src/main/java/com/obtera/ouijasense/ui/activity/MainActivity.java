/*
 * Main screen, which ties sensor detection, the stored sensor choice and two presenters to the
 * board fragment. onCreate detects the supported sensor types, builds the preferences with the
 * first type as default, restores the dialog and menu state, and makes sure a fragment tagged
 * "wordgen-fragment" exists. onResume reads the chosen sensor id: for -1 it shows a warning and
 * disables the listen and stop menu items, otherwise it registers the board fragment as that
 * sensor's listener. It then registers the presenters; onPause undoes the sensor and presenter
 * registrations. The presenters call back through showProgress, hideProgress, setSelectionState
 * and displayText.
 */
package com.obtera.ouijasense.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obtera.ouijasense.R;
import com.obtera.ouijasense.prefs.DefaultSensorPrefs;
import com.obtera.ouijasense.prefs.SensorIdStore;
import com.obtera.ouijasense.sensors.SensorTypeFinder;
import com.obtera.ouijasense.sensors.SensorTypeSource;
import com.obtera.ouijasense.ui.board.SelectionTypePresenter;
import com.obtera.ouijasense.ui.board.SelectionTypeView;
import com.obtera.ouijasense.ui.board.UnknownSelectionException;
import com.obtera.ouijasense.ui.board.WordDisplay;
import com.obtera.ouijasense.ui.board.WordDisplayPresenter;
import com.obtera.ouijasense.ui.fragment.BoardFragment;
import com.obtera.ouijasense.ui.fragment.MessageDialogFragment;
import com.obtera.ouijasense.ui.fragment.TrieTreeFragment;
import com.obtera.ouijasense.ui.fragment.WordDialogFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity implements WordDisplay, SelectionTypeView {

    private SensorIdStore sensorPrefs;
    private SensorManager sensorManager;
    private BoardFragment boardFragment;
    private WordDialogFragment selectionFragment;
    private Typeface typeface;
    /**
     * Set on each resume when the stored id is -1; while true, both the listen and stop items are
     * disabled.
     */
    private boolean noSensors = false;
    /**
     * Saved across recreation under "is-menu-started" and read back in onCreate.
     */
    private boolean menuStarted = false;
    /**
     * Non-null while a progress dialog is showing; restored from saved state so hideProgress can
     * still dismiss a dialog that survived recreation.
     */
    private MessageDialogFragment progressDialog;
    private SelectionTypePresenter listenController;
    private WordDisplayPresenter displayController;

    private void switchSensor(int sensorId) {
        // unregisterListener removes every registration of the fragment, so after a sensor change
        // it hears only the new sensor.
        sensorManager.unregisterListener(boardFragment);
        Sensor s = sensorManager.getDefaultSensor(sensorId);
        sensorManager.registerListener(boardFragment, s, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void bindBoardFragment() {
        // The board fragment comes from the layout, so this must run after setContentView and
        // before the typeface is applied to it.
        boardFragment = (BoardFragment) getSupportFragmentManager().findFragmentById(R.id.boardContainer);
    }

    private void openPreferences() {
        Intent intent = new Intent(this, PrefsFragmentActivity.class);
        startActivity(intent);
    }

    /**
     * Overridable factory; the argument must be the SensorManager system service, which is cast
     * without a check.
     */
    protected SensorTypeSource createSensorSource(Object systemService) {
        // The assert runs only when assertions are enabled, so it is no guard in ordinary runs.
        assert systemService != null;
        return new SensorTypeFinder((SensorManager) systemService);
    }

    protected SensorIdStore createPrefs(SensorTypeSource source) {
        // The default sensor id becomes the first detected type, or -1 when none is found.
        Integer[] sensorTypes = source.getSensorTypes();
        return new DefaultSensorPrefs(this, sensorTypes);
    }

    @Override
    public void showProgress() {
        // The null check stops a second dialog from stacking; hideProgress clears the field again.
        if (progressDialog == null) {
            progressDialog = MessageDialogFragment.newInstance(getString(R.string.progress_title),
                    getString(R.string.progress_message));
            progressDialog.show(getSupportFragmentManager(), "progress-fragment");
        }
    }

    @Override
    public void setSelectionState(int state) {
        // Only state 0 counts as started. onPrepareOptionsMenu reads this flag to enable either
        // listen or stop.
        menuStarted = state == 0;
        // Makes onPrepareOptionsMenu run again, so the enabled items follow the new state.
        invalidateOptionsMenu();
    }

    @Override
    public void displayText(String text) {
        // The field keeps the latest dialog so that, after recreation, onCreate can find it again
        // and reapply the typeface.
        selectionFragment = WordDialogFragment.newInstance(text);
        selectionFragment.setTypeface(typeface);
        // This tag is the one onCreate uses to find the dialog after recreation.
        selectionFragment.show(getSupportFragmentManager(), "selection-finished-fragment");
    }

    protected void showNoSensorsWarning(boolean shouldShow) {
        // GONE also frees the warning's layout space, unlike INVISIBLE.
        findViewById(R.id.no_sensors_warning).setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideProgress() {
        // Clearing the field lets the next showProgress show a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindBoardFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looked up by tag so a fragment that already exists after recreation is reused instead of
        // added twice.
        TrieTreeFragment treeFragment = (TrieTreeFragment) fragmentManager.findFragmentByTag("wordgen-fragment");
        if (savedInstanceState != null) {
            // The progress dialog is read back with getFragment because onSaveInstanceState stored
            // it with putFragment; the selection dialog is instead found by its show tag.
            progressDialog = (MessageDialogFragment) fragmentManager.getFragment(savedInstanceState, "progress-fragment");
            selectionFragment = (WordDialogFragment) fragmentManager.findFragmentByTag("selection-finished-fragment");
            menuStarted = savedInstanceState.getBoolean("is-menu-started", false);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (treeFragment == null) {
            transaction.add(new TrieTreeFragment(), "wordgen-fragment");
        }
        // The transaction is committed only when it holds the add, that is when no tagged fragment
        // was found.
        if (!transaction.isEmpty()) {
            transaction.commit();
        }

        // Sensors are detected on each creation, so the preferences' default follows the first
        // type currently found.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        SensorTypeSource sensorSource = createSensorSource(sensorManager);
        sensorPrefs = createPrefs(sensorSource);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // One typeface from the assets font is shared by the board and the word dialogs.
        typeface = Typeface.createFromAsset(getAssets(), "Rye-Regular.ttf");
        boardFragment.setLetterTypeface(typeface, 'W');
        // A dialog restored after recreation gets the typeface again from this new instance.
        if (selectionFragment != null) {
            selectionFragment.setTypeface(typeface);
        }

        // Both presenters report back to this activity and are registered only between onResume
        // and onPause.
        listenController = new SelectionTypePresenter(this);
        displayController = new WordDisplayPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;

        switch (item.getItemId()) {
            // Type 0 for the name item and 1 for the yes/no item; an UnknownSelectionException is
            // only printed, and the item still counts as handled.
            case R.id.actionListenForName:
                try {
                    listenController.selectType(0);
                } catch (UnknownSelectionException exception) {
                    exception.printStackTrace();
                }
                break;
            case R.id.actionListenForYesNo:
                try {
                    listenController.selectType(1);
                } catch (UnknownSelectionException exception) {
                    exception.printStackTrace();
                }
                break;
            case R.id.action_stopListen:
                // Stop resets the selection and refreshes the menu here instead of waiting for a
                // state callback.
                listenController.resetSelection();
                invalidateOptionsMenu();
                break;
            case R.id.action_open_preferences:
                openPreferences();
                break;
            default:
                // Unhandled items go to the superclass, and its result is returned.
                success = super.onOptionsItemSelected(item);
                break;
        }

        return success;
    }

    @Override
    public void onPause() {
        // Mirrors onResume, so no sensor events reach the board and no presenter calls arrive
        // while paused.
        sensorManager.unregisterListener(boardFragment);
        listenController.unregister();
        displayController.unregister();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Listen and stop are never enabled together, and neither is with no sensors. Example:
        // noSensors false and menuStarted true gives listen off and stop on.
        MenuItem listenMenu = menu.findItem(R.id.actionListenForHeader);
        MenuItem stopMenu = menu.findItem(R.id.action_stopListen);
        listenMenu.setEnabled(!noSensors && !menuStarted);
        stopMenu.setEnabled(!noSensors && menuStarted);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on each resume, so a sensor chosen in the preferences screen takes effect on
        // return.
        int sensorId = sensorPrefs.getSensorId();
        // -1 comes from DefaultSensorPrefs when nothing is stored and no supported sensor was
        // found.
        noSensors = sensorId == -1;
        if (noSensors) {
            showNoSensorsWarning(true);
        } else {
            showNoSensorsWarning(false);
            switchSensor(sensorId);
        }

        listenController.register();
        displayController.register();
        // noSensors may have changed above, so the menu items are re-evaluated.
        invalidateOptionsMenu();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only a showing dialog is saved; onCreate reads it back with getFragment under the same
        // key.
        if (progressDialog != null) {
            fragmentManager.putFragment(outState, "progress-fragment", progressDialog);
        }

        outState.putBoolean("is-menu-started", menuStarted);
    }

}
