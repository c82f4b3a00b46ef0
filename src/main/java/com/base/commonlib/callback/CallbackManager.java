package com.base.commonlib.callback;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Results that screens hand back by key ("key_login", "key_pay"...) to whoever registered for them. */
public class CallbackManager {
    public interface DataCallback {
        void callback(Bundle bundle);
    }

    /** Hands a result on to the callback registered under its key. */
    public interface Dispatcher {
        void callback(String key, Bundle bundle);
    }

    private static final CallbackManager INSTANCE = new CallbackManager();
    private final Map<String, DataCallback> callbacks = new ConcurrentHashMap<>();
    private final Dispatcher dispatcher = new Dispatcher() {
        @Override
        public void callback(String key, Bundle bundle) {
            DataCallback cb = callbacks.get(key);
            if (cb != null) cb.callback(bundle);
        }
    };

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    /** The latest registration under a key replaces the one before. */
    public void registerCallback(String key, DataCallback callback) {
        callbacks.put(key, callback);
    }

    public Dispatcher getCallback() {
        return dispatcher;
    }
}
