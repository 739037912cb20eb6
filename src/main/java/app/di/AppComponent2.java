package app.di;

/** Hands on to the component that dagger-compiler generates from {@link AppComponent}. */
public final class AppComponent2 {

    private AppComponent2() {
    }

    public static DaggerAppComponent.Builder builder() {
        return DaggerAppComponent.builder();
    }
}
