// Stand-in for the image loading library the drawables come from; only the load source with its marker colour is used.
package com.base.imageloader;

import android.graphics.Color;

public class ImageLoader {
    /** Where a bitmap came from, with the colour of its marker. */
    public enum LoadedFrom {
        MEMORY(Color.GREEN),
        DISK(Color.BLUE),
        NETWORK(Color.RED);

        public final int color;

        LoadedFrom(int color) {
            this.color = color;
        }
    }
}
