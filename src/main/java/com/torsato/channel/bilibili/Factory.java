/*
 * Hands the framework this channel's four modules, each a lazily created singleton, so every call
 * returns the same Sdk, User, Pay or Lifecycle object.
 */
package com.torsato.channel.bilibili;

import com.torsato.base.IFactoryBase;
import com.torsato.base.ILifecycleBase;
import com.torsato.base.IPayBase;
import com.torsato.base.ISdkBase;
import com.torsato.base.IUserBase;

/**
 * 工厂类
 */
public class Factory implements IFactoryBase {

    @Override
    public ISdkBase getSdk() {
        return Sdk.getInstance();
    }

    @Override
    public IUserBase getUser() {
        return User.getInstance();
    }

    @Override
    public IPayBase getPay() {
        return Pay.getInstance();
    }

    @Override
    public ILifecycleBase getLifecycle() {
        return Lifecycle.getInstance();
    }
}
