package com.lorrezo.android.ui.reactnativemodules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module registered under the name "SVCameraRollManager". No JavaScript call into it is known, so it
 * offers no methods.
 */
public class SVCameraRollManager extends ReactContextBaseJavaModule {

    public SVCameraRollManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SVCameraRollManager";
    }
}
