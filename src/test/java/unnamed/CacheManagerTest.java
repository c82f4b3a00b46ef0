/*
 * Exercises CacheManager's memory and disk stores inside a temporary folder. It covers a memory
 * put and lookup, a byte array written to disk with an expiry and read back, an entry whose
 * one-millisecond lifetime has passed, and a key that was never stored.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CacheManager cache;

    @Before
    public void setUp() {
        // HttpCacheConfig.cacheDir is static, so it is set to this test's temporary folder before
        // CacheManager.getInstance is called.
        HttpCacheConfig.cacheDir = folder.getRoot().getPath();
        cache = CacheManager.getInstance();
    }

    @Test
    public void putsAndGetsInMemoryAndOnDisk() {
        assertTrue(cache.putInMemory("name", "value"));
        assertTrue(cache.existsInMemory("name"));
        assertEquals("value", cache.getFromMemory("name", null, String.class));
        assertNull(cache.getFromMemory("absent", null, String.class));

        // Zero and negative bytes are included, so the disk round trip must keep raw byte values
        // rather than text.
        byte[] bytes = {1, 2, 3, 0, -1};
        assertTrue(cache.putWithExpiry("bytes", bytes, 1, TimeUnit.HOURS));
        assertTrue(cache.existsOnDisk("bytes"));
        assertArrayEquals(bytes, cache.getFromDisk("bytes", byte[].class));
    }

    @Test
    public void expiredDiskEntryIsGone() throws Exception {
        assertTrue(cache.putWithExpiry("short", new byte[]{7}, 1, TimeUnit.MILLISECONDS));
        // Sleeping 20 ms puts the read well past the 1 ms expiry, so the read returns null and the
        // entry no longer counts as present on disk.
        Thread.sleep(20);
        assertNull(cache.getFromDisk("short", byte[].class));
        assertFalse(cache.existsOnDisk("short"));
    }

    @Test
    public void missingDiskEntryIsNull() {
        assertFalse(cache.existsOnDisk("never"));
        assertNull(cache.getFromDisk("never", byte[].class));
    }
}
