package app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One instance per screen's ActivityComponent. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
