// Stand-in for the base request of the image loading library: it keeps what a request was made with.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.base.imageloader.ImageLoader;

public abstract class BaseImageRequest<T> {
    public final ImageLoader loader;
    public final T target;
    public final ImageRequestData data;
    public final int overrideWidth;
    public final int overrideHeight;
    public final int errorResId;
    public final Drawable errorDrawable;
    public final String key;
    public final Object tag;
    public final boolean noFade;

    public BaseImageRequest(ImageLoader loader, T target, ImageRequestData data, int overrideWidth, int overrideHeight,
                            int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.loader = loader;
        this.target = target;
        this.data = data;
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        this.tag = tag;
        this.noFade = noFade;
    }

    public abstract void onLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from);

    public abstract void onError(Exception error);
}
