/*
 * Carries a route path plus one Bundle of extras, filled by chained with* calls that each write
 * into that Bundle and return this. navigation hands the postcard to the Router singleton, which
 * starts an activity with the extras, returns a fragment with them as arguments, or returns a
 * provider.
 */
package com.base.router.facade;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.base.router.launcher.Router;

import java.io.Serializable;

/** One trip: a route path and the extras that go with it. */
public final class Postcard {
    private final String path;
    /**
     * Created once and handed out by getExtras, so puts made through that getter also change what
     * navigation passes on.
     */
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Object navigation() {
        // With a null context, Router falls back to the Application given to Router.init and adds
        // FLAG_ACTIVITY_NEW_TASK when starting an activity.
        return navigation(null);
    }

    public Object navigation(Context context) {
        return Router.getInstance().navigation(context, this);
    }
}
