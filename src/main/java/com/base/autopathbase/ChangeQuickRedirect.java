package com.base.autopathbase;

/**
 * A loaded hot patch. Each patchable class keeps one in a static field, null while no patch is loaded.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodKey, Object[] args);

    Object accessDispatch(String methodKey, Object[] args);
}
