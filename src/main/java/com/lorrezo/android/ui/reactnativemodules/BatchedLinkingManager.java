/*
 * URLs given to the static openURL go into a static list that exists before any module instance,
 * so links that arrive before the bridge module is built are kept. One instance, created by
 * getInstanceWithContext, counts JS listeners. While the count is above zero, both openURL and
 * startObserving send the whole list to JS in arrival order and then clear it.
 */
package com.lorrezo.android.ui.reactnativemodules;

import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queues incoming URLs and emits them to JS as "url" events once a listener is observing.
 */
public class BatchedLinkingManager extends ReactContextBaseJavaModule {

    /**
     * Set only by the first getInstanceWithContext call; later calls return this same object and
     * ignore their context, and getInstance returns null until then.
     */
    private static BatchedLinkingManager instance;

    private static ArrayList<Uri> urls = new ArrayList<>();
    private AtomicInteger listenerCount = new AtomicInteger(0);

    private BatchedLinkingManager(ReactApplicationContext context) {
        super(context);
    }
    public static BatchedLinkingManager getInstance() {
        return instance;
    }
    public static BatchedLinkingManager getInstanceWithContext(ReactApplicationContext reactContext) {
        if (null == BatchedLinkingManager.instance) {
            BatchedLinkingManager.instance = new BatchedLinkingManager(reactContext);
        }
        return BatchedLinkingManager.instance;
    }

    private WritableMap makeEventForUri(Uri uri) {
        WritableMap event = new WritableNativeMap();
        event.putString("url", uri.toString());
        return event;
    }

    public static void openURL(Uri uri) {

        urls.add(uri);

        if(null != BatchedLinkingManager.instance && BatchedLinkingManager.instance.isObserving())
            BatchedLinkingManager.instance.flushURIs();

    }

    public void flushURIs(){

        // With no listener the queue is left intact, so its URLs go out on the next
        // startObserving.
        if(!BatchedLinkingManager.this.isObserving())
            return;
        DeviceEventManagerModule.RCTDeviceEventEmitter jsModule = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        for(Uri uri: urls){
            jsModule.emit("url", makeEventForUri(uri));
        }
        // Cleared after emitting, so the next flush sends only URLs added since then.
        urls.clear();

    }

    @Override
    public String getName() {
        return "BatchedLinkingManager";
    }

    public boolean isObserving() {
        return listenerCount.get() > 0;
    }

    @ReactMethod
    public void startObserving() {
        // Example: two URLs are queued while the count is 0; this call raises it to 1 and the
        // flush below emits both.
        listenerCount.incrementAndGet();

        flushURIs();
    }

    @ReactMethod
    public void stopObserving() {
        listenerCount.decrementAndGet();
    }


}
