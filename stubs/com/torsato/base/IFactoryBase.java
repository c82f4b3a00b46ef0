/* Stand-in for the host game framework's plug-in interface (com.torsato, not part of this project). */
package com.torsato.base;

public interface IFactoryBase {
    ISdkBase getSdk();

    IUserBase getUser();

    IPayBase getPay();

    ILifecycleBase getLifecycle();
}
