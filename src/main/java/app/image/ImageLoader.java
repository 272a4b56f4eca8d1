/*
 * Declares how a string-identified image is loaded into an ImageView at a given size.
 */
package app.image;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView imageView, String string, int width, int height);
}
