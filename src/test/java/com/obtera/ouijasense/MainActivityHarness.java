package com.obtera.ouijasense;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import com.obtera.alphabetboard.AlphabetBoardView;
import com.obtera.ouijasense.ui.activity.MainActivity;
import com.obtera.ouijasense.ui.fragment.BoardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/**
 * Starts MainActivity as Android does, on Robolectric's sensor manager, and drives it: the menu,
 * the word list loading in the background, sensor readings and the looper clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainActivityHarness {
  /** A little more than one planchette move (5 s). */
  protected static final long MOVE_MILLIS = 5300;
  /** One frame, which also lets through the messages that a layout pass holds back. */
  protected static final long FRAME_MILLIS = 50;

  protected final PausedExecutorService background = new PausedExecutorService();
  protected SensorManager sensorManager;
  protected ActivityController<MainActivity> controller;
  protected MainActivity activity;

  @Before
  public void setUpHost() {
    ShadowPausedAsyncTask.overrideExecutor(background);
    // Frames then come only as the looper clock is moved on, so a move takes its 5 s.
    ShadowChoreographer.setPaused(true);
    sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.SENSOR_SERVICE);
    // AppCompat 23.2.1's TintResources loads drawable classes through the system class loader,
    // which here holds the uninstrumented android-all; a spinner inflated once through the
    // application caches Robolectric's own class for the progress dialog.
    new ProgressBar(RuntimeEnvironment.getApplication());
  }

  /** Pausing unregisters the presenters from the app-wide event bus. */
  @After
  public void tearDownHost() {
    if (controller != null) {
      controller.pause().stop().destroy();
    }
    background.shutdownNow();
  }

  protected Sensor addSensor(int type) {
    Sensor sensor = ShadowSensor.newInstance(type);
    shadowOf(sensorManager).addSensor(sensor);
    return sensor;
  }

  protected MainActivity start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    idle(FRAME_MILLIS);
    return activity;
  }

  /**
   * Recreates MainActivity as a rotation does, handing the retained fragments on. Robolectric's own
   * recreate asks for the new window's view root before a frame has attached it, which paused
   * frames never do in time.
   */
  protected void recreate() {
    Bundle state = new Bundle();
    controller.pause().saveInstanceState(state).stop();
    Object retained = activity.onRetainNonConfigurationInstance();
    controller.destroy();
    controller = Robolectric.buildActivity(MainActivity.class);
    shadowOf(controller.get()).setLastNonConfigurationInstance(retained);
    controller.create(state).start().restoreInstanceState(state).postCreate(state).resume().visible();
    activity = controller.get();
    idle(FRAME_MILLIS);
  }

  /** Moves the looper clock on a frame at a time: with frames paused, each step draws one. */
  protected void idle(long millis) {
    for (long elapsed = 0; elapsed < millis; elapsed += FRAME_MILLIS) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
    }
  }

  protected void clickMenu(int id) {
    shadowOf(activity).clickMenuItem(id);
    idle(FRAME_MILLIS);
  }

  /** Runs the word list task and delivers its trie. */
  protected void finishLoading() {
    background.runAll();
    idle(FRAME_MILLIS);
  }

  protected void send(Sensor sensor, float value) {
    shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(sensor, new float[] {value, 0, 0}).build());
  }

  /** The options menu as MainActivity creates and prepares it. */
  protected Menu preparedMenu() {
    Menu menu = new PopupMenu(activity, activity.findViewById(R.id.adView)).getMenu();
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);
    return menu;
  }

  protected boolean listenEnabled() {
    return preparedMenu().findItem(R.id.actionListenForHeader).isEnabled();
  }

  protected boolean stopEnabled() {
    return preparedMenu().findItem(R.id.action_stopListen).isEnabled();
  }

  protected DialogFragment dialog(String tag) {
    return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
  }

  protected BoardFragment boardFragment() {
    return (BoardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.boardContainer);
  }

  protected AlphabetBoardView board() {
    return (AlphabetBoardView) activity.findViewById(R.id.ouijaBoard);
  }

  protected String word() {
    return new String(board().getSelectedItems());
  }
}
