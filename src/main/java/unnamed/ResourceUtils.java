/*
 * Gives ResourceUtil's layout and view id lookups two more names; the private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import android.content.Context;

import com.calvalio.base.utils.ResourceUtil;

/** ResourceUtil's lookups under the names ArchiveManagerActivity uses. */
public class ResourceUtils extends ResourceUtil {
    private ResourceUtils() {
    }

    public static int getLayoutRes(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }
}
