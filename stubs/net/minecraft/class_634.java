// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): chat messages and commands "sent"
// are kept in a list, each marked "chat" or "command"; the player list answers the latency set here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_634 {
    public final List<String> sent = new ArrayList<>();
    public int latency = 42;

    public void method_45729(String message) {
        sent.add("chat " + message);
    }

    public void method_45730(String command) {
        sent.add("command " + command);
    }

    public class_640 method_2871(UUID uuid) {
        return new class_640(latency);
    }
}
