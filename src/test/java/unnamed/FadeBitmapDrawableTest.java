/*
 * Runs FadeBitmapDrawable.setImageWithFade under Robolectric with native graphics, so drawing
 * renders real pixels that can be read back. A bitmap loaded from disk must cross-fade over the
 * view's current drawable and carry a marker in the colour of its source. A bitmap from memory
 * must show at once, with no placeholder kept. The show helper gives a view a placeholder, passes
 * in a white 64x64 bitmap and returns the drawable that setImageWithFade installed.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.base.imageloader.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FadeBitmapDrawableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private FadeBitmapDrawable show(ImageLoader.LoadedFrom from, ColorDrawable placeholder) {
        ImageView view = new ImageView(context);
        view.setImageDrawable(placeholder);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        FadeBitmapDrawable.setImageWithFade(view, context, bitmap, from, false, true);
        // The cast relies on setImageWithFade having replaced the placeholder with a
        // FadeBitmapDrawable.
        return (FadeBitmapDrawable) view.getDrawable();
    }

    @Test
    public void fadesInOverPlaceholderAndMarksSource() {
        ColorDrawable placeholder = new ColorDrawable(Color.GRAY);
        FadeBitmapDrawable drawable = show(ImageLoader.LoadedFrom.DISK, placeholder);
        assertTrue(drawable.crossFading);
        assertSame(placeholder, drawable.placeholder);

        // Drawing into an offscreen bitmap of the same size lets single pixels be checked.
        Bitmap screen = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 64, 64);
        drawable.draw(new Canvas(screen));
        assertTrue(drawable.crossFading);
        // The source marker in the corner; elsewhere the placeholder under the still transparent bitmap.
        assertEquals(ImageLoader.LoadedFrom.DISK.color, screen.getPixel(2, 2));
        assertEquals(Color.GRAY, screen.getPixel(40, 40));

        // Advancing the main looper's clock by 250 ms is enough for this fade to end. The next
        // draw then clears crossFading, drops the placeholder and shows the white bitmap fully.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        drawable.draw(new Canvas(screen));
        assertFalse(drawable.crossFading);
        assertNull(drawable.placeholder);
        assertEquals(Color.WHITE, screen.getPixel(40, 40));
    }

    @Test
    public void memoryBitmapShowsAtOnce() {
        // A bitmap from memory is not faded, so no cross-fade starts and the placeholder is not
        // kept.
        FadeBitmapDrawable drawable = show(ImageLoader.LoadedFrom.MEMORY, new ColorDrawable(Color.GRAY));
        assertFalse(drawable.crossFading);
        assertNull(drawable.placeholder);
    }
}
