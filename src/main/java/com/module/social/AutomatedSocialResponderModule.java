/*
 * Watches incoming chat and, when a message matches, schedules one reply that onTick sends later.
 * The static handleIncomingChat works on the last constructed instance. It skips a message while a
 * reply is pending, during the cooldown, or when the sender is the local player. Otherwise it
 * resolves a reply: Rule List entries are tried first using the Match Mode, and the
 * comma-separated Triggers with the Response template serve as the fallback. The chosen reply is
 * stored with a send time of now plus Delay, and onTick sends it once that time has passed and
 * field_1755 is null.
 */
package com.module.social;

import com.module.Category;
import com.taltarex.IntSetting;
import com.taltarex.ModeSetting;
import com.taltarex.StringSetting;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_634;

/**
 * Defines the automated social responder module.
 */
@Environment(EnvType.CLIENT)
public class AutomatedSocialResponderModule extends com.module.Module {
    private static AutomatedSocialResponderModule INSTANCE;

    private final StringSetting response = new StringSetting("Response", "gg");
    private final StringSetting triggerWords = new StringSetting("Triggers", "victory,winner,won the game,game over,you won");
    private final StringSetting ruleList = new StringSetting("Rule List", "");
    private final ModeSetting matchMode = new ModeSetting("Match Mode", "Contains", "Contains", "Starts With", "Ends With", "Exact", "Regex");
    private final IntSetting delayMs = new IntSetting("Delay", 700, 0, 5000);
    /**
     * The cooldown is measured from the last actual send, not from when a reply was scheduled.
     */
    private final IntSetting cooldownMs = new IntSetting("Cooldown", 12000, 1000, 30000);

    /**
     * scheduledAt is the earliest send time for pendingMessage, and lastSentAt is when the last
     * reply went out. pendingCommand says whether pendingMessage goes out as a command.
     */
    private long scheduledAt;
    private long lastSentAt;
    private String pendingMessage;
    private boolean pendingCommand;

    public AutomatedSocialResponderModule() {
        super("auto_gg", "Auto GG", "Sends an automatic chat response based on incoming messages.", Category.YARDIMCI);
        INSTANCE = this;
        settings.add(response);
        settings.add(triggerWords);
        settings.add(ruleList);
        settings.add(matchMode);
        settings.add(delayMs);
        settings.add(cooldownMs);
    }

    @Override
    protected void onDisable() {
        // A reply scheduled before disabling is discarded here. lastSentAt is kept, so the
        // cooldown still counts from the last send.
        pendingMessage = null;
        scheduledAt = 0L;
    }

    @Override
    public void onTick() {
        class_634 handler = mc.method_1562();
        // While there is no handler or player, or field_1755 is non-null, the reply stays pending
        // and is retried on later ticks.
        if (pendingMessage == null || handler == null || mc.field_1724 == null || mc.field_1755 != null) {
            return;
        }

        long now = System.currentTimeMillis();
        if (now < scheduledAt) {
            return;
        }

        String message = pendingMessage.trim();
        // The message is cleared before the empty check, so a blank reply is dropped instead of
        // being retried every tick.
        pendingMessage = null;
        if (message.isEmpty()) {
            return;
        }

        sendMessage(handler, message, pendingCommand);
        // Only a real send starts the cooldown.
        lastSentAt = now;
    }

