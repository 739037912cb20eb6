package com.lorrezo.android.ui.di;

/**
 * Included by InitiativesModule; every binding its providers need comes from the app and screen
 * modules, so it declares none of its own.
 */
@dagger.Module
public class InitiativesDataModule {
}
