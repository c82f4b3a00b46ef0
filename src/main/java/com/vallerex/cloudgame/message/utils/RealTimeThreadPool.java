package com.vallerex.cloudgame.message.utils;

/**
 * The same pool as com.base.commonlib.utils.RealTimeThreadPool (threads made on demand, daemons), under the name
 * these imports use: the initLogin polling loops block their threads for long and never keep the process alive.
 */
public class RealTimeThreadPool extends com.base.commonlib.utils.RealTimeThreadPool {
    private RealTimeThreadPool() {
    }
}
