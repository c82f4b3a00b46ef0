/*
 * A single static slot that each setRoleInfo overwrites; the id and name getters return empty
 * strings while no role is held.
 */
package com.torsato.channel.bilibili;

import com.torsato.bean.RoleInfo;

/** Holds the role the game reported last. */
public class RoleInfoUtil {
    private static RoleInfo roleInfo;

    public static void setRoleInfo(RoleInfo info) {
        roleInfo = info;
    }

    public static RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * Returns "" before any role is set, or after null is set; a role whose own id is null passes
     * that null through.
     */
    public static String getRoleId() {
        return roleInfo == null ? "" : roleInfo.getRoleId();
    }

    public static String getRoleName() {
        return roleInfo == null ? "" : roleInfo.getRoleName();
    }
}
