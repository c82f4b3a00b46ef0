package com.base.router.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.base.router.RouteTable;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.ISyringe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    public static class Counter implements IProvider {
        int inits;
        Context context;

        @Override
        public void init(Context context) {
            inits++;
            this.context = context;
        }
    }

    public static class Screen extends Activity {
    }

    public static class Page extends Fragment {
    }

    /** A target with an injector, named as the router looks it up. */
    public static class Target {
        String from;
    }

    public static class Target$$Router$$Autowired implements ISyringe {
        @Override
        public void inject(Object target) {
            ((Target) target).from = "injected";
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Router.init(app);
        RouteTable.PATHS.put("/test/counter", Counter.class.getName());
        RouteTable.PATHS.put("/test/screen", Screen.class.getName());
        RouteTable.PATHS.put("/test/page", Page.class.getName());
        RouteTable.SERVICES.put(Runnable.class.getName(), Counter.class.getName());
        RouteTable.PATHS.put("/test/service", Runnable.class.getName());
    }

    @Test
    public void providerIsCreatedOnceAndInitialised() {
        Counter first = (Counter) Router.getInstance().build("/test/counter").navigation();
        assertSame(first, Router.getInstance().build("/test/counter").navigation());
        assertSame(first, Router.getInstance().navigation(Runnable.class));
        assertSame(first, Router.getInstance().build("/test/service").navigation());
        assertEquals(1, first.inits);
        assertSame(app, first.context);
    }

    @Test
    public void activityRouteStartsTheScreenWithItsExtras() {
        Router.getInstance().build("/test/screen").withString("localFilePath", "/a").withLong("localArchiveTime", 7L).navigation();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Screen.class.getName(), started.getComponent().getClassName());
        assertEquals("/a", started.getStringExtra("localFilePath"));
        assertEquals(7L, started.getLongExtra("localArchiveTime", 0));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void fragmentRouteAlwaysHasArguments() {
        Page page = (Page) Router.getInstance().build("/test/page").navigation();
        assertNotNull(page.getArguments());
        Page other = (Page) Router.getInstance().build("/test/page").withBoolean("key", true).navigation();
        assertTrue(other.getArguments().getBoolean("key"));
    }

    @Test
    public void injectFillsTheTargetThroughItsInjector() {
        Target target = new Target();
        Router.getInstance().inject(target);
        assertEquals("injected", target.from);
        Router.getInstance().inject(new Object()); // no injector: nothing happens
    }

    @Test
    public void pathsWhoseClassIsMissingGiveNull() {
        assertNull(Router.getInstance().build("/no/such").navigation());
        assertNull(Router.getInstance().build("/gsc_login_out_library/LoginOutActivity").navigation());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(Router.getInstance().navigation(Comparable.class));
    }
}
