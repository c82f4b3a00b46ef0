package com.calvalio.base.utils;

/** The same pool as com.base.commonlib.utils.RealTimeThreadPool, under the name these imports use. */
public class RealTimeThreadPool extends com.base.commonlib.utils.RealTimeThreadPool {
    private RealTimeThreadPool() {
    }
}
