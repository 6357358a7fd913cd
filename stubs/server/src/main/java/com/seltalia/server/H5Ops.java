package com.seltalia.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The operations behind the H5 pages' plugins, each computed from its request and the state: an image upload
 * (home.uploadImg: the image is kept and served at GET /upload/<n>.png) and the reading of a vehicle document picture (user.carOcr: the seeded document of the
 * asked type whose picture colour is nearest the picture's average colour).
 */
public class H5Ops implements HttpHandler {

    /** How far (RGB distance) a picture's average colour may be from a document's and still be read as it. */
    private static final double OCR_TOLERANCE = 60;

    private final State state;
    private final List<byte[]> uploads = new CopyOnWriteArrayList<>();

    public H5Ops(State state) {
        this.state = state;
    }

    public void register(Gateway gateway) {
        gateway.register("home.uploadImg", (body, headers) -> uploadImg(body));
        gateway.register("user.carOcr", (body, headers) -> carOcr(body));
    }

    /** The URL the uploaded image (a data URL or bare base64) is served at, as PNG. */
    String uploadImg(JSONObject body) {
        BufferedImage image = image(body == null ? null : body.getString("img"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.add(png.toByteArray());
        return state.url("/upload/" + uploads.size() + ".png");
    }

    /** The fields of the seeded document of the asked type that the picture shows. */
    JSONObject carOcr(JSONObject body) {
        BufferedImage image = image(body == null ? null : body.getString("image"));
        long r = 0, g = 0, b = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xFF;
                g += (rgb >> 8) & 0xFF;
                b += rgb & 0xFF;
            }
        }
        long pixels = (long) image.getWidth() * image.getHeight();
        JSONObject best = null;
        double bestDistance = OCR_TOLERANCE;
        for (Object item : state.list("carDocuments")) {
            JSONObject document = (JSONObject) item;
            if (!document.getString("type").equals(body.getString("type"))) {
                continue;
            }
            int colour = Integer.decode(document.getString("colour"));
            double distance = Math.sqrt(Math.pow(r / pixels - ((colour >> 16) & 0xFF), 2)
                    + Math.pow(g / pixels - ((colour >> 8) & 0xFF), 2) + Math.pow(b / pixels - (colour & 0xFF), 2));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = document;
            }
        }
        if (best == null) {
            throw new BizError(BizError.PARAM_ERROR, "未识别到证件信息");
        }
        JSONObject data = (JSONObject) best.clone();
        data.remove("type");
        data.remove("colour");
        data.put("valid_image", 1);
        return data;
    }

    private static BufferedImage image(String data) {
        BufferedImage image = null;
        if (data != null) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1))));
            } catch (IOException | IllegalArgumentException e) {
                image = null;
            }
        }
        if (image == null) {
            throw new BizError(BizError.PARAM_ERROR, "图片格式错误");
        }
        return image;
    }

    /** GET /upload/<n>.png: an uploaded image. */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/upload/".length());
            int index = name.matches("\\d+\\.png") ? Integer.parseInt(name.substring(0, name.length() - 4)) : 0;
            if (index < 1 || index > uploads.size()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = uploads.get(index - 1);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }
}
