/*
 * Placeholder pictures for the backend stand-in (see BackendServer): the real backend's banners,
 * product art, avatars, captchas and QR codes cannot be had here, so these are drawn in code.
 */
package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.imageio.ImageIO;

final class Pictures {
    static { System.setProperty("java.awt.headless", "true"); }

    private Pictures() {}

    /** A solid colour derived from the path, sized by the path's kind (/img/KIND/NAME.png). */
    static byte[] solid(String path) throws IOException {
        String[] parts = path.split("/");
        String kind = parts.length > 2 ? parts[2] : "";
        int w = 200, h = 200;
        switch (kind) {
            case "banner": w = 750; h = 300; break;
            case "product": case "cover": w = 600; h = 600; break;
            case "detail": w = 750; h = 1000; break;
            case "avatar": case "logo": w = 120; h = 120; break;
            case "coupon": w = 240; h = 120; break;
            case "popup": w = 600; h = 800; break;
            case "sharebg": w = 750; h = 1334; break;
            default: break;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    /** The captcha text drawn with a little noise. */
    static byte[] captcha(String text) throws IOException {
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF2EEE4));
        g.fillRect(0, 0, 120, 48);
        Random r = new Random(text.hashCode());
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(r.nextInt(0xFFFFFF)));
            g.drawLine(r.nextInt(120), r.nextInt(48), r.nextInt(120), r.nextInt(48));
        }
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(r.nextInt(0x80), r.nextInt(0x80), r.nextInt(0x80)));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 26, 34 + r.nextInt(8) - 4);
        }
        g.dispose();
        return png(img);
    }

    /** A QR-like pattern (three finder squares plus modules taken from the content's hash); not scannable. */
    static byte[] qr(String content) throws IOException {
        // The stub draws 25 modules with a one-cell white margin on each side, so the image is (25
        // + 2) × 8 = 216 px square; the QR standard asks for a quiet zone of four modules.
        int n = 25, cell = 8, size = (n + 2) * cell;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLACK);
        Random r = new Random(content.hashCode());
        for (int y = 0; y < n; y++)
            for (int x = 0; x < n; x++)
                if (!finder(x, y, n) && r.nextBoolean()) g.fillRect((x + 1) * cell, (y + 1) * cell, cell, cell);
        g.setStroke(new BasicStroke(cell));
        for (int[] p : new int[][]{{0, 0}, {n - 7, 0}, {0, n - 7}}) {
            g.drawRect((p[0] + 1) * cell + cell / 2, (p[1] + 1) * cell + cell / 2, 6 * cell, 6 * cell);
            g.fillRect((p[0] + 3) * cell, (p[1] + 3) * cell, 3 * cell, 3 * cell);
        }
        g.dispose();
        return png(img);
    }

    private static boolean finder(int x, int y, int n) {
        return (x < 8 && y < 8) || (x >= n - 8 && y < 8) || (x < 8 && y >= n - 8);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
