package unnamed;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

/**
 * Abstract hooks reached only through the static instance, which stays null until something
 * assigns it. Calls made before then fail with a NullPointerException.
 */
public abstract class InternalBridge {
    public static InternalBridge instance;

    public abstract void addLenient(HttpHeaders.Builder builder, String name, String value);

    public abstract void addLine(HttpHeaders.Builder builder, String line);

    public abstract void applyConnectionSpec(ConnectionSpec connectionSpec, SSLSocket sslSocket,
            boolean fallback);

    public abstract Connection acquireConnection(Address address, Request2 request, StreamAllocator streamAllocator);

    public abstract ConnectionPool getConnectionPool(Address address);

    public abstract int getCode(HttpResponse.Builder responseBuilder);

    public abstract Socket getSocket(Address address, Request2 request, StreamAllocator streamAllocator);

    public abstract boolean isEvictable(Address address, Connection connection);

    public abstract void releaseConnection(Address address, Connection connection);

}
