package com.obtera.ouijasense.trie.input;

import android.hardware.SensorEventListener;

public interface SensorInputListener extends SensorEventListener {
    // Use all methods defined in super.
}
