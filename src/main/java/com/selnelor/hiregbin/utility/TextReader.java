/*
 * Reads and writes a sectioned text file of "[Section]" header lines, each followed by "key=value"
 * lines. The constructor reads the whole file once into ordered maps, and getValue only looks up
 * that parse. The static builder keeps one map that every caller in the process shares.
 * initCreateFile must come first, since sections left from an earlier build are otherwise written
 * again. writeNewListToFile writes the sections in the order they were first added, and does not
 * clear the map afterwards.
 */
package com.selnelor.hiregbin.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ".config" text beside a V120 reg bin: "[Section]" lines, each followed by its "key=value"
 * lines. The static members build one file (initCreateFile, addSecion, addParam,
 * writeNewListToFile); an instance reads one back.
 */
public class TextReader {

    /**
     * Static, so each addSecion and addParam call, from any caller, adds to this same map. The
     * LinkedHashMap keeps first-insertion order, which is the order writeNewListToFile writes.
     */
    private static final Map<String, Map<String, String>> newSections = new LinkedHashMap<String, Map<String, String>>();

    private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

    public TextReader(String filePath) throws IOException {
        Map<String, String> section = null;
        // Lines before the first header are skipped, because section is still null then. A
        // repeated header replaces the earlier section's map, so that map's keys are lost. A
        // repeated key keeps its last value.
        for (String line : Files.readAllLines(new File(filePath).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new LinkedHashMap<String, String>();
                // After trim, "[Chip]" gives the section name "Chip".
                sections.put(line.substring(1, line.length() - 1), section);
            } else if (section != null && line.indexOf('=') > 0) {
                // The line splits at its first '='. For example, "a=b=c" gives key "a" and value
                // "b=c". Key and value are not trimmed separately, so "a = b" gives key "a " and
                // value " b". A line starting with '=' is skipped by the indexOf > 0 test above.
                section.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
            }
        }
    }

    /**
     * Returns null when the section or the key is missing.
     */
    public String getValue(String section, String key) {
        Map<String, String> params = sections.get(section);
        return params == null ? null : params.get(key);
    }

    /**
     * Starts a new file: the sections added before are dropped.
     */
    public static void initCreateFile() {
        newSections.clear();
    }

    public static void addSecion(String section) {
        // A section added again keeps its existing params in their place.
        if (!newSections.containsKey(section)) {
            newSections.put(section, new LinkedHashMap<String, String>());
        }
    }

    public static void addParam(String section, String key, String value) {
        addSecion(section);
        // A null value is stored as "", so it is written as "key=".
        newSections.get(section).put(key, value == null ? "" : value);
    }

    public static boolean writeNewListToFile(String filePath) {
        List<String> lines = new ArrayList<String>();
        for (Map.Entry<String, Map<String, String>> section : newSections.entrySet()) {
            lines.add("[" + section.getKey() + "]");
            for (Map.Entry<String, String> param : section.getValue().entrySet()) {
                lines.add(param.getKey() + "=" + param.getValue());
            }
        }
        try {
            // Files.write with no options creates the file or truncates it, so a file already
            // there is fully replaced.
            Files.write(new File(filePath).toPath(), lines, StandardCharsets.UTF_8);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
