package app.util;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * File helpers: create, copy, delete, list, read and write text, MD5, zip and unzip (entry names in
 * GBK, as the archives the market hands out are written), and deep copies of Serializable objects.
 */
public abstract class ArchiveHelper {

    /**
     * Extraction progress: bytes written so far, bytes in all, and that as a percentage.
     */
    public interface ProgressCallback {
        void onProgress(long currentBytes, long totalBytes, int percent);
    }

    public static void ensureDir(File dir) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
    }

    /**
     * Creates the file and its folders, replacing a file already there.
     */
    public static boolean createOrReplaceFile(File file) {
        try {
            if (file.exists() && !file.delete()) {
                return false;
            }
            File parent = file.getParentFile();
            if (parent != null) {
                ensureDir(parent);
            }
            return file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes a file or a folder with everything in it; true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    public static boolean copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source)) {
            if (!createOrReplaceFile(target)) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                copy(in, out, null, 0, 0);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyDirectory(File source, File target) {
        if (source == null || !source.isDirectory()) {
            return false;
        }
        File[] children = source.listFiles();
        if (children == null) {
            return false;
        }
        ensureDir(target);
        boolean copied = true;
        for (File child : children) {
            File dest = new File(target, child.getName());
            copied &= child.isDirectory() ? copyDirectory(child, dest) : copyFile(child, dest);
        }
        return copied;
    }

    /**
     * The files of a folder that the filter accepts; empty when the folder is missing.
     */
    public static List<File> listFilesInDirWithFilter(String dirPath, FileFilter filter) {
        List<File> list = new ArrayList<>();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles(filter);
        if (files != null) {
            for (File file : files) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * The file's text, or null when it can't be read.
     */
    public static String readText(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeText(String path, String text) {
        File file = new File(path);
        try {
            if (createOrReplaceFile(file)) {
                Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * The file's MD5 in lower-case hex, or "" when it can't be read.
     */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A copy of a Serializable object (a set of buttons, say) through serialization; null when it
     * can't be copied.
     */
    public static Object deepCopy(Object source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(source);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return in.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Zips one file, or a folder with its contents, into zipFile.
     */
    public static boolean compressToZip(File source, File zipFile) throws IOException {
        if (!source.exists() || !createOrReplaceFile(zipFile)) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            out.setEncoding("GBK");
            addToZip(out, source, source.getName());
        }
        return true;
    }

    private static void addToZip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out, null, 0, 0);
        }
        out.closeEntry();
    }

    public static void extractEntry(ZipFile zipFile, ZipEntry entry, File destFile) throws IOException {
        try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(destFile)) {
            copy(in, out, null, 0, 0);
        }
    }

    /**
     * Extracts the archive's first file beside it and returns its path; null when there is none.
     */
    public static String unzipFile(String zipPath, ProgressCallback callback) {
        List<String> files = unzip(zipPath, false, true, true, callback, true);
        return files == null || files.isEmpty() ? null : files.get(0);
    }

    /**
     * Extracts every file of the archive into its folder (flatten: without the archive's folders;
     * overwrite: replacing files already there) and returns their paths. A file that is no zip is
     * returned as it is.
     */
    public static List<String> unzipFiles(String zipPath, boolean deleteArchive, boolean overwrite, boolean flatten, ProgressCallback callback) {
        List<String> files = unzip(zipPath, deleteArchive, overwrite, flatten, callback, false);
        if (files == null) {
            files = new ArrayList<>();
            files.add(zipPath);
        }
        return files;
    }

    private static List<String> unzip(String zipPath, boolean deleteArchive, boolean overwrite, boolean flatten, ProgressCallback callback, boolean firstOnly) {
        File archive = new File(zipPath);
        List<String> extracted = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(archive, "GBK")) {
            long total = 0;
            for (Enumeration<ZipEntry> e = zipFile.getEntries(); e.hasMoreElements(); ) {
                total += Math.max(0, e.nextElement().getSize());
            }
            long[] done = {0};
            for (Enumeration<ZipEntry> e = zipFile.getEntries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String name = flatten ? new File(entry.getName()).getName() : entry.getName();
                File dest = new File(archive.getParentFile(), name);
                if (!dest.getCanonicalPath().startsWith(archive.getAbsoluteFile().getParentFile().getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (overwrite || !dest.exists()) {
                    if (!createOrReplaceFile(dest)) {
                        continue;
                    }
                    try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(dest)) {
                        done[0] = copy(in, out, callback, done[0], total);
                    }
                }
                extracted.add(dest.getAbsolutePath());
                if (firstOnly) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (deleteArchive) {
            archive.delete();
        }
        return extracted;
    }

    /**
     * Copies the stream, reporting progress against total when a callback is given; returns the
     * bytes counted so far.
     */
    private static long copy(InputStream in, OutputStream out, ProgressCallback callback, long done, long total) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            done += len;
            if (callback != null && total > 0) {
                callback.onProgress(done, total, (int) (done * 100 / total));
            }
        }
        return done;
    }
}
