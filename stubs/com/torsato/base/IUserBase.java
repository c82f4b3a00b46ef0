/* Stand-in for the host game framework's plug-in interface (com.torsato, not part of this project). */
package com.torsato.base;

import android.app.Activity;

import com.torsato.bean.RoleInfo;

public interface IUserBase {
    void login(Activity activity);

    void logout(Activity activity);

    void submitRoleInfo(Activity activity, RoleInfo info, int type);

    String getChannelLoginParams();
}
