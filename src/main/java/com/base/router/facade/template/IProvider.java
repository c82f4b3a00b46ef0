package com.base.router.facade.template;

import android.content.Context;

/** A service the router creates once and hands out by path or by interface. */
public interface IProvider {
    void init(Context context);
}
