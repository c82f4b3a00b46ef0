package com.calvalio.cashier_h5;

import android.content.Context;

/** Entry of the H5 cashier, started by SdkManager.initialize. The cashier screen is not in this tree: nothing to set up. */
public class CashierH5Manager {
    public static void init(Context context) {
    }
}
