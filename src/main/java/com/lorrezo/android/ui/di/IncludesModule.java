/*
 * Empty Dagger module that only pulls TextModule's bindings into the components that install it.
 */
package com.lorrezo.android.ui.di;

@dagger.Module(includes = TextModule.class)
public class IncludesModule {
}
