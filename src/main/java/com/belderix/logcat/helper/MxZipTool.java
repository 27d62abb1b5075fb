package com.belderix.logcat.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a log folder (or one file) into a zip archive.
 */
public class MxZipTool {

    /**
     * @param srcPath  the folder or file to pack
     * @param zipPath  the archive to write (replaced when it exists)
     * @param withRoot entries start with the folder's own name, else with its content
     * @return the archive's path, or the reason it could not be written
     */
    public static String zipEncrypt(String srcPath, String zipPath, boolean withRoot) {
        File src = new File(srcPath);
        File zip = new File(zipPath);
        // A bare file name has no parent folder. Otherwise missing folders are made before the
        // stream opens the archive.
        if (zip.getParentFile() != null) {
            zip.getParentFile().mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Without the root, each child becomes a top-level entry, so logs/a.txt is stored as
            // a.txt. A plain file is always stored under its own name.
            if (src.isDirectory() && !withRoot) {
                File[] children = src.listFiles();
                // listFiles gives null for a folder it cannot read, and then nothing is packed.
                for (File child : children == null ? new File[0] : children) {
                    add(out, child, child.getName());
                }
            } else {
                add(out, src, src.getName());
            }
            return zip.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // The exception text takes the path's place in the result.
            return e.toString();
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // Each folder gets its own entry ending in "/", so an empty folder still shows in the
            // archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            for (File child : children == null ? new File[0] : children) {
                add(out, child, name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // read gives -1 at the end of the file, which ends the copy.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
