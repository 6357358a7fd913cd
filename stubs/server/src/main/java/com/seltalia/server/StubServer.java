package com.seltalia.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the mobile gateway with the app's operations, the payment server and the
 * tracking server), listening on the loopback address only: /mgw.htm is the gateway (and the payment server's
 * auth), /pay/ the payment server, /track the tracking server, /img/, /news/, /upload/ and /apk/ the files it serves
 * itself. Its log (System.out, prefixed) shows each request's operation and each code it "sends" (the SMS/e-mail
 * stand-in).
 */
public class StubServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final State state;
    private final Gateway gateway;

    private StubServer(HttpServer http, ExecutorService executor, State state, Gateway gateway) {
        this.http = http;
        this.executor = executor;
        this.state = state;
        this.gateway = gateway;
    }

    /** Starts a server with the state of seed.json on the given port (0 = a free port). */
    public static StubServer start(int port) {
        return start(port, State.load());
    }

    public static StubServer start(int port, State state) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        Gateway gateway = new Gateway();
        new HomeOps(state).register(gateway);
        new LoginOps(state).register(gateway);
        new AccountOps(state).register(gateway);
        new FeedbackOps(state).register(gateway);
        new InfoOps(state).register(gateway);
        new MessageOps(state).register(gateway);
        new LbsOps(state).register(gateway);
        MineOps mineOps = new MineOps(state);
        mineOps.register(gateway);
        http.createContext("/apk/", mineOps::apk);
        PayOps pay = new PayOps(state);
        http.createContext("/mgw.htm", exchange -> (PayOps.isAuth(exchange) ? pay : gateway).handle(exchange));
        http.createContext("/pay/", pay);
        H5Ops h5Ops = new H5Ops(state);
        h5Ops.register(gateway);
        http.createContext("/upload/", h5Ops);
        http.createContext("/img/", new StaticPages(state));
        http.createContext("/news/", new StaticPages(state));
        http.createContext("/track", new TrackEvents(state));
        http.setExecutor(executor);
        http.start();
        StubServer server = new StubServer(http, executor, state, gateway);
        state.setBaseUrl(server.url());
        log("listening on " + server.url());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    public Gateway gateway() {
        return gateway;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    public static void log(String message) {
        System.out.println("[stub-server] " + message);
    }

    /** The stand-in for sending a verification code by SMS or e-mail: the code goes to the log. */
    public static void sendCode(String to, String code) {
        log("code for " + to + ": " + code);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }
}
