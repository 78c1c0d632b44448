/*
 * Sends a configured chat line again and again at a user-set interval. onTick runs the schedule.
 * It skips while mc.field_1724 or mc.field_1687 is null, while mc.field_1755 is set, or while the
 * message is blank. Otherwise it arms nextSendAtMs on the first tick that qualifies and sends once
 * that time has passed. getIntervalMs turns the interval and unit settings into milliseconds, and
 * sendMessage picks its target by a leading slash. onEnable and onDisable reset nextSendAtMs to
 * zero, so each session's first send waits one full interval from its first qualifying tick.
 */
package com.module.social;

import com.module.Category;
import com.taltarex.IntSetting;
import com.taltarex.ModeSetting;
import com.taltarex.StringSetting;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_634;

/*
 * TimedChatModule — Periyodik Chat Mesajı Gönderici
 */
@Environment(EnvType.CLIENT)
public class TimedChatModule extends com.module.Module {
    private final IntSetting interval = new IntSetting("Interval", 30, 1, 3600);
    private final ModeSetting unit = new ModeSetting("Unit", "Seconds", "Seconds", "Minutes", "Hours");
    private final StringSetting message = new StringSetting("Message", "");

    /**
     * Wall-clock time in milliseconds of the next send; 0 means no send is scheduled.
     */
    private long nextSendAtMs;

    public TimedChatModule() {
        super("timed_chat", "Timed Chat", "Automatically sends a chat message at a fixed interval.",
                Category.YARDIMCI);
        settings.add(interval);
        settings.add(unit);
        settings.add(message);
    }

    @Override
    protected void onEnable() {
        nextSendAtMs = 0L;
    }

    @Override
    protected void onDisable() {
        nextSendAtMs = 0L;
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) {
            return;
        }

        String text = message.getValue();
        if (text == null || text.isBlank()) {
            return;
        }

        long intervalMs = getIntervalMs();
        long now = System.currentTimeMillis();

        // Zero means nothing is scheduled yet, so this tick only schedules and does not send; the
        // message first goes out one interval later.
        if (nextSendAtMs == 0L) {
            nextSendAtMs = now + intervalMs;
            return;
        }
        if (now < nextSendAtMs) {
            return;
        }

        class_634 handler = mc.method_1562();
        if (handler == null) {
            return;
        }

        sendMessage(handler, text.trim());
        // Reschedules from this tick's time, not from the old target, so after a long gap only one
        // message goes out rather than a burst.
        nextSendAtMs = now + intervalMs;
    }

    private void sendMessage(class_634 handler, String text) {
        // A leading slash sends the text, minus the slash, to method_45730; any other text goes to
        // method_45729 unchanged.
        if (text.startsWith("/")) {
            handler.method_45730(text.substring(1));
            return;
        }
        handler.method_45729(text);
    }

    private long getIntervalMs() {
        long ms;
        // Matches the unit without regard to case, and any unrecognised unit falls back to
        // seconds. The long multipliers keep the product in long arithmetic: 3600 hours gives
        // 12,960,000,000 ms, beyond int range, and 30 minutes gives 1,800,000.
        switch (unit.getValue().toLowerCase(Locale.ROOT)) {
            case "minutes" -> ms = interval.getValue() * 60_000L;
            case "hours" -> ms = interval.getValue() * 3_600_000L;
            default -> ms = interval.getValue() * 1_000L;
        }
        return ms;
    }
}
