/*
 * A plain ImageView with only the code constructor, none taking XML attributes.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.widget.ImageView;

/** The SDK's image view. */
public class GSImageView extends ImageView {
    public GSImageView(Context context) {
        super(context);
    }
}
