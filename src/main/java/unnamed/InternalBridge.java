/*
 * Abstract set of hooks into OkHttp internals: lenient header building, applying a ConnectionSpec
 * to an SSLSocket, acquiring, checking and releasing pooled connections, and reading a builder's
 * response code.
 */
package unnamed;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public abstract class InternalBridge {
    /**
     * Null until code elsewhere assigns a concrete subclass, so every hook reached through it
     * needs that assignment first.
     */
    public static InternalBridge instance;

    public abstract void addLenient(Headers.Builder builder, String name, String value);

    public abstract void addLine(Headers.Builder builder, String line);

    public abstract void applyConnectionSpec(ConnectionSpec connectionSpec, SSLSocket sslSocket,
            boolean fallback);

    public abstract Connection acquireConnection(Address address, Request request, StreamAllocator streamAllocator);

    public abstract ConnectionPool getConnectionPool(Address address);

    public abstract int getCode(Response.Builder responseBuilder);

    public abstract Socket getSocket(Address address, Request request, StreamAllocator streamAllocator);

    public abstract boolean isEvictable(Address address, Connection connection);

    public abstract void releaseConnection(Address address, Connection connection);

}
