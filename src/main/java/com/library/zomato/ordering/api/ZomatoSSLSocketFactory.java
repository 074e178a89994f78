/*
 * Supplies TLS sockets to the Apache HTTP client through its SocketFactory and
 * LayeredSocketFactory interfaces. Every socket comes from one SSLContext that the instance builds
 * lazily on first use, with trust decisions handed to a PubKeyManager. connectSocket takes a
 * socket from createSocket when none is given, binds it locally if asked, then connects using the
 * timeouts read from the HttpParams.
 */
package com.library.zomato.ordering.api;

import com.library.zomato.ordering.utils.ZUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ZomatoSSLSocketFactory implements LayeredSocketFactory, SocketFactory{

    /**
     * Built on the first getSSLContext call and reused for every later socket from this instance.
     */
    private SSLContext sslcontext = null;

    private static SSLContext createZomatoSSLContext() throws IOException {
    	try  {
		SSLContext context = SSLContext.getInstance("TLS");
	    // Null key managers and a null SecureRandom let JSSE use its defaults, so only trust
	    // checking is customised.
	    context.init(null, new TrustManager[] { new PubKeyManager()}, null);
	    return context;
	    } catch (Exception e) {
	    	ZUtil.ZLog("xxSocket", "Failed");
	        e.printStackTrace();
	        // Any failure while building the context is rethrown as IOException, so callers see it
	        // as a connection error.
	        throw new IOException(e.getMessage());
		}
    }
    
    private SSLContext getSSLContext() throws IOException {
    	if (this.sslcontext == null) 
        this.sslcontext = createZomatoSSLContext();
        return this.sslcontext;
    }

	@Override
	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException, UnknownHostException, ConnectTimeoutException {
		ZUtil.ZLog("xxSoc", "connectSocket");
		int timeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A caller-supplied socket must already be an SSLSocket, otherwise the cast throws
        // ClassCastException.
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());

        // Binding happens only for a given local address or a positive port; a negative port
        // becomes 0 so the system picks one.
        if ((localAddress != null) || (localPort > 0)) {

            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"

            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }
        
        // A timeout of 0 waits indefinitely, as Socket.connect defines.
        sslsock.connect(remoteAddress, timeout);
        sslsock.setSoTimeout(soTimeout);
		return sslsock;
	}

	@Override
	public Socket createSocket() throws IOException {
		ZUtil.ZLog("xxSoc", "createSocket no params");
		return this.getSSLContext().getSocketFactory().createSocket();
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException {
		ZUtil.ZLog("xxSoc", "isSecure");
		return true;
	}

	@Override
	public Socket createSocket(Socket sock, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		ZUtil.ZLog("xxSock", "createSocket");
		return this.getSSLContext().getSocketFactory().createSocket(sock, host, port, autoClose);
	}

	@Override
	public boolean equals(Object o) {
		// Every instance of exactly this class counts as equal, which matches the class-wide
		// hashCode below.
		if (o == null || !o.getClass().equals(ZomatoSSLSocketFactory.class)) {
            return false;
        }
        return true;
	}

	@Override
	public int hashCode() {
        return ZomatoSSLSocketFactory.class.hashCode();
	}

}
