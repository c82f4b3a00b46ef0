package com.base.gsc_data.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.base.gsc_data.interfaces.APICallback;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataUpModel;

import unnamed.AnalyticsManager;
import unnamed.ConfigManager;

/**
 * The one sender of heartbeats: once started through its binder it fetches the business config, then sends a
 * heartbeat at the interval AnalyticsManager holds (the configured one, or the server's recRate) until paused,
 * reset or unbound.
 */
public class DataService extends Service {
    private final DataBinder binder = new DataBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConfigManager configManager;
    private DataUpModel dataUpModel;
    private PreDefined preDefined;
    private boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long interval = AnalyticsManager.getInstance().getHeartBeatInterval();
            dataUpModel.setAction_name("heartbeat");
            dataUpModel.setInterval_time(interval / 1000);
            dataUpModel.nextRequest();
            configManager.sendHeartBeat(dataUpModel, preDefined, DataService.this);
            handler.postDelayed(this, interval);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.reset();
        super.onDestroy();
    }

    public class DataBinder extends Binder {
        /** Starts a session for this user: the business config first, then the heartbeats. */
        public void start(DataUpModel model, PreDefined config) {
            reset();
            dataUpModel = model;
            preDefined = config;
            configManager = new ConfigManager(config);
            configManager.fetchConfigFromServer(DataService.this, model, new APICallback() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(Throwable e) {
                }
            });
            resume();
        }

        public void pause() {
            running = false;
            handler.removeCallbacks(beat);
        }

        /** Sends a heartbeat now and goes on at the interval. */
        public void resume() {
            if (running || dataUpModel == null) return;
            running = true;
            handler.post(beat);
        }

        public void reset() {
            pause();
            dataUpModel = null;
        }

        public DataUpModel getDataUpModel() {
            return dataUpModel;
        }
    }
}
