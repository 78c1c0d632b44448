// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): fills the player's render state.
package net.minecraft;

public class class_1007 {
    public void method_62604(class_742 player, class_10055 state, float tickDelta) {
        state.field_53520 = player.skin;
    }
}
