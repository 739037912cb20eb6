package com.lorrezo.android.ui.reactnativemodules;

import com.facebook.react.bridge.WritableNativeArray;

import org.robolectric.annotation.Implements;

/** The bridge's native array cannot load on the JVM: shadowed, its native pushes do nothing. */
@Implements(WritableNativeArray.class)
public class ShadowWritableNativeArray {
}
