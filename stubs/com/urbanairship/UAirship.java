// Stand-in for the Urban Airship push SDK's (not served) UAirship singleton, under the short member names the app
// calls: takeOff (T) keeps the application, shared (R) hands the instance to a callback once it has taken off, the
// push manager (C) and contact (r) keep the user's push and named-user settings on this device; nothing is sent.
// takeOff also runs the app's Autopilot named by the manifest meta-data "com.urbanairship.autopilot", and P keeps
// the deep-link listener.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.urbanairship.contacts.Contact;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.List;

public class UAirship {

    /** Called with the shared instance once it is ready. */
    public interface c {
        void a(UAirship airship);
    }

    /** Opens a deep link; true when handled. */
    public interface DeepLinkListener {
        boolean a(String uri);
    }

    private static UAirship instance;
    private static Application application;
    private static final List<c> waiting = new ArrayList<>();

    private final PushManager pushManager = new PushManager();
    private final Contact contact = new Contact();
    private DeepLinkListener deepLinkListener;

    /** takeOff: the instance is ready from now on, and the callbacks that waited for it run. */
    public static void T(Application app) {
        application = app;
        instance = new UAirship();
        Autopilot autopilot = autopilot(app);
        if (autopilot != null) {
            autopilot.f(app);
            waiting.add(autopilot);
        }
        List<c> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (c callback : ready) {
            callback.a(instance);
        }
    }

    private static Autopilot autopilot(Application app) {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String name = metaData != null ? metaData.getString("com.urbanairship.autopilot") : null;
            return name != null ? (Autopilot) Class.forName(name).getDeclaredConstructor().newInstance() : null;
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** isFlying */
    public static boolean I() {
        return instance != null;
    }

    /** isTakingOff: takeOff here completes at once. */
    public static boolean J() {
        return false;
    }

    /** land: drops the instance; the next takeOff builds a new one. */
    public static void M() {
        instance = null;
    }

    /** shared(callback): at once when flying, else when takeOff runs. */
    public static void R(c callback) {
        if (instance != null) {
            callback.a(instance);
        } else {
            waiting.add(callback);
        }
    }

    /** getApplicationContext */
    public static Context m() {
        return application;
    }

    /** getPackageManager */
    public static PackageManager y() {
        return application.getPackageManager();
    }

    /** getPackageName */
    public static String z() {
        return application.getPackageName();
    }

    /** getPushManager */
    public PushManager C() {
        return pushManager;
    }

    /** setDeepLinkListener */
    public void P(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public DeepLinkListener getDeepLinkListener() {
        return deepLinkListener;
    }

    /** getContact */
    public Contact r() {
        return contact;
    }
}
