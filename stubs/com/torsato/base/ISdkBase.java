/* Stand-in for the host game framework's plug-in interface (com.torsato, not part of this project). */
package com.torsato.base;

import android.app.Activity;

public interface ISdkBase {
    void init(Activity activity);

    void exit(Activity activity);

    String getChannelVersion();
}
