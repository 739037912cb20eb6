/*
 * Caches a dropdown row's icon and text views and the service type currently bound to that row.
 */
package com.lorrezo.android.ui.compose;

import android.widget.ImageView;
import android.widget.TextView;

import social.SocialServiceType;

public class DropdownItemHolder {

    public ImageView icon;
    public TextView text;
    public SocialServiceType socialService;
}
