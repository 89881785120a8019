package com.selnelor.hiregbin.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers for the bin readers and writers. Failures are printed and reported by the return
 * value, never thrown.
 */
public class FileUtils {

    /**
     * Returns the whole file, or null when it cannot be read.
     */
    public static byte[] readAllBytes(String filePath) {
        try {
            return Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the file with the given bytes.
     */
    public static boolean writeAllBytes(byte[] data, String filePath) {
        try {
            Files.write(new File(filePath).toPath(), data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copy(File source, File target) {
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates an empty file and its missing parent folders.
     */
    public static boolean createFile(File file) {
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static boolean isExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Resolves a path relative to the tool's install folder; an absolute path is kept.
     */
    public static String toAbsolutePath(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.isAbsolute()) {
            file = new File(HiToolUtils.getInstallPath(), filePath);
        }
        return file.getAbsolutePath();
    }

    /**
     * Appends the text to the file, creating it when missing.
     */
    public static boolean saveItemToFile(File file, String item) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(item);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
