package config;

/** Where the screens report what went wrong in their own set-up, and lines worth a log. */
public interface ApiConfig {

    void reportError(String message);

    void log(String message);
}
