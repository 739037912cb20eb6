/*
 * Pushes the current activity's initial properties to JS as an INIT_PROPS_REFRESHED device event
 * each time the host activity resumes. The resume callbacks arrive because the constructor
 * registers the module as a lifecycle listener, and the current activity must be a
 * ReactNativeActivity for the cast to succeed.
 */
package com.lorrezo.android.ui.reactnativemodules;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorrezo.android.ui.ReactNativeActivity;

public class ContextSyncReactNativeModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public ContextSyncReactNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "ContextSyncReactNativeModule";
    }

    @Override
    public void onHostResume() {
        ReactNativeActivity myActivity = (ReactNativeActivity) getCurrentActivity();
        Bundle initialProps = myActivity.getInitialProperties();
        // The Bundle is converted to a native map so it can cross the bridge as the event payload.
        WritableMap reactProps = Arguments.makeNativeMap(initialProps);
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("INIT_PROPS_REFRESHED", reactProps);
    }

    @Override
    public void onHostPause() {
        // Activity `onPause`
    }

    @Override
    public void onHostDestroy() {
        // Activity `onDestroy`
    }
}
