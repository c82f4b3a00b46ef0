/*
 * Answers whether any installed activity handles an ACTION_VIEW intent for the link, returning
 * false for a null context or an empty link.
 */
package com.calvalio.force_update.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Whether some installed app opens a link. */
public class LinkChecker {
    public static boolean canOpen(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The link is only resolved against installed activities, never opened.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
