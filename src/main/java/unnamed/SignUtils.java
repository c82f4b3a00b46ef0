package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The L-Sign of a log collector request: the SHA-256 of its body, in hex. */
public class SignUtils {
    public static String sign(String body) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
