/*
 * Dagger module that supplies application-wide objects: the Context given to the constructor,
 * Resources and ContentResolver taken from that Context, one Otto Bus, and a DebugLogger built
 * from the enabled flag. The Factory classes in this package call these methods and null-check
 * what they return.
 */
package com.lorrezo.android.prefs.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import logging.DebugLogger;
import prefs.PrefsStoreFactory;

/**
 * Provides application-level dependencies.
 */
@Module
public class AppModule {
    private Context context;
    /**
     * Fixed at construction and read only by providePrefs.
     */
    private boolean enabled;

    public AppModule(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    public Resources provideResources(Context context) {
        return context.getResources();
    }

    @Provides
    @Singleton
    public AppModule createModule(Context context, boolean enabled) {
        return new AppModule(context, enabled);
    }

    @Provides
    @Singleton
    Bus createBus() {
        // ThreadEnforcer.ANY lets handlers be registered and events posted from any thread, not
        // only the main thread.
        return new Bus(ThreadEnforcer.ANY);
    }

    @Provides
    @Singleton
    public ContentResolver provideContentResolver(Context context) {
        return context.getContentResolver();
    }

    @Provides
    @Singleton
    DebugLogger providePrefs(Context context) {
        // Only the enabled flag reaches PrefsStoreFactory.create, so the injected context has no
        // effect on the result.
        return PrefsStoreFactory.create(this.enabled);
    }
}
