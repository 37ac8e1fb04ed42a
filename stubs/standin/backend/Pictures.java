// Stand-in for the app's own back-end servers (not served; see BackendServer): the pictures the
// seed names by plain http URLs (products, banners, avatars, the start ad). Each is a small
// placeholder PNG of one solid colour taken from its path, so different pictures tell apart.
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Pictures {

    private static final int SIZE = 64;

    private Pictures() {
    }

    static boolean isPicture(String lowerCasePath) {
        return lowerCasePath.endsWith(".png") || lowerCasePath.endsWith(".jpg")
                || lowerCasePath.endsWith(".jpeg") || lowerCasePath.endsWith(".gif")
                || lowerCasePath.endsWith(".webp");
    }

    /**
     * The path is ignored and every answer is labelled image/png, because picture() only ever
     * makes PNG bytes. A .jpg, .gif or .webp path therefore also gets a PNG, where an ordinary
     * image server sends the type of the stored file.
     */
    static String contentType(String lowerCasePath) {
        return "image/png";
    }

    /** A SIZE x SIZE PNG of one colour chosen from the path. */
    static byte[] picture(String path) {
        int hash = path.hashCode();
        // Mid-range channels keep text drawn over the picture readable.
        byte red = (byte) (64 + ((hash >>> 16) & 0x7f));
        byte green = (byte) (64 + ((hash >>> 8) & 0x7f));
        byte blue = (byte) (64 + (hash & 0x7f));
        byte[] rows = new byte[SIZE * (1 + SIZE * 3)];
        int at = 0;
        for (int y = 0; y < SIZE; y++) {
            rows[at++] = 0;
            for (int x = 0; x < SIZE; x++) {
                rows[at++] = red;
                rows[at++] = green;
                rows[at++] = blue;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = new byte[13];
        putInt(header, 0, SIZE);
        putInt(header, 4, SIZE);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type RGB
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.write(length, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] crcBytes = new byte[4];
        putInt(crcBytes, 0, (int) crc.getValue());
        out.write(crcBytes, 0, 4);
    }

    private static void putInt(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }
}
