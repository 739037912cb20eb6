/*
 * Exposes a single JS track call that forwards an event name and a property map to the Pendo SDK,
 * optionally tagged with a category.
 */
package com.lorrezo.android.ui.reactnativemodules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.Map;

import sdk.pendo.io.Pendo;

public class AnalyticsFacadeNativeModule extends ReactContextBaseJavaModule {

    public AnalyticsFacadeNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AnalyticsFacadeNativeModule";
    }

    @ReactMethod
    public void track(String category, String eventName, ReadableMap properties) {
        Map eventProps = properties.toHashMap();
        // An empty category adds nothing. A non-empty one is stored under the key category and
        // replaces any such key sent in the properties.
        if (category.length() > 0) {
            eventProps.put("category", category);
        }
        Pendo.track(eventName, eventProps);
    }

}
