package cn.com.evberia.intelligencepartybuilding.utils.gilde;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 4 图片加载
 * Loads are skipped when the context is a finishing or destroyed activity (Glide refuses
 * those), and a null url shows the placeholder / error image.
 */
public class GlideUtils {

    /**
     * Plain load, no placeholder.
     */
    public static void load(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Load with a placeholder that also stands for a failed or empty url.
     */
    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Round (circle-cropped) image, e.g. head icons.
     */
    public static void loadRound(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder)
                .circleCrop();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Whole image fitted inside the view.
     */
    public static void loadCenterInside(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().centerInside()).into(imageView);
    }

    /**
     * Animated images (gif covers): the source is kept in the disk cache so the frames are not
     * fetched again; still images load as usual.
     */
    public static void loadUtils(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
