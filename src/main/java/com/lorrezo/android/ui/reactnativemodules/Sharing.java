package com.lorrezo.android.ui.reactnativemodules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module registered under the name "Sharing". No JavaScript call into it is known, so it
 * offers no methods.
 */
public class Sharing extends ReactContextBaseJavaModule {

    public Sharing(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Sharing";
    }
}
