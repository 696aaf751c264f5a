/*
 * Loads remote images into ImageView targets with Glide, either center-cropped with a thumbnail
 * request or with rounded corners. Both static methods return without loading when context is null
 * and show a bundled placeholder drawable on error. getInstance lazily creates a single instance
 * that holds no state.
 */
package io.dordabex.android.common.utils.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.dordabex.android.common.R;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Class for loading image.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static void load(final Context context, final String imageUrl, ImageView target) {
        if (context == null) return;
        RequestBuilder<Drawable> builder = Glide.with(context).load(imageUrl);
        builder.thumbnail(0.5F);
        // AUTOMATIC lets Glide pick what to cache on disk from the data source; centerCrop is
        // added when the options are applied.
        RequestOptions options = new RequestOptions().error(R.drawable.no_image_available).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        builder.apply(options.centerCrop()).into(target);
    }

    public static void loadRounded(final Context context, final String imageUrl, ImageView target) {
        if (context == null) return;
        // The rounded-corners transformation, radius 4 and margin 2 on all corners, is the only
        // bitmap transformation on this path.
        Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(4, 2, RoundedCornersTransformation.CornerType.ALL))
                        .error(R.drawable.no_image_available)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(target);
    }

}
