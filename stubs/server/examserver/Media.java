// Stand-in for the exam servers' pictures and sounds: draws the avatars, posters, banners, covers and score sheets
// the data file names (/img/<name>.png) and makes the listening sound (/media/<name>.wav), so no binary files are kept.
package examserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

final class Media {

    /** A 160x160 PNG whose colours follow from the name, so different names give different pictures. */
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = new Color(0x404040 | (name.hashCode() & 0xbfbfbf));
        g.setColor(color);
        g.fillRect(0, 0, 160, 160);
        g.setColor(color.brighter());
        g.fillOval(30, 30, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    static byte[] wav() {
        int rate = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + rate).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(rate);
        for (int i = 0; i < rate; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    private Media() {
    }
}
