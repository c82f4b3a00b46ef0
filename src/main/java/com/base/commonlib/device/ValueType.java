package com.base.commonlib.device;

/** How a device value is read: REAL_TIME asks the system now instead of using a kept copy. */
public enum ValueType {
    REAL_TIME
}