    public static void handleIncomingChat(class_2561 message) {
        AutomatedSocialResponderModule module = INSTANCE;
        if (module == null || !module.isActive() || module.mc.field_1724 == null || message == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // Only one reply can be pending at a time, and later matches are ignored until it is sent
        // or dropped. Example: with a 12000 ms cooldown and a send 5 s ago, the message is
        // skipped.
        if (module.pendingMessage != null || now - module.lastSentAt < module.cooldownMs.getValue()) {
            return;
        }

        String raw = message.getString();
        if (raw == null || raw.isBlank()) {
            return;
        }

        // The player's own messages are ignored when a sender can be extracted; if no sender is
        // found, the message is still processed.
        String sender = module.extractSender(raw);
        if (!sender.isBlank() && sender.equalsIgnoreCase(module.mc.field_1724.method_5477().getString())) {
            return;
        }

        ResponsePlan responsePlan = module.resolveResponse(raw.trim());
        if (responsePlan == null || responsePlan.response().isBlank()) {
            return;
        }

        module.pendingMessage = responsePlan.response();
        module.pendingCommand = responsePlan.command();
        // Example: the default delay of 700 sends the reply about 0.7 s after the message arrived,
        // at the first tick after that time.
        module.scheduledAt = now + module.delayMs.getValue();
    }

    private ResponsePlan resolveResponse(String rawMessage) {
        // Legacy triggers are tried only when no Rule List entry yields a non-blank reply.
        ResponsePlan mapped = resolveMappedResponse(rawMessage);
        if (mapped != null) {
            return mapped;
        }

        String normalizedMessage = rawMessage.toLowerCase(Locale.ROOT);
        // Legacy triggers always match by lowercase substring, whatever Match Mode is set to.
        String matchedTrigger = findLegacyTrigger(normalizedMessage);
        if (matchedTrigger == null) {
            return null;
        }

        String template = response.getValue();
        if (template == null || template.isBlank()) {
            return null;
        }

        String reply = applyTemplate(template, rawMessage, matchedTrigger);
        return reply.isBlank() ? null : new ResponsePlan(reply, template.trim().startsWith("/"));
    }

    private ResponsePlan resolveMappedResponse(String rawMessage) {
        String rules = ruleList.getValue();
        if (rules == null || rules.isBlank()) {
            return null;
        }

        // Rules are split on semicolons or line breaks, and each rule has the form
        // trigger=>template or trigger->template, e.g. "won=>gg {sender}".
        String[] entries = rules.split("[;\\r\\n]+");
        for (String entry : entries) {
            String rule = entry.trim();
            if (rule.isEmpty()) {
                continue;
            }

            // "=>" is searched for first, so a rule containing both separators splits at "=>" even
            // if "->" comes earlier. Only the first occurrence counts, so the template may contain
            // later arrows.
            int separator = rule.indexOf("=>");
            if (separator < 0) {
                separator = rule.indexOf("->");
            }
            if (separator < 0) {
                continue;
            }

            String trigger = rule.substring(0, separator).trim();
            String template = rule.substring(separator + 2).trim();
            if (trigger.isEmpty() || template.isEmpty()) {
                continue;
            }

            // Rules are tried in order; the first one that matches and fills to a non-blank reply
            // wins.
            String matchedText = matchTrigger(rawMessage, trigger);
            if (matchedText == null) {
                continue;
            }

            String reply = applyTemplate(template, rawMessage, matchedText);
            if (!reply.isBlank()) {
                return new ResponsePlan(reply, template.startsWith("/"));
            }
        }
        return null;
    }

    private String findLegacyTrigger(String normalizedMessage) {
        String[] parts = triggerWords.getValue().split(",");
        for (String part : parts) {
            String trigger = part.trim().toLowerCase(Locale.ROOT);
            if (!trigger.isEmpty() && normalizedMessage.contains(trigger)) {
                return trigger;
            }
        }
        return null;
    }

    /**
     * Lowercased copies are compared, but the match is clipped from rawMessage, so {match} keeps
     * the message's casing. For example, Contains with trigger "GG" on "well gg all" finds index 5
     * and returns "gg".
     */
    private String matchTrigger(String rawMessage, String trigger) {
        String normalizedMessage = rawMessage.toLowerCase(Locale.ROOT);
        String normalizedTrigger = trigger.toLowerCase(Locale.ROOT);
        return switch (matchMode.getValue()) {
            case "Starts With" -> normalizedMessage.startsWith(normalizedTrigger) ? clipMatch(rawMessage, trigger.length()) : null;
            case "Ends With" -> normalizedMessage.endsWith(normalizedTrigger) ? clipMatchFromEnd(rawMessage, trigger.length()) : null;
            case "Exact" -> normalizedMessage.equals(normalizedTrigger) ? rawMessage : null;
            case "Regex" -> matchRegex(rawMessage, trigger);
            // Contains, and any mode not listed above, uses substring search.
            default -> {
                int index = normalizedMessage.indexOf(normalizedTrigger);
                yield index >= 0 ? clipMatch(rawMessage.substring(index), trigger.length()) : null;
            }
        };
    }

    private String matchRegex(String rawMessage, String trigger) {
        try {
            // Regex mode also ignores case, and an invalid pattern counts as no match through the
            // catch below.
            Pattern pattern = Pattern.compile(trigger, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher matcher = pattern.matcher(rawMessage);
            if (!matcher.find()) {
                return null;
            }
            // The first non-blank capture group becomes the match; if there is none, the whole
            // match is used. For example, "(\w+) won" on "player1 won" gives "player1".
            for (int group = 1; group <= matcher.groupCount(); group++) {
                String captured = matcher.group(group);
                if (captured != null && !captured.isBlank()) {
                    return captured.trim();
                }
            }
            String matched = matcher.group();
            return matched == null ? null : matched.trim();
        } catch (PatternSyntaxException ignored) {
            return null;
        }
    }

    private String applyTemplate(String template, String rawMessage, String matchedText) {
        String sender = extractSender(rawMessage);
        // Replacements run in order, so any {match} or {sender} inside text inserted for {message}
        // is also replaced by the later calls.
        return template
                .replace("{message}", rawMessage)
                .replace("{match}", matchedText == null ? "" : matchedText)
                .replace("{sender}", sender)
                .trim();
    }

    private String extractSender(String rawMessage) {
        if (rawMessage == null || rawMessage.isBlank()) {
            return "";
        }

        // Two chat shapes are recognized: "<name> text" takes the part between the brackets, and
        // "prefix: text" with the colon within the first 40 characters takes the prefix after its
        // last ']'. For example, "[VIP] player1: gg" gives "player1"; any other shape gives an
        // empty sender.
        int bracketEnd = rawMessage.indexOf('>');
        if (rawMessage.startsWith("<") && bracketEnd > 1) {
            return rawMessage.substring(1, bracketEnd).trim();
        }

        int colonIndex = rawMessage.indexOf(':');
        if (colonIndex > 0 && colonIndex <= 40) {
            String prefix = rawMessage.substring(0, colonIndex).trim();
            int rankIndex = prefix.lastIndexOf(']');
            if (rankIndex >= 0 && rankIndex + 1 < prefix.length()) {
                prefix = prefix.substring(rankIndex + 1).trim();
            }
            return prefix;
        }

        return "";
    }

    private String clipMatch(String text, int length) {
        if (text == null || text.isBlank()) {
            return "";
        }
        // The length is clamped to the text length, so substring cannot run out of range.
        int safeLength = Math.max(0, Math.min(length, text.length()));
        return text.substring(0, safeLength).trim();
    }

    private String clipMatchFromEnd(String text, int length) {
        if (text == null || text.isBlank()) {
            return "";
        }
        int safeLength = Math.max(0, Math.min(length, text.length()));
        return text.substring(text.length() - safeLength).trim();
    }

    private void sendMessage(class_634 handler, String message, boolean command) {
        // A template with a leading "/" is sent as a command without the slash. Text filled in
        // from chat never makes a reply a command.
        if (command) {
            handler.method_45730(message.substring(1));
        } else {
            handler.method_45729(message);
        }
    }

    @Environment(EnvType.CLIENT)
    private record ResponsePlan(String response, boolean command) {
    }
}
