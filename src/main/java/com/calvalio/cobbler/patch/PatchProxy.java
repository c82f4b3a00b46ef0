package com.calvalio.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Routes a patchable method to its hot patch. With no patch for the method the result is not supported,
 * and the method runs its own body.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodId, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        String key = methodId + ":" + isStatic;
        if (redirect != null && redirect.isSupport(key, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(key, args);
        }
        return result;
    }
}
