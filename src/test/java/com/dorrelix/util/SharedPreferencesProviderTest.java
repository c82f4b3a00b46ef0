/*
 * Checks that SharedPreferencesProvider stores and reads back a string and an int once init has
 * been given an application.
 */
package com.dorrelix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesProviderTest {
    @Test
    public void storesAndReadsOnceInitialised() {
        // Dropping the singleton makes init build a new one for this test's application.
        SharedPreferencesProvider.mInstance = null;
        SharedPreferencesProvider.init(RuntimeEnvironment.getApplication());
        SharedPreferencesProvider.getInstance().putString("notice", "已分享");
        SharedPreferencesProvider.getInstance().putInt("count", 3);
        assertEquals("已分享", SharedPreferencesProvider.getInstance().getString("notice", ""));
        assertEquals(3, (int) SharedPreferencesProvider.getInstance().getInt("count", 0));
    }
}
