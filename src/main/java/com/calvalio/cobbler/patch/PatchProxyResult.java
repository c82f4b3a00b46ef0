/*
 * Filled by PatchProxy.proxy; when isSupported is true, result holds the patch's return value.
 */
package com.calvalio.cobbler.patch;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
