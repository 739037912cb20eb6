package app.startup;

import android.app.Application;

/**
 * Stand-in: InjectingApplication runs it first thing in onCreate, and nothing in the app says what
 * it starts, so it starts nothing.
 */
public class AppInitializer {

    public AppInitializer(Application application) {
    }

    public void initialize() {
    }
}
