// Part of the example host: the commands it reads from standard input, one a line, each an input
// or a world event the game would deliver (the README lists them).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_442;
import net.minecraft.class_5321;
import net.minecraft.class_5632;
import net.minecraft.class_5636;
import net.minecraft.class_5684;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public final class HostCommands {
    private HostCommands() {
    }

    /** Reads and runs commands until the end of input or quit, then stops the client. */
    static void loop() throws Exception {
        class_310 client = class_310.method_1551();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                run(client, line.split("\\s+"), line);
            } catch (RuntimeException e) {
                System.out.println("! " + line + ": " + e);
            }
        }
        client.method_1592();
    }

    /** Runs one command; the README lists them. */
    public static void run(class_310 client, String[] a, String line) throws Exception {
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (a[0]) {
            case "join" -> {
                client.joinWorld(new class_638(new class_5321<class_1937>(class_2960.method_60656("overworld"))), new class_746("Player"));
                client.method_1507(null);
            }
            case "title" -> client.method_1507(new class_442());
            case "tick" -> {
                int count = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < count; i++) {
                    client.method_1574();
                    client.field_1773.method_3192(ignoreFreeze -> 1.0F, true);
                }
            }
            case "key" -> {
                int code = keyCode(a[2]);
                if (!a[1].equals("up")) {
                    class_3675.HELD_KEYS.add(code);
                    client.field_1774.method_1466(1L, code, 0, GLFW.GLFW_PRESS, 0);
                }
                if (!a[1].equals("down")) {
                    class_3675.HELD_KEYS.remove(code);
                    client.field_1774.method_1466(1L, code, 0, GLFW.GLFW_RELEASE, 0);
                }
            }
            case "type" -> rest.codePoints().forEach(c -> client.field_1774.method_1457(1L, c, 0));
            case "mouse" -> mouse(client, a);
            case "chat" -> client.field_1705.chatHud.method_44811(class_2561.method_43470(rest));
            case "spawn" -> spawn(client, a);
            case "chest" -> {
                class_2595 chest = new class_2595(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                chest.lidOpen = a.length > 4 ? 1.0F : 0.0F;
                client.field_1687.blockEntities.add(chest);
            }
            case "block" -> client.field_1687.setBlockState(new class_2338(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])),
                    (switch (a[1]) { case "stone" -> class_2246.field_10340; case "deepslate" -> class_2246.field_28888; default -> class_2246.field_22108; }).method_9564());
            case "target" -> client.field_1765 = switch (a[1]) {
                case "block" -> new class_3965(new class_243(Double.parseDouble(a[2]) + 0.5, Double.parseDouble(a[3]) + 1.0, Double.parseDouble(a[4]) + 0.5),
                        new class_2338(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])));
                case "none" -> null;
                default -> new class_3966(entity(client, a[1]));
            };
            case "look" -> client.field_1692 = entity(client, a[1]);
            case "damage" -> ((class_1309) entity(client, a[1])).damage(Float.parseFloat(a[2]));
            case "attack" -> client.field_1761.method_2918(client.field_1724, entity(client, a[1]));
            case "armor" -> {
                class_1309 wearer = (class_1309) entity(client, a[1]);
                wearer.setArmor(Integer.parseInt(a[2]));
                class_1792[] pieces = {class_1802.field_22030, class_1802.field_22029, class_1802.field_22028, class_1802.field_22027};
                for (int slot = 0; slot < pieces.length; slot++) {
                    class_1799 piece = new class_1799(pieces[slot]);
                    piece.method_7974(Integer.parseInt(a[3]));
                    wearer.setArmorItem(slot, piece);
                }
            }
            case "effect" -> ((class_1309) entity(client, a[1])).method_6092(new class_1293(
                    a[2].equals("nausea") ? class_1294.field_5916 : a[2].equals("speed") ? class_1294.field_5904 : class_1294.field_5910,
                    Integer.parseInt(a[3]) * 20, 1, false, true, true));
            case "fire" -> client.field_1724.onFire = a[1].equals("on");
            case "portal" -> client.field_1724.portalTime = Float.parseFloat(a[1]);
            case "submerge" -> client.field_1773.camera.submersion = switch (a[1]) {
                case "water" -> class_5636.field_27886;
                case "lava" -> class_5636.field_27885;
                case "snow" -> class_5636.field_27887;
                default -> class_5636.field_27888;
            };
            case "move" -> {
                client.field_1724.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                client.field_1724.field_3913.field_3905 = a.length > 4 ? Float.parseFloat(a[4]) : 0.0F;
            }
            case "time" -> client.field_1687.setTimeOfDay(Long.parseLong(a[1]));
            case "weather" -> client.field_1687.setWeather(a[1].equals("clear") ? 0.0F : 1.0F, a[1].equals("thunder") ? 1.0F : 0.0F);
            case "lightning" -> client.field_1687.lightningTicksLeft = Integer.parseInt(a[1]);
            case "hold" -> {
                if (a.length > 2 && a[2].equals("off")) {
                    client.field_1724.offHand = new class_1799(item(a[1]));
                } else {
                    client.field_1724.method_31548().method_5447(client.field_1724.method_31548().field_7545, new class_1799(item(a[1])));
                }
            }
            case "tooltip" -> tooltip(client, a);
            case "screenshot" -> {
                ImageIO.write(client.field_1773.lastFrame, "png", new File(a[1]));
                System.out.println("screenshot " + a[1]);
            }
            case "framelog" -> {
                FrameLog.lines().forEach(l -> System.out.println("frame: " + l));
                FrameLog.clear();
            }
            case "sent" -> client.method_1562().sent.forEach(m -> System.out.println("sent: " + m));
            case "chatlog" -> client.field_1705.chatHud.messages.forEach(m -> System.out.println("chat: " + m));
            case "sounds" -> client.method_1483().played.forEach(s -> System.out.println("sound: " + s));
            case "particles" -> System.out.println("particles: " + client.field_1713.particles.size());
            case "state" -> System.out.println(String.format(Locale.ROOT, "state: screen=%s gamma=%.2f fov=%d perspective=%s sprinting=%s yaw=%.1f camera-yaw=%.1f",
                    client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName(), client.field_1690.method_42473().method_41753(),
                    client.field_1690.method_41808().method_41753(), client.field_1690.method_31044(),
                    client.field_1724 != null && client.field_1724.method_5624(), client.field_1724 == null ? 0.0F : client.field_1724.method_36454(),
                    client.field_1773.camera.method_19330()));
            default -> System.out.println("? unknown command: " + line);
        }
    }

    /** Mouse coordinates are GUI pixels; the window is twice that. */
    private static void mouse(class_310 client, String[] a) {
        int button = a.length > 4 && a[1].equals("click") ? Integer.parseInt(a[4]) : 0;
        switch (a[1]) {
            case "move" -> moveTo(client, Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "click" -> {
                moveTo(client, Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                button(client, button, GLFW.GLFW_PRESS);
                button(client, button, GLFW.GLFW_RELEASE);
            }
            case "down" -> button(client, Integer.parseInt(a[2]), GLFW.GLFW_PRESS);
            case "up" -> button(client, Integer.parseInt(a[2]), GLFW.GLFW_RELEASE);
            case "drag" -> {
                moveTo(client, Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                button(client, 0, GLFW.GLFW_PRESS);
                moveTo(client, Double.parseDouble(a[4]), Double.parseDouble(a[5]));
                button(client, 0, GLFW.GLFW_RELEASE);
            }
            case "scroll" -> {
                moveTo(client, Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                client.field_1729.method_1598(1L, 0.0, Double.parseDouble(a[4]));
            }
            default -> System.out.println("? unknown mouse command: " + a[1]);
        }
    }

    private static void moveTo(class_310 client, double x, double y) {
        client.field_1773.mouseX = (int) x;
        client.field_1773.mouseY = (int) y;
        double scale = client.method_22683().method_4495();
        client.field_1729.method_1600(1L, x * scale, y * scale);
    }

    private static void button(class_310 client, int button, int action) {
        if (action == GLFW.GLFW_PRESS) {
            // The stub GLFW answers glfwGetMouseButton only from HELD_BUTTONS, so each press and
            // release sent to the mouse handler is mirrored into that set first. LWJGL's GLFW has
            // no such set and reports the window's real button state.
            GLFW.HELD_BUTTONS.add(button);
        } else {
            GLFW.HELD_BUTTONS.remove(button);
        }
        client.field_1729.method_1601(1L, button, action, 0);
    }

    private static void spawn(class_310 client, String[] a) {
        String name = a[2];
        class_1297 entity = switch (a[1]) {
            case "player" -> new class_742(name);
            case "hostile" -> new class_1588(name);
            case "passive" -> new class_1296(name);
            case "armorstand" -> new class_1531();
            case "projectile" -> new class_1676(name);
            case "item" -> new class_1542(new class_1799(item(name)));
            default -> throw new IllegalArgumentException("unknown entity kind " + a[1]);
        };
        entity.setPos(Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]));
        client.field_1687.entities.add(entity);
    }

    private static class_1297 entity(class_310 client, String name) {
        return client.field_1687.entities.stream().filter(e -> e.method_5477().getString().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity " + name));
    }

    private static class_1792 item(String name) {
        return switch (name) {
            case "sword" -> class_1802.field_22022;
            case "shield" -> class_1802.field_8255;
            case "shulker_box" -> class_1802.field_8545;
            case "cobweb" -> class_1802.field_8786;
            default -> class_1802.field_8477;
        };
    }

    /** Shows the tooltip of a shulker box holding the named items, drawn onto the last frame. */
    private static void tooltip(class_310 client, String[] a) {
        class_1799 box = new class_1799(class_1802.field_8545);
        class_2371<class_1799> stacks = class_2371.method_10213(27, class_1799.field_8037);
        for (int i = 1; i < a.length; i++) {
            stacks.set(i - 1, new class_1799(item(a[i]), 1));
        }
        box.method_57379(class_9334.field_49622, class_9288.method_57493(Arrays.asList(stacks.toArray(new class_1799[0]))));
        class_5632 data = box.method_32347().orElse(null);
        if (data == null) {
            System.out.println("tooltip: text only");
            return;
        }
        class_5684 component = class_5684.method_32663(data);
        class_332 context = new class_332(client.field_1773.lastFrame, 2);
        component.method_32666(client.field_1772, 10, 10, component.method_32664(client.field_1772), component.method_32661(client.field_1772), context);
        System.out.println("tooltip: " + component.getClass().getSimpleName() + " " + component.method_32664(client.field_1772) + "x" + component.method_32661(client.field_1772));
    }

    private static int keyCode(String name) {
        if (name.matches("\\d+")) {
            return Integer.parseInt(name);
        }
        if (name.length() == 1) {
            return Character.toUpperCase(name.charAt(0));
        }
        try {
            // The name is looked up among the GLFW_KEY_ constants of the stub GLFW, which declares
            // only a few keys, fewer than LWJGL's GLFW (GLFW_KEY_TAB and GLFW_KEY_LEFT_SHIFT are
            // absent, for instance). Such names therefore throw "unknown key" here, though a
            // numeric code still works.
            return GLFW.class.getField("GLFW_KEY_" + name.toUpperCase(Locale.ROOT)).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown key " + name);
        }
    }
}
