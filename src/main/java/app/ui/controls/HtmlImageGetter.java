/*
 * Supplies drawables for images in HTML text by asking the shared ImageLoader for each source. It
 * also registers an ImageLoadCallback that marks the page dirty when a load finishes.
 */
package app.ui.controls;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.google.googlenav.common.Config;

import images.ImageLoader;
import images.ImageResult;

/**
 * ImageGetter that scales the image by half of the display density.
 */
class HtmlImageGetter implements Html.ImageGetter {

    MapLayer page;

    HtmlImageGetter(MapLayer p) {
        page = p;
    }

    @Override
    public Drawable getDrawable(String source) {
        ImageResult result = ImageLoader.getInstance().load(source,
                new ImageLoadCallback(page));
        if (result.isLoaded()) {
            // Example: at display density 2.0, scaleF is 1.0 and a 40x20 image keeps bounds 40x20.
            // At density 1.0 the same image gets bounds of 20x10 after rounding.
            double scaleF = 0.5 * Config.getInstance().getDisplayDensity();
            Bitmap image = result.getBitmap();
            Drawable d = new BitmapDrawable(image);
            d.setBounds(0, 0,
                    (int) Math.round(image.getWidth() * scaleF),
                    (int) Math.round(image.getHeight() * scaleF));
            return d;
        } else {
            // Until the image is loaded, a 1x1 placeholder bitmap is returned instead.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
            return new BitmapDrawable(bitmap);
        }
    }
}
