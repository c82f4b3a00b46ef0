package com.calvalio.cashier_h5;

import android.content.Context;

/** The H5 cashier (smallest version for SdkManager's init; the pay issue owns it). */
public class CashierH5Manager {
    public static void init(Context context) {
    }
}
