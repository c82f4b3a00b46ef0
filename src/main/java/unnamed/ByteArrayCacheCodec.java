/*
 * Serializes and restores cache entries whose payload is a byte array. write emits the entry's
 * attributes through writeAttributes and then the raw bytes. read takes the attributes back with
 * readAttributes in the same order, then treats the rest of the stream as the payload. Both
 * methods first pass their arguments to PatchProxy with the static changeQuickRedirect; when
 * isSupported is set, they return its result without running their own body.
 */
package unnamed;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @ClassName ByteArrayCacheCodec
 * @Description byte[]解析器
 */
public class ByteArrayCacheCodec extends CacheCodecBase<byte[]> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean write(CacheData<byte[]> data, OutputStream out) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, out}, this, changeQuickRedirect, false, 1051,
                new Class[]{CacheData.class, OutputStream.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Stays false unless the attributes, the payload and the flush all complete; an
        // IOException is printed and reported as false instead of being thrown.
        boolean result = false;
        try {
            // 序列化cacheData
            writeAttributes(out, data);
            // 输出data
            out.write(data.getData());
            out.flush();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public CacheData<byte[]> read(InputStream in) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 1052,
                new Class[]{InputStream.class}, CacheData.class);
        if (proxyResult.isSupported) {
            return (CacheData<byte[]>) proxyResult.result;
        }
        CacheData<byte[]> data = new CacheData<>();
        ByteArrayOutputStream stream = null;

        try {
            // 读取cachedata的属性
            readAttributes(in, data);
            // 获取data
            byte[] buff = new byte[1024];
            stream = new ByteArrayOutputStream();
            int len;
            // No payload length is stored, so everything left after the attributes is read in
            // 1024-byte chunks until end of stream; in must therefore hold exactly one entry, and
            // an empty remainder gives a zero-length array.
            while ((len = in.read(buff)) != -1) {
                stream.write(buff, 0, len);
            }
            stream.flush();
            data.setData(stream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            // The partly filled entry is discarded and null returned, while the finally block
            // still closes the buffer.
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
