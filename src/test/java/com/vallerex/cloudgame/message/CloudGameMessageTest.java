/*
 * Tests CloudGameMessage, which detects the cloud platform, picks that vendor's message handler
 * and exchanges init, login, pay and custom messages with CloudGamePeer, which records each
 * message it receives. One Log type implements both listeners and writes every callback as a
 * space-joined line; tests wait for exact lines. setUp clears the singleton, the cached platform
 * and the peer, and tests that loop over vendors call it again each round. tearDown ends the
 * handler's loop and restores the static access key, since both outlive a test.
 */
package com.vallerex.cloudgame.message;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.vallerex.cloudgame.message.handler.HmyCloudGameMessageHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.CloudGamePeer;

@RunWith(RobolectricTestRunner.class)
public class CloudGameMessageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * log takes the init, login, custom and report callbacks; payLog is passed only to pay.
     */
    private final Log log = new Log();
    private final Log payLog = new Log();

    @Before
    public void setUp() {
        CloudGameMessage.sInstance = null;
        // mPlatform caches the detected platform, so it is reset to 0 to make the next detection
        // run again.
        CloudGameMessage.mPlatform = 0;
        CloudGamePeer.reset();
    }

    @After
    public void tearDown() {
        BaseCloudGameMessageHandler handler = CloudGameMessage.getInstance().mMessageHandler;
        if (handler != null) {
            // Ending the loop stops a polling handler from carrying on into the next test.
            handler.isLoop = false;
        }
        HmyCloudGameMessageHandler.mAccessKeyId = "YOUR_ACCESS_KEY_ID";
    }

    @Test
    public void platformIsDetectedInTheCodesOrder() {
        assertEquals(0, CloudGameMessage.getCloudGamePlatform(context));
        CloudGamePeer.reset(CloudGamePeer.WEY);
        assertEquals(CloudGameMessage.CLOUD_GAME_PLATFORM_WEY, CloudGameMessage.getCloudGamePlatform(context));
        CloudGameMessage.mPlatform = 0;
        // When several peers are present, ALY is chosen over WEY, and HMY over both.
        CloudGamePeer.reset(CloudGamePeer.WEY, CloudGamePeer.ALY);
        assertEquals(CloudGameMessage.CLOUD_GAME_PLATFORM_ALY, CloudGameMessage.getCloudGamePlatform(context));
        CloudGameMessage.mPlatform = 0;
        CloudGamePeer.reset(CloudGamePeer.WEY, CloudGamePeer.ALY, CloudGamePeer.HMY);
        assertEquals(CloudGameMessage.CLOUD_GAME_PLATFORM_HMY, CloudGameMessage.getCloudGamePlatform(context));
    }

    /**
     * The handlers load the integrator's placeholder "YOUR_RSA_PRIVATE_KEY" as the private key, which is no key, so
     * the peer's RSA-encrypted AES key can't be read: the init exchange fails; the login exchange works.
     */
    @Test
    public void initOpensTheChannelAndGetsTheLoginFromEachVendor() {
        for (String vendor : new String[] {CloudGamePeer.ALY, CloudGamePeer.HMY, CloudGamePeer.WEY}) {
            // Each round starts from a fresh singleton, platform and peer.
            setUp();
            log.clear();
            CloudGamePeer.reset(vendor);
            CloudGamePeer.signIn("ak-" + vendor, "buvid-" + vendor, true);
            CloudGameMessage.getInstance().init(context, log);
            assertTrue(log.has("sdkInit 0 message server start success"));
            // The login line carries the access key, buvid and enablePay exactly as given to
            // signIn.
            await(log, "messageInitLogin 0 loginCOMMAND_LOGIN message success ak-" + vendor + " buvid-" + vendor + " true");
            await(log, "messageInit -1 rsa_keymessage failure null");
            awaitPeer("login");
            assertEquals("init", CloudGamePeer.received.get(0));
            assertTrue(CloudGamePeer.received.contains("initLogin"));
            assertFalse(CloudGameMessage.getInstance().mMessageHandler.isLoop);
        }
    }

    /** The platform is known, but the vendor's SDK gives no instance at init: init reports the failure. */
    @Test
    public void initWithoutAnSdkInstanceFails() {
        for (String vendor : new String[] {CloudGamePeer.HMY, CloudGamePeer.WEY}) {
            setUp();
            log.clear();
            CloudGamePeer.reset(vendor);
            // The platform is detected first, so that only the SDK instance is missing when init
            // runs.
            CloudGameMessage.getCloudGamePlatform(context);
            CloudGamePeer.noInstance = true;
            CloudGameMessage.getInstance().init(context, log);
            assertTrue(log.has("sdkInit -1 message server start failure"));
        }
    }

    @Test
    public void payStartsAnOrderAndFinishesWhenThePeerSaysSo() {
        initWithLogin(CloudGamePeer.WEY);
        CloudGameMessage.getInstance().pay("order-info", CloudGameMessage.CLOUD_GAME_PAY_TYPE_AL, payLog);
        await(payLog, "messagePayStart 0 Pay Start cgorder-1-2");
        // The peer answers unpaid; here the test has the cloud client report the pay finished.
        CloudGamePeer.deliver("{\"type\":\"pay_finish\",\"pay_type\":\"2\"}");
        await(payLog, "messagePayFinish 0 Pay Finish 2");
        // Six minutes is longer than the five that bring the finish timeout in
        // payFinishTimesOutWhenThePeerNeverFinishes, so a finish heard in time leaves no timeout
        // behind.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(payLog.entries().stream().noneMatch(e -> e.contains("time out")));
    }

    /**
     * The placeholder private key leaves no AES key, so this sets the key the peer hands out on the handler, as a
     * working key exchange would, to show the encrypted way both ways.
     */
    @Test
    public void customMessagesGoOutAndComeInEncrypted() throws Exception {
        initWithLogin(CloudGamePeer.HMY);
        CloudGameMessage.getInstance().mMessageHandler.rsa_key = CloudGamePeer.aesKey;
        CloudGameMessage.getInstance().customMessage("你好 game");
        awaitPeer("custom 你好 game");
        // The peer echoes the custom message back, and the handler decrypts it into the same text.
        await(log, "messageCustom 0 customCOMMAND_CUSTOM message success 你好 game");
        CloudGamePeer.sendCustom("from cloud");
        await(log, "messageCustom 0 customCOMMAND_CUSTOM message success from cloud");
    }

    @Test
    public void appDestroyAccessKeyAndReports() {
        CloudGameMessage.getInstance().setAccessKeyId("ak-early");
        // A key set before init does not reach the static field; only the later call does.
        assertEquals("YOUR_ACCESS_KEY_ID", HmyCloudGameMessageHandler.mAccessKeyId);
        initWithLogin(CloudGamePeer.HMY);
        assertTrue(log.has("report 0 CloudGameMessage : init end"));
        CloudGameMessage.getInstance().setAccessKeyId("ak-1");
        assertEquals("ak-1", HmyCloudGameMessageHandler.mAccessKeyId);

        CloudGameMessage.getInstance().appDestroy();
        awaitPeer("Destroy");
        assertTrue(log.has("report 0 CloudGameMessage : appDestroy end"));
        // Hmy keeps its disconnected SDK: a pay still goes out, but no answer comes back.
        CloudGameMessage.getInstance().pay("order-info", CloudGameMessage.CLOUD_GAME_PAY_TYPE_WX, payLog);
        awaitPeer("pay");
        // Five seconds are enough for the pay-start timeout to fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(payLog.has("messagePayStart -1 message time out null"));
    }

    @Test
    public void noCloudFailsInitAndStopsEveryCall() {
        CloudGameMessage.getInstance().init(context, log);
        // Report lines are filtered out, leaving the single init failure.
        assertEquals(List.of("sdkInit -1 is not running cloud environment"), log.without("report"));
        CloudGameMessage.getInstance().pay("order-info", CloudGameMessage.CLOUD_GAME_PAY_TYPE_WX, payLog);
        CloudGameMessage.getInstance().customMessage("hi");
        assertTrue(log.has("report -1 CloudGameMessage : pay : mMessageHandler = null，stop pay"));
        assertTrue(log.has("report -1 CloudGameMessage : customMessage : mMessageHandler = null，stop customMessage"));
        // With no handler, pay reports through the message listener's report and never calls
        // payLog.
        assertEquals(List.of(), payLog.entries());
    }

    @Test
    public void loginTimesOutWhenNoUserIsSignedInAndPollingStops() throws Exception {
        CloudGamePeer.reset(CloudGamePeer.ALY);
        CloudGameMessage.getInstance().init(context, log);
        awaitPeer("initLogin");
        // Twenty seconds of looper time pass several armed timeouts, yet only one messageInitLogin
        // is heard.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        // heard once, though each poll armed a timeout
        assertEquals(1, log.entries().stream().filter(e -> e.startsWith("messageInitLogin")).count());
        assertTrue(log.has("messageInitLogin -1 message time out null null false"));
        // Polling runs in real time, so real sleeps are used: no message reaches the peer in the
        // second window, which shows polling has stopped.
        Thread.sleep(1100);
        int sent = CloudGamePeer.received.size();
        Thread.sleep(1100);
        assertEquals(sent, CloudGamePeer.received.size());
    }

    /** Before any login: a second init leaves one poller, and appDestroy ends it. */
    @Test
    public void anotherInitOrAppDestroyBeforeTheLoginEndsTheEarlierPolling() throws Exception {
        for (String vendor : new String[] {CloudGamePeer.ALY, CloudGamePeer.HMY, CloudGamePeer.WEY}) {
            setUp();
            log.clear();
            CloudGamePeer.reset(vendor);
            CloudGameMessage.getInstance().init(context, log);
            awaitPeer("initLogin");
            CloudGameMessage.getInstance().init(context, log);
            int sent = polls();
            Thread.sleep(2500);
            // More than three initLogin messages in 2.5 seconds would mean more than one poller is
            // running.
            assertTrue(vendor, polls() - sent <= 3);
            CloudGameMessage.getInstance().appDestroy();
            Thread.sleep(1100);
            // After appDestroy, neither the peer's messages nor the log entries grow over a
            // real-time window.
            int heard = log.entries().size();
            sent = polls();
            Thread.sleep(1100);
            assertEquals(vendor, sent, polls());
            assertEquals(vendor, heard, log.entries().size());
        }
    }

    private static int polls() {
        // Only initLogin messages are counted; the other messages the peer receives are left out.
        return Collections.frequency(CloudGamePeer.received, "initLogin");
    }

    @Test
    public void payFinishTimesOutWhenThePeerNeverFinishes() {
        initWithLogin(CloudGamePeer.ALY);
        CloudGameMessage.getInstance().pay("order-info", CloudGameMessage.CLOUD_GAME_PAY_TYPE_WX, payLog);
        await(payLog, "messagePayStart 0 Pay Start cgorder-1-1");
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(payLog.has("messagePayFinish -1 message time out null"));
    }

    /** Without an AES key the data is left out going out, and what comes in is passed on as it came. */
    @Test
    public void customMessagesWithoutAKey() throws Exception {
        initWithLogin(CloudGamePeer.WEY);
        CloudGameMessage.getInstance().customMessage("hello");
        awaitPeer("custom");
        // the peer echoes a message without data, which the handler can't read
        await(log, "messageCustom -1 custommessage failure ");
        // Data without an AES key is passed on as it came.
        CloudGamePeer.deliver("{\"type\":\"custom\",\"data\":\"plain text\"}");
        await(log, "messageCustom 0 customCOMMAND_CUSTOM message success plain text");
    }

    private void initWithLogin(String vendor) {
        CloudGamePeer.reset(vendor);
        CloudGamePeer.signIn("ak", "buvid", true);
        CloudGameMessage.getInstance().init(context, log);
        await(log, "messageInitLogin 0 loginCOMMAND_LOGIN message success ak buvid true");
    }

    private void awaitPeer(String message) {
        // Up to 500 rounds of 10 ms, about five seconds; the looper is not idled here because the
        // peer receives on its own thread.
        for (int i = 0; i < 500 && !CloudGamePeer.received.contains(message); i++) {
            sleep();
        }
        assertTrue(CloudGamePeer.received + " lacks " + message, CloudGamePeer.received.contains(message));
    }

    private void await(Log in, String entry) {
        for (int i = 0; i < 500 && !in.has(entry); i++) {
            // Listener callbacks can be posted to the main looper, so each round idles it before
            // checking again.
            shadowOf(getMainLooper()).idle();
            sleep();
        }
        assertTrue(in.entries() + " lacks " + entry, in.has(entry));
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Both listeners, writing each call as one line. */
    private static final class Log implements CloudGameMessageListener, CloudGamePayMessageListener {
        /**
         * Callbacks come from other threads, so the list is synchronized, and entries() copies it
         * under the lock before anyone iterates.
         */
        private final List<String> entries = Collections.synchronizedList(new ArrayList<>());

        private void add(Object... parts) {
            StringBuilder line = new StringBuilder();
            for (Object part : parts) {
                // Parts are joined with a space, none before the first, and null parts print as
                // "null", e.g. "messageInit -1 rsa_keymessage failure null".
                line.append(line.length() == 0 ? "" : " ").append(part);
            }
            entries.add(line.toString());
        }

        List<String> entries() {
            synchronized (entries) {
                return new ArrayList<>(entries);
            }
        }

        boolean has(String entry) {
            return entries().contains(entry);
        }

        List<String> without(String prefix) {
            List<String> rest = entries();
            rest.removeIf(e -> e.startsWith(prefix));
            return rest;
        }

        void clear() {
            entries.clear();
        }

        @Override public void report(int code, String msg) { add("report", code, msg); }
        @Override public void sdkInit(int code, String msg) { add("sdkInit", code, msg); }
        @Override public void messageInit(int code, String msg, String rsaKey) { add("messageInit", code, msg, rsaKey); }
        @Override public void messageInitLogin(int code, String msg, String accessKey, String buvid, boolean enablePay) {
            add("messageInitLogin", code, msg, accessKey, buvid, enablePay);
        }
        @Override public void messageCustom(int code, String msg, String data) { add("messageCustom", code, msg, data); }
        @Override public void messagePayStart(int code, String msg, String data) { add("messagePayStart", code, msg, data); }
        @Override public void messagePayFinish(int code, String msg, String payType) { add("messagePayFinish", code, msg, payType); }
    }
}
