// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): attacks are logged.
package net.minecraft;

import net.minecraft.client.main.FrameLog;

public class class_636 {
    public void method_2918(class_1657 player, class_1297 target) {
        FrameLog.record("attack " + target.method_5477().getString());
    }
}
