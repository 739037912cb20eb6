/*
 * Registers the app's native modules with React Native. createNativeModules builds a new list of
 * eleven modules on each call, each bound to the given application context. No view managers are
 * supplied.
 */
package com.lorrezo.android.ui.reactnativemodules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.lorrezo.android.ui.TempFiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactNativeModulesPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        List<NativeModule> modules = new ArrayList<>();

        modules.add(new NavigationReactNativeModule(reactContext));
        modules.add(new NetworkReactNativeModule(reactContext));
        modules.add(new SVCameraRollManager(reactContext));
        modules.add(new SFNetworkReactNativeModule(reactContext));
        modules.add(new TempFiles(reactContext));
        modules.add(new MediaReactNativeModule(reactContext));
        // This module comes from a static factory instead of being constructed here like the
        // others.
        modules.add(BatchedLinkingManager.getInstanceWithContext(reactContext));
        modules.add(new Sharing(reactContext));
        modules.add(new ContextSyncReactNativeModule(reactContext));
        modules.add(new InitiativeManager(reactContext));
        modules.add(new AnalyticsFacadeNativeModule(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable empty list, so no custom native views are exposed to JavaScript.
        return Collections.emptyList();
    }
}
