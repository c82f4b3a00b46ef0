/*
 * Covers ReflectiveMethod on String methods: support checks that include the return type, required
 * versus optional calls, and unchecked exceptions passing through. It also checks that
 * FrameListener.EMPTY consumes the data it is offered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import okio.Buffer;

import org.junit.Test;

public class InternalsTest {

    @Test
    public void reflectiveMethodCallsWhereSupported() {
        ReflectiveMethod<Object> length = new ReflectiveMethod<>(int.class, "length");
        assertTrue(length.isSupported("abc"));
        // callRequired returns the boxed result, 3 for abc.
        assertEquals(3, length.callRequired("abc"));
        assertFalse(length.isSupported(new Object()));
        assertNull(length.callOptional(new Object()));
        // A return type that does not match counts as unsupported.
        assertFalse(new ReflectiveMethod<>(String.class, "length").isSupported("abc"));
        try {
            // A required call on a receiver without the method throws AssertionError, whereas
            // callOptional returned null for the same receiver.
            length.callRequired(new Object());
            fail();
        } catch (AssertionError expected) {
        }
        // Unchecked exceptions of the method come through unchanged.
        try {
            // charAt(5) on a 3-character string throws inside the method, and the exception
            // arrives as itself rather than wrapped.
            new ReflectiveMethod<>(char.class, "charAt", int.class).callOptional("abc", 5);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void emptyFrameListenerSkipsData() throws Exception {
        Buffer source = new Buffer().write(new byte[50]);
        // Asked for 42 of the 50 bytes, the listener skips them and leaves 8, and returns true.
        assertTrue(FrameListener.EMPTY.onData(3, source, 42, false));
        assertEquals(8, source.size());
    }
}
