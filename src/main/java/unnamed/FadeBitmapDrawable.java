/*
 * Draws a loaded bitmap fading in over FADE_DURATION on top of the image it replaces, and can mark
 * its top-left corner with a triangle coloured by where the bitmap came from. setImageWithFade
 * takes the ImageView's current drawable as the placeholder, stops it if animated and installs the
 * new drawable. Each draw derives fade progress from elapsed uptime; once it reaches 1 the
 * placeholder is dropped and later draws are plain bitmap draws. Alpha and colour filter calls are
 * forwarded to the placeholder so both layers match.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 加载后渐现的位图，可在左上角绘制来源标记
 */
public final class FadeBitmapDrawable extends BitmapDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final float FADE_DURATION = 200f; //ms
    /**
     * Shared by all instances; drawBorder sets its colour before each fill, and its default FILL
     * style makes the triangles solid.
     */
    public static final Paint paint = new Paint();

    public boolean crossFading; //是否使用淡入效果
    public long startTimeMillis; //开始渐现的时间
    public Drawable placeholder; //加载默认图
    /**
     * The alpha requested by callers; draw scales it during the fade and puts it back afterwards.
     */
    public int alpha = 0xFF; //完全不透明
    public final ImageLoader.LoadedFrom loadedFrom; //加载来源
    public final float density; //屏幕密度比例
    public final boolean showBorder; //是否显示边界

    public FadeBitmapDrawable(Context context, Bitmap bitmap, Drawable placeholder, ImageLoader.LoadedFrom loadedFrom, boolean noFade, boolean showBorder) {
        super(context.getResources(), bitmap);

        this.showBorder = showBorder;
        //需要获取到Context的Resource
        density = context.getResources().getDisplayMetrics().density;
        this.loadedFrom = loadedFrom;
        // Bitmaps loaded from MEMORY, or drawn with noFade, appear at once with no fade and no
        // placeholder.
        boolean fade = loadedFrom != ImageLoader.LoadedFrom.MEMORY && !noFade;
        if (fade) {
            this.placeholder = placeholder;
            crossFading = true;
            // Fade timing starts at construction, not at first draw, so time before the view first
            // draws counts toward the 200 ms.
            startTimeMillis = SystemClock.uptimeMillis();
        }
    }

    public static void setImageWithFade(ImageView imageView, Context context, Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom, boolean noFade, boolean showBorder) {
        if (PatchProxy.proxy(new Object[]{imageView, context, bitmap, loadedFrom, new Byte(noFade ? (byte) 1 : (byte) 0), new Byte(showBorder ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2519, new Class[]{ImageView.class, Context.class, Bitmap.class, ImageLoader.LoadedFrom.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The drawable currently shown becomes the placeholder; an animated one is stopped so it
        // stays still under the fade.
        Drawable placeholder = imageView.getDrawable();
        if (placeholder instanceof Animatable) {
            ((Animatable) placeholder).stop();
        }
        FadeBitmapDrawable fadeBitmapDrawable = new FadeBitmapDrawable(context, bitmap, placeholder, loadedFrom, noFade, showBorder);
        imageView.setImageDrawable(fadeBitmapDrawable);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2521, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!crossFading) {
            super.draw(canvas);
        } else {
            //图片加载完成到显示时，开始渐现
            float normalized = (SystemClock.uptimeMillis() - startTimeMillis) / FADE_DURATION;
            // Example: 100 ms after construction normalized is 0.5, so with alpha 255 the bitmap
            // draws at 127 over the placeholder; at 200 ms or more the fade ends for good.
            if (normalized >= 1f) {
                crossFading = false;
                // Dropping the placeholder stops later bounds, alpha and filter calls from
                // reaching it.
                placeholder = null;
                super.draw(canvas);
            } else {
                //设置加载默认图
                if (placeholder != null) {
                    placeholder.draw(canvas);
                }
                //设置渐现效果
                super.setAlpha((int) (normalized * alpha));
                super.draw(canvas);
                // Puts back the caller's alpha so the fade value isn't left on the paint for later
                // draws.
                super.setAlpha(alpha);
            }
        }
        if (showBorder) {
            drawBorder(canvas);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 2524, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        if (placeholder != null) {
            // Keeps the placeholder in the same bounds so it sits exactly under the fading bitmap.
            placeholder.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 2522, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.alpha = alpha;
        if (placeholder != null) {
            // Forwarded so both layers follow the same alpha while the placeholder is still drawn.
            placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (PatchProxy.proxy(new Object[]{cf}, this, changeQuickRedirect, false, 2523, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (placeholder != null) {
            // Same forwarding for the colour filter.
            placeholder.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }

    public static void setImageDrawableAnimated(ImageView imageView, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{imageView, drawable}, null, changeQuickRedirect, true, 2520, new Class[]{ImageView.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageDrawable(drawable);
        // The drawable is read back from the ImageView and started only after it is set.
        if (imageView.getDrawable() instanceof Animatable) {
            ((Animatable) imageView.getDrawable()).start();
        }
    }

    public final void drawBorder(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2525, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(Color.WHITE);
        // Two triangles at the canvas origin: a white one of 16 dp, then one of 15 dp in
        // loadedFrom.color over it, leaving a white edge along the long side. Example: at density
        // 2 these are 32 and 30 px.
        int wh = (int) (16 * density);
        Path whitePath = createTrianglePath(0, 0, wh);
        canvas.drawPath(whitePath, paint);

        paint.setColor(loadedFrom.color);
        int wh2 = (int) (15 * density);
        Path colorPath = createTrianglePath(0, 0, wh2);
        canvas.drawPath(colorPath, paint);
    }

    public static Path createTrianglePath(int x, int y, int wh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y, wh}, null, changeQuickRedirect, true, 2526, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Path.class);
        if (result.isSupported) {
            return (Path) result.result;
        }
        // Right triangle with the right angle at (x, y) and legs of wh along +x and +y; the path
        // is left open, and filling closes it.
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(x + wh, y);
        path.lineTo(x, y + wh);
        return path;
    }

}
