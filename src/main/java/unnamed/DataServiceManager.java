/*
 * Tracks the app lifecycle for a data-reporting service. Each of appOnline, appOffline, appDestroy
 * and stop sends a state report tagged with a message and the current uid, then binds, resumes,
 * pauses or unbinds the DataService. appOnline first checks for a pending event to show. The
 * expected start is connectThenOnline: its ConnectTask sets bound and fetches config before
 * appOnline runs, and while bound is false the service steps are skipped. config, upModel,
 * serviceBinder and serviceConnection are static and shared by all instances, while lock and bound
 * belong to each instance. Every step swallows its own exceptions, so a failed report does not
 * block the service step after it.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.base.gsc_data.interfaces.ILifeCycle;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataParamsModel;
import com.base.gsc_data.model.DataUpModel;
import com.base.gsc_data.service.DataService;
import com.base.gsc_data.utils.CommonTools;
import com.base.router.launcher.Router;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.floatball.BaseDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataServiceManager
        implements ILifeCycle {

    /**
     * Static, so each newly constructed manager replaces the config read by every instance, by
     * ConnectTask and by serviceConnection.
     */
    public static PreDefined config;
    public static DataUpModel upModel;
    /**
     * Monitor held by ConnectTask, by appOnline's binding block and by updateParams, so binding
     * and parameter updates on this manager run one at a time.
     */
    public final Object lock = new Object();
    /**
     * Set true only through setBound from ConnectTask, and cleared by appDestroy and stop; while
     * false, appOnline, appOffline and the unbind steps leave the service alone.
     */
    public boolean bound = false;
    /**
     * Non-null only from onServiceConnected until a disconnect, appDestroy or stop; null tells
     * appOnline to bind afresh.
     */
    public static DataService.DataBinder serviceBinder;

    /**
     * Sets up analytics and the shared pool with the config's sizes before anything is queued on
     * that pool, and builds the upModel that later reports and service starts read.
     */
    public DataServiceManager(PreDefined config) {
        this.config = config;
        AnalyticsManager.getInstance().init(config);
        RealTimeThreadPool.getInstance().init(config.getCoreThreadPoolSize(), config.getMaxThreadPoolSize(), config.getKeepAliveTime());
        upModel = new DataUpModel(this.config);
    }

    public static PreDefined getConfig() {
        return config;
    }

    public static Object getLock(DataServiceManager manager) {
        return manager.lock;
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setBound(DataServiceManager manager, boolean bound) {
        manager.bound = bound;
        return bound;
    }

    @Override
    public void appOnline(Activity activity) {
        try {
            //判断防沉迷  只在回前台才判断
            EventModel eventModel = TagUtils.getAntiMessage();
            // Routing happens only for an event with a non-empty view and action 2. touristMark 1
            // navigates without needing a live activity; any other mark shows the dialog fragment
            // only if the activity is still alive.
            if (eventModel != null && !TextUtils.isEmpty(eventModel.view) && eventModel.action == 2) {
                List<EventModel> list = new ArrayList<>();
                list.add(eventModel);
                if (eventModel.touristMark == 1) {
                    Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity").withString("key_from", "key_from_anti").withSerializable("heart_event", (Serializable) list).navigation();
                } else if (activity != null && !activity.isFinishing()) {
                    BaseDialogFragment fragment = (BaseDialogFragment) Router.getInstance().build("/gsc_minor_anti_library/MinorAntiFragment").withString("key_from", "key_from_anti").withSerializable("heart_event", (Serializable) list).navigation();
                    fragment.show(activity.getFragmentManager(), "/gsc_minor_anti_library/MinorAntiFragment");
                }
            }
        } catch (Throwable e) {
        }
        try {
            HashMap<String, Object> stateMap = new HashMap<>();
            stateMap.put("message", "BecomeActive");
            fillStateMap(stateMap, upModel);
            new ConfigManager(config).reportData(activity, stateMap);
        } catch (Throwable e) {
        }
        try {
            synchronized (lock) {
                // Example: the binder holds uid u1 and server s1, and upModel now has u1 and s2.
                // The server differs, so the service is reset and started again rather than
                // resumed.
                if (activity != null && bound) {
                    ConfigManager.heartBeatStopped = false;
                    if (serviceBinder == null) {
                        if (config != null)
                            activity.bindService(new Intent(activity, config.getServiceClass()), serviceConnection, Context.BIND_AUTO_CREATE);
                    } else {
                        DataUpModel up = serviceBinder.getDataUpModel();
                        if (TextUtils.equals(upModel.getUid(), up.getUid()) && TextUtils.equals(upModel.getServer_id(), up.getServer_id())) {
                            serviceBinder.resume();
                        } else {
                            serviceBinder.reset();
                            upModel.setClient_count(0);//更改用户的时候需要客户端从新计时
                            try {
                                serviceBinder.start(upModel.clone(), config);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void appOffline(Activity activity) {
        try {
            HashMap<String, Object> stateMap = new HashMap<>();
            stateMap.put("message", "EnterBackground");
            fillStateMap(stateMap, upModel);
            new ConfigManager(config).reportData(activity, stateMap);
        } catch (Throwable e) {
        }
        try {
            // If the bind is still pending, serviceBinder is null and there is nothing to pause.
            if (activity != null && bound && serviceBinder != null) {
                serviceBinder.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void appDestroy(Activity activity) {
        try {
            //上报数据
            HashMap<String, Object> stateMap = new HashMap<>();
            stateMap.put("message", "Destroy");
            fillStateMap(stateMap, upModel);
            new ConfigManager(config).reportData(activity, stateMap);
        } catch (Throwable e) {
        }
        try {
            if (activity != null && bound) {
                activity.unbindService(serviceConnection);
            }
        } catch (Exception e) {
        } finally {
            // Runs even if unbinding throws. upModel is cleared too, so later reports from this
            // class throw inside their try blocks and are skipped until a new manager is
            // constructed.
            serviceBinder = null;
            upModel = null;
            bound = false;
        }
    }

    /**
     * Adds the fixed action name and the uid; a null upModel makes this throw, which every caller
     * catches.
     */
    public final void fillStateMap(HashMap<String, Object> map, DataUpModel upModel) {
        map.put("actionname", "dataState");
        map.put("uid", upModel.getUid());
    }

    @Override
    public void stop(Activity activity) {
        try {
            HashMap<String, Object> stateMap = new HashMap<>();
            stateMap.put("message", "stop");
            fillStateMap(stateMap, upModel);
            new ConfigManager(config).reportData(activity, stateMap);
        } catch (Throwable e) {
        }
        try {
            // Unlike appDestroy, stop keeps upModel, so a later connectThenOnline can bind and
            // start again with the same user data. heartBeatStopped stays true until appOnline
            // reaches its binding block.
            ConfigManager.heartBeatStopped = true;
            if (activity != null && bound) {
                activity.unbindService(serviceConnection);
            }
        } catch (Exception e) {
        } finally {
            serviceBinder = null;
            bound = false;
        }
    }

    public static ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            // The binder is stored before starting, so appOnline and appOffline see it even if the
            // start below throws.
            DataServiceManager.serviceBinder = (DataService.DataBinder) serviceBinder;
            try {
                DataServiceManager.serviceBinder.start(upModel.clone(), config);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is cleared and bound stays set, so the next appOnline binds again.
            DataServiceManager.serviceBinder = null;
        }
    };

    /**
     * Runs on the pool under the lock. An empty appKey keeps the existing appkey. upModel
     * changes only when checkIntegrity returns empty; rejected params are dropped silently. Every
     * accepted update gets a new login uuid.
     */
    public void updateParams(final Context context, final DataParamsModel paramsModel, final String appKey) {
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the same lock as appOnline's binding block, so upModel is not rewritten
                // between the uid and server comparison there and the restart.
                synchronized (lock) {
                    try {
                        if (!TextUtils.isEmpty(appKey)) {
                            paramsModel.setAppkey(appKey);
                        }
                        String check = CommonTools.getInstance().checkIntegrity(paramsModel);//检测参数是否完整
                        if (TextUtils.isEmpty(check)) {
                            CommonTools.getInstance().copyParentObject(upModel, paramsModel);
                            upModel.newLogin_uuid();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Entry point for going online: appOnline is reached only after the config fetch queued here
     * succeeds.
     */
    public void connectThenOnline(final Activity activity) {
        RealTimeThreadPool.getInstance().execute(new ConnectTask(this, activity));
    }
}
