/*
 * Builds plugin file names. Each method first lets PatchProxy supply a replacement result, which
 * is used whenever isSupported is set.
 */
package unnamed;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class FileNameUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Without a patch, package "a.b" and version "1.0" give "a.b_1.0", and toApkName("a.b") gives
     * "a.b.apk".
     */
    public static String combineName(String packageName, String version){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{packageName,version},null,changeQuickRedirect,true,515,new Class[]{String.class,String.class},String.class);if(proxyResult.isSupported){return(String)proxyResult.result;}
return packageName+"_"+version;
}

    public static String toApkName(String packageName){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{packageName},null,changeQuickRedirect,true,516,new Class[]{String.class},String.class);if(proxyResult.isSupported){return(String)proxyResult.result;}
return packageName+".apk";
}

}
