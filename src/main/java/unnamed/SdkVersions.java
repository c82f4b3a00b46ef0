package unnamed;

import android.os.Build;

/**
 * SDK版本工具类
 *
 */
public class SdkVersions {
    /**
     * Returns whether this build is L+.
     */
    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isLollipopOrHigher() {
        return isAtLeastLollipop();
    }

    /**
     * Returns whether this build is N+.
     */
    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /**
     * Returns whether this build is O+.
     */
    public static boolean isAtLeastOreo() {
        // A preview build of level 25 also counts as O, since PREVIEW_SDK_INT is positive only on
        // preview builds.
        return Build.VERSION.SDK_INT >= 26
                || (Build.VERSION.SDK_INT == 25 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    /**
     * Returns whether this build is P+.
     */
    public static boolean isAtLeastPie() {
        // Same preview rule as above: a level 27 preview counts as P.
        return Build.VERSION.SDK_INT >= 28
                || (Build.VERSION.SDK_INT == 27 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    /**
     * Returns whether this build is Q+.
     */
    public static boolean isAtLeastQ() {
        // A level 28 preview counts as Q.
        return Build.VERSION.SDK_INT >= 29
                || (Build.VERSION.SDK_INT == 28 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }
}
