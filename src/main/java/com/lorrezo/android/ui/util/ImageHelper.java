/*
 * Contract for getting image Files and Bitmaps from an Activity, a Uri or a resource id. The File
 * and Uri-based lookups are @Nullable, so callers must handle null.
 */
package com.lorrezo.android.ui.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.File;

public interface ImageHelper {

	@Nullable
	File getFileFromActivity(Activity context);

	@Nullable
	File getFileFromUri(Uri imageUri, Activity context);

	/**
	 * maxSize is passed alongside the Uri and Activity.
	 */
	@Nullable
	Bitmap getBitmapFromUri(Uri imageUri, int maxSize, Activity context);

	Bitmap getDefaultBitmap();

	Resources getResources();

	Bitmap getBitmap(int resId);
}
