// Stand-in helper for the FFmpeg wrappers (com.mobile.ffmpeg, com.frank.ffmpeg): runs Debian's ffmpeg binary. Not a library's code.
package com.mobile.ffmpeg.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one ffmpeg argv as a process of the `ffmpeg` binary (system property "ffmpeg.binary"
 * overrides the name). A leading "ffmpeg" in the argv is dropped; -nostdin and -y are added when
 * absent. Progress is read from ffmpeg's stderr: processed time ("time=") against the input's
 * "Duration:" (or the -t limit when shorter).
 */
public final class FFmpegProcess {

    /** Called on the running thread for every progress line. totalMs is -1 when unknown. */
    public interface ProgressListener {
        void onProgress(long doneMs, long totalMs);
    }

    private static final Pattern DURATION = Pattern.compile("Duration:\\s*(\\d+:\\d+:\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?\\d+:\\d+:\\d+(?:\\.\\d+)?)");
    private static final int TAIL_LINES = 20;

    private volatile Process process;
    private volatile boolean cancelled;
    private final List<String> tail = new ArrayList<>();

    public static List<String> commandLine(String[] argv) {
        List<String> args = new ArrayList<>(Arrays.asList(argv));
        if (!args.isEmpty()) {
            String first = args.get(0);
            String base = first.substring(first.lastIndexOf('/') + 1);
            if (base.equals("ffmpeg") || base.equals("ffmpeg.exe")) args.remove(0);
        }
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("ffmpeg.binary", "ffmpeg"));
        if (!args.contains("-nostdin")) cmd.add("-nostdin");
        if (!args.contains("-y") && !args.contains("-n")) cmd.add("-y");
        cmd.addAll(args);
        return cmd;
    }

    /** "HH:MM:SS[.frac]" or plain seconds, in milliseconds; -1 when unreadable. */
    static long parseTime(String s) {
        try {
            String[] parts = s.trim().split(":");
            double seconds = 0;
            for (String p : parts) seconds = seconds * 60 + Double.parseDouble(p);
            return seconds < 0 ? -1 : Math.round(seconds * 1000);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Runs argv to the end and returns ffmpeg's exit code (non-zero after cancel). */
    public int run(String[] argv, ProgressListener listener) throws IOException, InterruptedException {
        long limitMs = -1;
        for (int i = 0; i + 1 < argv.length; i++) {
            if ("-t".equals(argv[i])) limitMs = parseTime(argv[i + 1]);
        }
        ProcessBuilder pb = new ProcessBuilder(commandLine(argv)).redirectErrorStream(true);
        Process p = pb.start();
        process = p;
        if (cancelled) p.destroy();
        long totalMs = -1;
        try (InputStream in = p.getInputStream()) {
            byte[] buf = new byte[4096];
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                for (int i = 0; i < n; i++) {
                    byte b = buf[i];
                    if (b != '\r' && b != '\n') {
                        bytes.write(b);
                        continue;
                    }
                    if (bytes.size() == 0) continue;
                    String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                    bytes.reset();
                    keep(text);
                    Matcher d = DURATION.matcher(text);
                    if (totalMs < 0 && d.find()) {
                        totalMs = parseTime(d.group(1));
                        if (limitMs > 0 && (totalMs < 0 || limitMs < totalMs)) totalMs = limitMs;
                    }
                    Matcher t = TIME.matcher(text);
                    if (t.find() && listener != null) {
                        long done = parseTime(t.group(1));
                        if (done >= 0) listener.onProgress(done, totalMs);
                    }
                }
            }
            if (bytes.size() > 0) keep(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
        return p.waitFor();
    }

    private synchronized void keep(String line) {
        tail.add(line);
        if (tail.size() > TAIL_LINES) tail.remove(0);
    }

    /** The last lines ffmpeg printed. */
    public synchronized String tail() {
        return String.join("\n", tail);
    }

    public void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) p.destroy();
    }
}
