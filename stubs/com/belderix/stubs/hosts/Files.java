// Stands in for the cloud's file bucket: a solid-colour PNG per image name and a small page per document name.
package com.belderix.stubs.hosts;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Nothing is stored or looked up here, unlike a real file bucket: any path gives bytes built only
 * from its last segment, so a name that was never uploaded still returns content rather than a
 * not-found error.
 */
final class Files {
    private Files() {
    }

    /** /files/x.png gives a 16x16 PNG in a colour taken from the name; /files/x.html a page titled x. */
    static byte[] file(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".png")) {
            return png(name.hashCode());
        }
        String title = name.replaceAll("\\.\\w+$", "");
        return ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    static String type(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "text/html; charset=utf-8";
    }

    /** The content of the first part of a multipart/form-data body. */
    static byte[] firstPart(byte[] raw, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf(boundary));
        int end = s.indexOf("\r\n" + boundary, start);
        if (start < 0 || end < 0) {
            return null;
        }
        return s.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A width x height PNG in one colour, dark from column gapX on for gapWidth columns (the slider check's gap). */
    static String pngBase64(int width, int height, int rgb, int gapX, int gapWidth) {
        return Base64.getEncoder().encodeToString(png(width, height, rgb, gapX, gapWidth));
    }

    static byte[] png(int rgb) {
        return png(16, 16, rgb, 0, 0);
    }

    static byte[] png(int width, int height, int rgb, int gapX, int gapWidth) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        int c = x >= gapX && x < gapX + gapWidth ? 0x333333 : rgb;
                        z.write(c >> 16 & 0xff);
                        z.write(c >> 8 & 0xff);
                        z.write(c & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
