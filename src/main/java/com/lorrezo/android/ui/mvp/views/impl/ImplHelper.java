/*
 * An empty final class with no fields or methods.
 */
package com.lorrezo.android.ui.mvp.views.impl;

public final class ImplHelper {
}
