package unnamed;

import com.base.cachelib.bean.CacheData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a CacheData of one value type to a stream and reads it back. The attributes (creation time
 * and expiry) come first; each codec writes the value after them.
 */
public abstract class CacheCodecBase<T> {

    public abstract boolean write(CacheData<T> data, OutputStream out);

    /** Returns null when the stream cannot be read. */
    public abstract CacheData<T> read(InputStream in);

    public void writeAttributes(OutputStream out, CacheData<?> data) throws IOException {
        DataOutputStream attributes = new DataOutputStream(out);
        attributes.writeLong(data.getCreateTime());
        attributes.writeLong(data.getExpiryMillis());
        attributes.flush();
    }

    /** Reads exactly the attribute bytes, so the value follows in the same stream. */
    public void readAttributes(InputStream in, CacheData<?> data) throws IOException {
        DataInputStream attributes = new DataInputStream(in);
        long createTime = attributes.readLong();
        data.setTimes(createTime, attributes.readLong());
    }
}
