package com.base.bgcplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.framework.HookInstrumentation;
import com.base.bgcplugin.framework.PluginFramework;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.pub.SdkManager;
import com.calvalio.pub.deploy.DeployManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CoreEndpoints;
import standin.StandInServer;
import unnamed.HostEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeployManagerTest {
    private Application app;
    private Instrumentation original;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        HostEnvironment.setInstance(null);
        PluginFramework.hostInstrumentation = null;
        // The hook swaps the process Instrumentation, so the original is kept for tearDown to
        // restore.
        original = ActivityThread.currentActivityThread().getInstrumentation();
        DeployManager.getInstance().attach(app);
    }

    @After
    public void tearDown() {
        server.stop();
        PluginFramework.resetInstrumentation(original, null);
        PluginFramework.changeQuickRedirect = null;
        HostEnvironment.setInstance(null);
    }

    @Test
    public void switchOnIsKeptAndHooksTheProcess() throws Exception {
        CoreEndpoints.current().bgcPlugin = 1;
        CommonUtils.setHostActivity(Robolectric.buildActivity(Activity.class).setup().get());
        SdkManager.getInstance().initConfig();
        // initConfig finishes asynchronously; waitFor idles the main looper until the host
        // environment exists.
        PluginPipelineTest.waitFor(() -> HostEnvironment.getInstance() != null);

        // The switch from the server is written to shared preferences under KEY_BGC_PLUGIN.
        assertTrue(app.getSharedPreferences(DeployManager.PREFS, Context.MODE_PRIVATE).getBoolean(DeployManager.KEY_BGC_PLUGIN, false));
        assertNotNull(HostEnvironment.getInstance());
        assertSame(HostEnvironment.getInstance().getPluginManager(), PluginFramework.getPluginManager());
        assertTrue(ActivityThread.currentActivityThread().getInstrumentation() instanceof HookInstrumentation);
        // activities still start through the hook
        app.startActivity(new Intent(app, Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The started intent still names the plain Activity, showing the hook passes ordinary
        // launches through.
        assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keptSwitchStartsAtAttachAndOffStartsNothing() throws Exception {
        // Turning the switch off and attaching again must leave the framework unstarted.
        DeployManager.getInstance().setBgcPluginEnabled(false);
        DeployManager.getInstance().attach(app);
        assertNull(HostEnvironment.getInstance());

        // commit writes synchronously, so the following attach reads the stored true value.
        app.getSharedPreferences(DeployManager.PREFS, Context.MODE_PRIVATE).edit().putBoolean(DeployManager.KEY_BGC_PLUGIN, true).commit();
        DeployManager.getInstance().attach(app);
        assertNotNull(HostEnvironment.getInstance());
        // the plugins are pulled once the SDK's init is done
        assertFalse(PluginPipelineTest.logged("pullConfig"));
        // The pull only happens after the SDK's post-init task runs.
        SdkManager.getInstance().runPostInitTask();
        PluginPipelineTest.waitFor(() -> PluginPipelineTest.logged("pullConfig"));
    }

    @Test
    public void failedHookIsRolledBack() {
        // a patch makes the hook a plain Instrumentation, which fails after it was put in place
        PluginFramework.changeQuickRedirect = new ChangeQuickRedirect() {
            public boolean isSupport(String key, Object[] args) {
                // The patch claims only the call keyed "657:true"; accessDispatch then returns a
                // plain Instrumentation for it.
                return "657:true".equals(key);
            }

            public Object accessDispatch(String key, Object[] args) {
                return new Instrumentation();
            }
        };
        DeployManager.getInstance().setBgcPluginEnabled(true);

        // After the failure, no host environment remains and the process Instrumentation is the
        // original one again.
        assertNull(HostEnvironment.getInstance());
        assertSame(original, ActivityThread.currentActivityThread().getInstrumentation());
    }
}
