/*
 * A runnable entry point that runs its own test through JUnitCore and exits with the result. The
 * test adds one accelerometer to Robolectric's sensor manager and launches the activity named by
 * the package's launch intent. It idles the main looper for one second, then draws the decor view
 * into a bitmap and writes it as target/start.png. The Config qualifiers fix a 360×640 dp screen
 * at xhdpi, and native graphics mode draws real pixels into the bitmap.
 */
package com.obtera.ouijasense;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of a start: Robolectric stands in for Android and the device. It launches the
 * manifest's launcher activity with one accelerometer, lets the main looper settle and writes a
 * PNG of the window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

  public static void main(String[] args) {
    // The property is set before runClasses, so it is already in place when the Robolectric runner
    // starts.
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = JUnitCore.runClasses(Start.class);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    // The exit code is 0 only when every test passed and 1 otherwise; failure traces go to
    // standard error first.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

    // The launcher activity is found from the manifest rather than named in code.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    View window = activity.getWindow().getDecorView();
    // At 360×640 dp and xhdpi, which is two pixels per dp, the screen is 720×1280 pixels.
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    File png = new File("target/start.png").getAbsoluteFile();
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality argument of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Window written to " + png);
  }
}
