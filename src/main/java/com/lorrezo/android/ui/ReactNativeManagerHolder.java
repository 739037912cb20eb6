/*
 * Holds one React Native ReactInstanceManager for the process. The first getInstance call loads
 * native libraries through SoLoader and then builds the manager with the app's JS module path, its
 * native packages, developer support turned off, and a bundle file taken from CodePush. Later
 * calls return the same holder.
 */
package com.lorrezo.android.ui;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage;
import com.reactnative.photoview.PhotoViewPackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.zoontek.rnpermissions.RNPermissionsPackage;

import com.lorrezo.android.ui.reactnativemodules.ReactNativeModulesPackage;

import org.reactnative.camera.RNCameraPackage;

import blurview.BlurViewReactPackage;
import svg.SvgPackage;
import video.VideoReactPackage;

public class ReactNativeManagerHolder {
    /**
     * Assigned once, in the constructor. The holder is created only by getInstance.
     */
    private ReactInstanceManager reactInstanceManager;

    private ReactNativeManagerHolder(Application application) {
        // SoLoader has to be initialized before React Native classes load their native code. The
        // false argument disables native exopackage loading.
        SoLoader.init(application.getApplicationContext(), /* native exopackage */ false);

        // Each addPackage contributes native modules or views to the JS side. The JS bundle path
        // comes from CodePush.getJSBundleFile(), and the instance starts in the BEFORE_CREATE
        // lifecycle state.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSMainModulePath("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new ReactNativeModulesPackage())
                .addPackage(new SvgPackage())
                .addPackage(new CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", application, false))
                .addPackage(new PhotoViewPackage())
                .addPackage(new SelectLabelsActivity())
                .addPackage(new RNCameraPackage())
                .addPackage(new RNCWebViewPackage())
                .addPackage(new VideoReactPackage())
                .addPackage(new CameraRollPackage())
                .addPackage(new RNDateTimePickerPackage())
                .addPackage(new BlurViewReactPackage())
                .addPackage(new ARTPackage())
                .setUseDeveloperSupport(false)
                .addPackage(new RNPermissionsPackage())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .setJSBundleFile(CodePush.getJSBundleFile())
                .build();

    }

    /**
     * Builds the holder on first use, then returns its manager.
     */
    public static ReactInstanceManager obtainReactInstanceManager(Application application){
        return getInstance(application).getReactInstanceManager();
    }

    public static ReactNativeManagerHolder getInstance(Application application) {
        // The application argument is used only when no holder exists yet; later calls ignore it.
        if (SingletonHolder.getInstance() == null){
            SingletonHolder.setInstance(new ReactNativeManagerHolder(application));
        }

        return SingletonHolder.getInstance();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    private static class SingletonHolder {
        /**
         * This static field in a nested class keeps the single holder for as long as the class
         * stays loaded.
         */
        private static ReactNativeManagerHolder instance;

        static ReactNativeManagerHolder getInstance(){
            return instance;
        }

        static void setInstance(ReactNativeManagerHolder instance) {
            SingletonHolder.instance = instance;
        }
    }

}
