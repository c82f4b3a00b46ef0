package unnamed;

import com.base.bgcplugin.exception.PluginException;

import java.util.ArrayList;

/**
 * 插件下载，安装，卸载
 */
public interface PluginCallback {
    /**
     * 开始
     */
    void onStart();

    /**
     * 结束
     */
    void finish();

    /**
     * 列表加载成功
     *
     * @param infoList 列表内容
     */
    void onListLoaded(ArrayList<PluginInfo> infoList);

    /**
     * 通用异常
     *
     * @param e 异常
     */
    void onError(Throwable e);

    /**
     * 某一个插件下载完成
     *
     * @param info 插件信息
     */
    void downloadPluginSuccess(PluginInfo info);

    /**
     * 某一个插件下载发生错误
     *
     * @param info 插件信息
     * @param e    异常
     */
    void downloadPluginFailed(PluginInfo info, Exception e);

    /**
     * 开始下载某个插件
     *
     * @param info 插件信息
     */
    void startDownloadPlugin(PluginInfo info);

    /**
     * 开始安装某个插件
     *
     * @param info 插件信息
     */
    void startInstallPlugin(PluginInfo info);

    /**
     * 安装完某个插件
     *
     * @param info 插件信息
     */
    void installPluginSuccess(PluginInfo info);

    /**
     * 安装某个插件发生错误
     *
     * @param info 插件信息
     * @param e    异常
     */
    void installPluginFailed(PluginInfo info, PluginException e);

    /**
     * 加载某个插件
     *
     * @param info 插件信息
     */
    void startLoadPlugin(PluginInfo info);

    /**
     * 加载某个插件成功
     *
     * @param info 插件信息
     */
    void loadPluginSuccess(PluginInfo info);

    /**
     * 加载某个插件发生错误
     *
     * @param info 插件信息
     * @param e    异常
     */
    void loadPluginFailed(PluginInfo info, PluginException e);

    /**
     * 卸载某个插件
     *
     * @param info 插件信息
     * @param e    异常
     */
    void unInstallPlugin(PluginInfo info, PluginException e);
}
