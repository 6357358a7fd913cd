/*
 * Creates sockets that connect directly to a remote host, for code that takes a
 * javax.net.SocketFactory. The overloads without a local address open an unconnected socket with
 * Proxy.NO_PROXY and then connect it. The overloads that bind a local address use the plain Socket
 * constructor, which connects at construction.
 */
package com.alipay.pushsdk.push.connection.proxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class DirectSocketFactory extends SocketFactory {
    @Override
    public Socket createSocket(String remoteHost, int remotePort)
            throws IOException, UnknownHostException {
        // NO_PROXY makes the socket bypass proxy selection; connecting separately lets a timeout
        // be given.
        Socket socket = new Socket(Proxy.NO_PROXY);
        // Connect gives up after 15000 ms; a host name that cannot be resolved makes connect throw
        // UnknownHostException.
        socket.connect(new InetSocketAddress(remoteHost, remotePort), 15000);
        return socket;
    }

    @Override
    public Socket createSocket(String remoteHost, int remotePort, InetAddress clientHost, int clientPort) throws IOException, UnknownHostException {
        return new Socket(remoteHost, remotePort, clientHost, clientPort);
    }

    @Override
    public Socket createSocket(InetAddress remoteHost, int remotePort) throws IOException {
        Socket socket = new Socket(Proxy.NO_PROXY);
        // No timeout is passed here, so this connect waits as long as the platform allows.
        socket.connect(new InetSocketAddress(remoteHost, remotePort));
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress remoteHost, int remotePort, InetAddress clientHost,
            int clientPort) throws IOException {
        return new Socket(remoteHost, remotePort, clientHost, clientPort);
    }
}
