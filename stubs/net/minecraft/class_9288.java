// Stand-in for Minecraft's ContainerComponent (class_9288): the stacks a container item holds.
package net.minecraft;

import java.util.List;

public final class class_9288 {
    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) {
        this.stacks = List.copyOf(stacks);
    }

    public static class_9288 method_57493(List<class_1799> stacks) {
        return new class_9288(stacks);
    }

    /** Copies the held stacks into the list, slot by slot, as far as the list reaches. */
    public void method_57492(class_2371<class_1799> target) {
        for (int i = 0; i < target.size() && i < stacks.size(); i++) {
            target.set(i, stacks.get(i));
        }
    }
}
