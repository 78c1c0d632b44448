// Stand-in for Minecraft's TitleScreen (class_442): panorama, title and the menu's button labels.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_57728(context, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        String title = "MINECRAFT";
        context.method_25303(field_22793, title, (field_22789 - field_22793.method_1727(title)) / 2, 30, 0xFFFFFFFF);
        String[] buttons = {"Singleplayer", "Multiplayer", "Options...", "Quit Game"};
        for (int i = 0; i < buttons.length; i++) {
            int y = field_22790 / 4 + 48 + i * 24;
            context.method_25294(field_22789 / 2 - 100, y, field_22789 / 2 + 100, y + 20, 0xFF6F6F6F);
            context.method_25303(field_22793, buttons[i], (field_22789 - field_22793.method_1727(buttons[i])) / 2, y + 6, 0xFFFFFFFF);
        }
    }

    /** As in the game, the title screen draws no background here: it draws the panorama itself. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
