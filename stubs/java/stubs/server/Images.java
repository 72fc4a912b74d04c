/*
 * Part of the replacement server (stubs.server): plain one-colour PNG placeholders (GIF for .gif names) for
 * the image URLs in its data, and the image of a login captcha (digits drawn as segments, no fonts needed).
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class Images {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    // Segments a..g of each digit 0-9.
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Images() {
    }

    /** A 300x400 (or 640x360 for names with "h_"/"banner"/"video") image in a colour of the path. */
    static byte[] placeholder(String path) {
        boolean wide = path.contains("h_") || path.contains("banner") || path.contains("video");
        BufferedImage img = new BufferedImage(wide ? 640 : 300, wide ? 360 : 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        float hue = (path.hashCode() & 0xFFFF) / 65535f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        return path.endsWith(".gif") ? encode(img, "gif") : png(img);
    }

    static byte[] captcha(String code) {
        BufferedImage img = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF1F1F1));
        g.fillRect(0, 0, 160, 60);
        g.setColor(new Color(0x333333));
        for (int i = 0; code != null && i < code.length(); i++) {
            int seg = SEGMENTS[Math.max(0, Character.digit(code.charAt(i), 10))];
            int x = 12 + i * 36, y = 10, w = 20, h = 20;
            if ((seg & 0x01) != 0) g.fillRect(x, y, w, 3);
            if ((seg & 0x02) != 0) g.fillRect(x + w - 3, y, 3, h);
            if ((seg & 0x04) != 0) g.fillRect(x + w - 3, y + h, 3, h);
            if ((seg & 0x08) != 0) g.fillRect(x, y + 2 * h - 3, w, 3);
            if ((seg & 0x10) != 0) g.fillRect(x, y + h, 3, h);
            if ((seg & 0x20) != 0) g.fillRect(x, y, 3, h);
            if ((seg & 0x40) != 0) g.fillRect(x, y + h - 1, w, 3);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        return encode(img, "png");
    }

    private static byte[] encode(BufferedImage img, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
