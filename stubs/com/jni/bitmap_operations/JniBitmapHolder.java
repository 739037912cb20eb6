// Stand-in for the native JNI bitmap library (not served), under the short member names the app calls: it holds
// one bitmap (g = store), turns it with android.graphics.Matrix (d = 180°, f = 90° clockwise, e = 90° counter-
// clockwise) and hands it back, letting go of it (c = getBitmapAndFree).
package com.jni.bitmap_operations;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class JniBitmapHolder {

    private Bitmap bitmap;

    public void g(Bitmap source) {
        bitmap = source;
    }

    public void d() {
        rotate(180);
    }

    public void f() {
        rotate(90);
    }

    public void e() {
        rotate(270);
    }

    public Bitmap c() {
        Bitmap result = bitmap;
        bitmap = null;
        return result;
    }

    private void rotate(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        bitmap = rotated;
    }
}
