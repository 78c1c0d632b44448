// The example host, standing in for the game's own start (net.minecraft.client.main.Main): it
// launches the mod as Fabric Loader does, then runs the commands read from standard input. Nothing
// of the game is touched before the launch, so every class gets its mixins.
package net.minecraft.client.main;

import net.fabricmc.loader.impl.launch.FabricLauncher;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        FabricLauncher.launch();
        HostCommands.loop();
    }
}
