/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.lorrezo.android.ui.reactnativemodules;

final public class ReactNativeModuleConstants {
}
