/*
 * Classifies a path as audio or video by looking up its lower-cased extension in two fixed sets.
 */
package com.cyvebex.wedate.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells audio and video files apart by their file name's extension.
 */
public class MediaFile {
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "m4a", "wav", "amr", "awb", "aac", "ogg", "oga", "flac", "wma", "mid", "midi", "opus"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "avi", "mov", "wmv", "ts", "flv"));

    private MediaFile() {
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // The extension is taken after the last dot, so "clip.v1.MP4" gives "mp4". No dot gives
        // "", which is in neither set. Locale.ROOT keeps lower-casing independent of the device
        // language.
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Checks only the name, never the file's contents; a null path returns false.
     */
    public static boolean isAudioFileType(String path) {
        return AUDIO.contains(extension(path));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEO.contains(extension(path));
    }
}
