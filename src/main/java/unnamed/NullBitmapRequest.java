/*
 * An image request with a Void result whose load and error callbacks are empty, so a loaded bitmap
 * or an error is dropped. Only the loader, target, size override, tag and cache key come from the
 * caller.
 */
package unnamed;

import android.graphics.Bitmap;

import com.base.imageloader.ImageLoader;

/**
 * 空图片请求
 *
 */
public class NullBitmapRequest extends BaseImageRequest<Void> {
    public NullBitmapRequest(ImageLoader loader,
                             ImageRequestData target,
                             int overrideWidth,
                             int overrideHeight,
                             Object tag, String memoryCacheKey) {
        super(loader, null, target, overrideWidth, overrideHeight, 0, null, memoryCacheKey, tag, false);
    }

    @Override
    public void onLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {

    }

    @Override
    public void onError(Exception error) {

    }
}
