/*
 * Stand-in for the cloud-game client at the other end of the three vendor message channels (com.alibaba.cloudgame,
 * com.cloudplay.messagesdk, com.cloudgame.lpmessage), which cannot be had here. One loopback peer in this process: a
 * run switches it to "running" for one or more vendors; it takes the JSON messages the SDK sends and answers "init",
 * "initLogin", "pay" and "custom" from them. Replies go out on its own thread, in order, after a short latency, and
 * wait in a queue while no receiver is registered. It holds an RSA key pair and an AES key: "init" is answered with
 * the AES key RSA-encrypted with its public key, and "custom"/"pay" data are AES-decrypted and -encrypted with it.
 * "initLogin" is answered only once a user is signed in on the cloud client (signIn). Like every billing stand-in it
 * answers unpaid: it starts an order for "pay" but never reports it finished ("pay_finish").
 */
package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CloudGamePeer {
    public static final String ALY = "aly", HMY = "hmy", WEY = "wey";
    private static final long LATENCY_MS = 20;

    /** Takes the peer's messages for the SDK. */
    public interface Receiver {
        void onMessage(String mid, String payload);
    }

    /** What the SDK sent, in order: the type, then the data as the peer read it, if any. */
    public static final List<String> received = new CopyOnWriteArrayList<>();
    /** The AES key this peer hands out in its "rsa_key" reply. */
    public static String aesKey;
    /** When set, the Hmy and Wey SDKs give no instance (their message service does not start); reset clears it. */
    public static volatile boolean noInstance;

    private static final Set<String> running = new HashSet<>();
    private static final List<String> pending = new ArrayList<>();
    private static final ExecutorService line = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "CloudGamePeer");
        thread.setDaemon(true);
        return thread;
    });
    private static KeyPair rsa;
    private static Receiver receiver;
    private static String accessKey, buvid;
    private static boolean enablePay;
    private static int mids, orders;

    /** Starts over: running in the given vendors' cloud only, no user signed in, a new AES key, nothing queued. */
    public static synchronized void reset(String... vendors) {
        running.clear();
        running.addAll(Arrays.asList(vendors));
        noInstance = false;
        received.clear();
        pending.clear();
        receiver = null;
        accessKey = buvid = null;
        orders = 0;
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        while (key.length() < 16) {
            key.append(Character.forDigit(random.nextInt(36), 36));
        }
        aesKey = key.toString();
    }

    public static synchronized boolean isRunning(String vendor) {
        return running.contains(vendor);
    }

    /** A user signs in on the cloud client; from now on "initLogin" is answered with this identity. */
    public static synchronized void signIn(String userAccessKey, String userBuvid, boolean userEnablePay) {
        accessKey = userAccessKey;
        buvid = userBuvid;
        enablePay = userEnablePay;
    }

    /** Registers the SDK's receiver (null: none) and sends it what has been waiting. */
    public static synchronized void attach(Receiver r) {
        receiver = r;
        pump();
    }

    /** Sends a "custom" message of the peer's own, its data AES-encrypted. */
    public static void sendCustom(String plain) throws Exception {
        deliver(new JSONObject().put("type", "custom").put("data", aes(Cipher.ENCRYPT_MODE, plain)).toString());
    }

    /** Sends one message to the SDK as it is. */
    public static synchronized void deliver(String payload) {
        pending.add(payload);
        pump();
    }

    /** Takes one message from the SDK, answers it, and gives back its message id. */
    public static synchronized String receive(String payload) {
        try {
            JSONObject in = new JSONObject(payload);
            String type = in.optString("type");
            String data = in.has("data") ? aes(Cipher.DECRYPT_MODE, in.getString("data")) : null;
            received.add(data == null ? type : type + " " + data);
            JSONObject out = new JSONObject();
            switch (type) {
                case "init":
                    out.put("type", "rsa_key").put("data", rsaEncrypt(aesKey));
                    break;
                case "initLogin":
                    if (accessKey == null) {
                        return nextMid();
                    }
                    out.put("type", "login").put("bilibili_gamecenter_yyx_access_key", accessKey).put("buvid", buvid)
                            .put("bilibili_gamecenter_yyx_enable_pay", enablePay ? "1" : "0");
                    break;
                case "pay":
                    out.put("type", "pay").put("data", "cgorder-" + (++orders) + "-" + in.optString("pay_type"));
                    break;
                case "custom":
                    out.put("type", "custom");
                    if (data != null) {
                        out.put("data", aes(Cipher.ENCRYPT_MODE, data));
                    }
                    break;
                default:
                    // the "login" ack and "Destroy" get no answer
                    return nextMid();
            }
            deliver(out.toString());
            return nextMid();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nextMid() {
        return "m" + (++mids);
    }

    private static void pump() {
        line.execute(() -> {
            while (true) {
                Receiver to;
                String payload, mid;
                synchronized (CloudGamePeer.class) {
                    if (receiver == null || pending.isEmpty()) {
                        return;
                    }
                    to = receiver;
                    payload = pending.remove(0);
                    mid = nextMid();
                }
                try {
                    Thread.sleep(LATENCY_MS);
                } catch (InterruptedException e) {
                    return;
                }
                to.onMessage(mid, payload);
            }
        });
    }

    private static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String rsaEncrypt(String text) throws Exception {
        if (rsa == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsa = generator.generateKeyPair();
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsa.getPublic());
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
