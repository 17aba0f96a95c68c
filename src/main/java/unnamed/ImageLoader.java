/*
 * Static helpers, each starting its own Glide request from the given context. Many names are
 * aliases that forward to a few base loads: plain, centre-crop, placeholder, circle crop, and
 * centre-crop with rounded corners with or without a placeholder. The source Object goes straight
 * to Glide's load, so any model Glide accepts works.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide loads into ImageViews: plain, rounded (radius in px, centre-cropped), circular (heads and
 * avatars), with an optional placeholder resource. The source is a URL, a file path or a resource id.
 */
public class ImageLoader {

    /**
     * Exposes Glide's request manager to callers that build a request not covered by the helpers
     * below.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static void load(Context context, Object source, ImageView view) {
        Glide.with(context).load(source).into(view);
    }

    public static void loadImage(Context context, Object source, ImageView view) {
        load(context, source, view);
    }

    public static void loadCoverImage(Context context, Object source, ImageView view) {
        Glide.with(context).load(source).centerCrop().into(view);
    }

    public static void loadWithPlaceholder(Context context, Object source, ImageView view, int placeholder) {
        // The same resource shows while the picture loads and takes its place when the load fails.
        Glide.with(context).load(source).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadResource(Context context, ImageView view, int resId) {
        Glide.with(context).load(resId).into(view);
    }

    public static void loadImageResource(Context context, ImageView view, int resId) {
        loadResource(context, view, resId);
    }

    public static void loadHead(Context context, Object source, ImageView view) {
        // circleCrop cuts the largest centred circle, so a non-square picture loses its sides or
        // its top and bottom.
        Glide.with(context).load(source).circleCrop().into(view);
    }

    public static void loadAvatar(Context context, Object source, ImageView view) {
        loadHead(context, source, view);
    }

    public static void load(Context context, Object source, ImageView view, int radius) {
        // Glide's RoundedCorners rejects a radius of 0 or less, so the radius is raised to at
        // least 1: 0 becomes 1 px and 12 stays 12. CenterCrop runs first, so the corners are
        // rounded on the cropped result that fills the view.
        Glide.with(context).load(source).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }

    /**
     * loadRound, loadRounded, loadRoundImage, loadRoundedImage and loadLinkImage all forward
     * unchanged to the rounded load above.
     */
    public static void loadRound(Context context, Object source, ImageView view, int radius) {
        load(context, source, view, radius);
    }

    public static void loadRounded(Context context, Object source, ImageView view, int radius) {
        load(context, source, view, radius);
    }

    public static void loadRoundImage(Context context, Object source, ImageView view, int radius) {
        load(context, source, view, radius);
    }

    public static void loadRoundedImage(Context context, Object source, ImageView view, int radius) {
        load(context, source, view, radius);
    }

    public static void loadLinkImage(Context context, Object source, ImageView view, int radius) {
        load(context, source, view, radius);
    }

    /**
     * Combines the placeholder rule of loadWithPlaceholder with the same crop-then-round transform
     * and radius clamp.
     */
    public static void loadRoundImage(Context context, Object source, ImageView view, int radius, int placeholder) {
        Glide.with(context).load(source).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }

    public static void loadRoundWithHolder(Context context, Object source, ImageView view, int radius, int placeholder) {
        loadRoundImage(context, source, view, radius, placeholder);
    }
}
