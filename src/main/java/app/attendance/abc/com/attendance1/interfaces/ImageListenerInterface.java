/*
 * Declares two callbacks keyed by list position: one delivers a loaded Bitmap, the other a Volley
 * error.
 */
package app.attendance.abc.com.attendance1.interfaces;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;

public interface ImageListenerInterface {
    void getImageBitmap(Bitmap response, int position);
    void getImageBitmapError(VolleyError error, int position);
}
