/*
 * Gives View.OnClickListener a distinct interface type, adding no methods.
 */
package com.lorrezo.android.ui.di;

import android.view.View;

public interface DefaultClickListener extends View.OnClickListener {
}
