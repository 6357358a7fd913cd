/*
 * Answers image and news requests from the seed alone. An image name found in the seed's images
 * map gives a plain 160-pixel square of its colour, cached per colour. A seeded news id gives a
 * minimal HTML page, and any other path gets 404.
 */
package com.seltalia.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Files the stand-in serves itself: GET /img/<name>.png, a small solid-colour PNG of the colour the seed's
 * "images" map gives the name, and GET /news/<id>.html, the page of a seeded news article.
 */
public class StaticPages implements HttpHandler {

    private static final int SIZE = 160;

    private final State state;
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    public StaticPages(State state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                String colour = state.map("images").getString(path.substring(5, path.length() - 4));
                if (colour != null) {
                    send(exchange, "image/png", pngs.computeIfAbsent(colour, StaticPages::png));
                    return;
                }
            } else if (path.startsWith("/news/") && path.endsWith(".html")) {
                JSONObject news = state.find("news", "id", path.substring(6, path.length() - 5));
                if (news != null) {
                    send(exchange, "text/html;charset=UTF-8", page(news).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            exchange.sendResponseHeaders(404, -1);
        } finally {
            exchange.close();
        }
    }

    private static byte[] png(String colour) {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, SIZE, SIZE);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String page(JSONObject news) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(news.getString("title")) + "</title></head><body>"
                + "<h3>" + escape(news.getString("title")) + "</h3>"
                + "<p style=\"color:#999999\">" + escape(news.getString("author")) + " " + escape(news.getString("releaseTime")) + "</p>"
                + news.getString("body") + "</body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
