/*
 * Plugin lifecycle callback that logs each stage under one tag and measures how long plugins take.
 * Start times are kept per plugin in startTimes, keyed by name followed by version. onListLoaded
 * stamps every listed plugin, and startDownloadPlugin restamps one plugin when its download
 * begins. The start, load, install, uninstall and download-result callbacks log the time elapsed
 * since that stamp, read through getStartTime. Every callback except finish first asks PatchProxy
 * whether to replace it, and returns early when it does.
 */
package unnamed;

import android.os.SystemClock;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PluginTimingListener implements PluginCallback {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Keyed by getPluginKey. Entries are overwritten but never removed, so the latest stamp for a
   * plugin wins. Values come from SystemClock.elapsedRealtime, which counts from boot, includes
   * deep sleep and does not jump when the wall clock is changed.
   */
  public final Map<String, Long> startTimes = new HashMap<>(8);

  @Override
  public void onStart() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 816, new Class[0], void.class).isSupported) {
      return;
    }
    PluginLog.d("BgcPlugin", "pullConfig");
  }

  /**
   * Does no work and, unlike the other callbacks, makes no PatchProxy check.
   */
  @Override
  public void finish() {}

  @Override
  public void onError(Throwable e) {
    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 806, new Class[]{Throwable.class},
        void.class).isSupported) {
      return;
    }
    PluginLog.w("BgcPlugin", e, "record err");
  }

  @Override
  public void onListLoaded(ArrayList<PluginInfo> list) {
    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 807, new Class[]{ArrayList.class},
        void.class).isSupported) {
      return;
    }
    StringBuilder sb = new StringBuilder();
    // One timestamp is taken for the whole list, so every plugin in it starts its clock at the
    // same moment.
    long time = SystemClock.elapsedRealtime();
    for (PluginInfo p : list) {
      // Names are joined with no separator; plugins named a and b are logged as ab.
      sb.append(p.getName());
      startTimes.put(getPluginKey(p), time);
    }
    PluginLog.d("BgcPlugin", "resolve plugins :%s", sb.toString());
  }

  @Override
  public void startLoadPlugin(PluginInfo p) {
    if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 809, new Class[]{PluginInfo.class},
        void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    // Cost counts from the list-load stamp, or from the download start if startDownloadPlugin ran
    // later for the same name and version.
    long cost = time - getStartTime(p);
    PluginLog.d("BgcPlugin", "start load plugin :%s, hasCost:%d", p.getName(), cost);
  }

  @Override
  public void loadPluginSuccess(PluginInfo p) {
    if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 810, new Class[]{PluginInfo.class},
        void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    long cost = time - getStartTime(p);
    PluginLog.d("BgcPlugin", "load '%s' success, hasCost:%d", p.getName(), cost);
  }

  @Override
  public void loadPluginFailed(PluginInfo p, PluginException exception) {
    if (PatchProxy.proxy(new Object[]{p, exception}, this, changeQuickRedirect, false, 811,
        new Class[]{PluginInfo.class, PluginException.class}, void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    long cost = time - getStartTime(p);
    // Failures log at error level with the exception attached; starts and successes log at debug
    // level.
    PluginLog.e("BgcPlugin", exception, "load '%s' failed, hasCost:%d", p.getName(), cost);
  }

  @Override
  public void unInstallPlugin(PluginInfo p, PluginException exception) {
    if (PatchProxy.proxy(new Object[]{p, exception}, this, changeQuickRedirect, false, 815,
        new Class[]{PluginInfo.class, PluginException.class}, void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    long cost = time - getStartTime(p);
    PluginLog.e(
        "BgcPlugin", exception, "uninstall '%s' for exception, hasCost:%d", p.getName(), cost);
  }

  @Override
  public void startDownloadPlugin(PluginInfo p) {
    if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 817, new Class[]{PluginInfo.class},
        void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    // Restamping here makes the later download, install and load costs count from the start of the
    // download rather than from the list load.
    startTimes.put(getPluginKey(p), time);
    PluginLog.d("BgcPlugin", "start download '%s'", p.getName());
  }

  @Override
  public void downloadPluginSuccess(PluginInfo p) {
    if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 818, new Class[]{PluginInfo.class},
        void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    long cost = time - getStartTime(p);
    PluginLog.d("BgcPlugin", "download '%s' success, hasCost:%d", p.getName(), cost);
  }

  @Override
  public void downloadPluginFailed(PluginInfo p, Exception exception) {
    if (PatchProxy.proxy(new Object[]{p, exception}, this, changeQuickRedirect, false, 819,
        new Class[]{PluginInfo.class, Exception.class}, void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    long cost = time - getStartTime(p);
    PluginLog.e(
        "BgcPlugin", exception, "download '%s' failed, hasCost:%d", p.getName(), cost);
  }

  @Override
  public void startInstallPlugin(PluginInfo p) {
    if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 812, new Class[]{PluginInfo.class},
        void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    long cost = time - getStartTime(p);
    PluginLog.d("BgcPlugin", "start install '%s', hasCost:%d", p.getName(), cost);
  }

  @Override
  public void installPluginSuccess(PluginInfo p) {
    if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 813, new Class[]{PluginInfo.class},
        void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    long cost = time - getStartTime(p);
    PluginLog.d("BgcPlugin", "install '%s' success, hasCost:%d", p.getName(), cost);
  }

  @Override
  public void installPluginFailed(PluginInfo p, PluginException e) {
    if (PatchProxy.proxy(new Object[]{p, e}, this, changeQuickRedirect, false, 814,
        new Class[]{PluginInfo.class, PluginException.class}, void.class).isSupported) {
      return;
    }
    long time = SystemClock.elapsedRealtime();
    long cost = time - getStartTime(p);
    PluginLog.e("BgcPlugin", e, "install '%s' failed, hasCost:%d", p.getName(), cost);
  }

  /**
   * Concatenates name and version, so name video with version 2 gives video2. A null plugin maps
   * to the empty string instead of throwing.
   */
  public final String getPluginKey(PluginInfo p) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 808,
        new Class[]{PluginInfo.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    if (null == p) {
      return "";
    }
    return p.getName() + p.getVersion();
  }

  /** 返回记录的开始时间，没有记录时返回当前时间 */
  public final long getStartTime(PluginInfo p) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 820,
        new Class[]{PluginInfo.class}, long.class);
    if (result.isSupported) {
      return (Long) result.result;
    }
    Long start = startTimes.get(getPluginKey(p));
    // With this fallback, a plugin that was never stamped reports a cost of about 0 ms rather than
    // the whole time since boot.
    if (null == start) {
      start = SystemClock.elapsedRealtime();
    }
    return start;
  }
}
