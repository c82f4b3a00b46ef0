package unnamed;

import com.calvalio.base.utils.ResourceUtil;

/** The same lookups as com.calvalio.base.utils.ResourceUtil, under the name this package uses. */
public class ResUtil extends ResourceUtil {
    private ResUtil() {
    }
}
