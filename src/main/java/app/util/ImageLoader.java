package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture by its URL into an ImageView, through Glide.
 */
public class ImageLoader {

    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    /** The same load; text, which names what the picture shows, is not drawn. */
    public static void load(Context context, ImageView view, String url, String text) {
        load(context, view, url);
    }
}
