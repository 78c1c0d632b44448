// Part of the stand-in host: the log of world drawing, GL and framebuffer calls of the stand-in
// renderer, which the host prints on request.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

public final class FrameLog {
    private static final List<String> LINES = new ArrayList<>();

    private FrameLog() {
    }

    public static synchronized void record(String line) {
        LINES.add(line);
    }

    public static synchronized List<String> lines() {
        return new ArrayList<>(LINES);
    }

    public static synchronized void clear() {
        LINES.clear();
    }
}
