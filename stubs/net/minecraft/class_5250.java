// Stand-in for Minecraft's MutableText (class_5250): a string and the formattings applied to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_124> formattings = new ArrayList<>();

    public class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text);
        copy.formattings.addAll(formattings);
        return copy;
    }

    /**
     * Appends to a list and keeps duplicates; Minecraft merges each formatting into the text's
     * single style.
     */
    public class_5250 method_27692(class_124 formatting) {
        formattings.add(formatting);
        return this;
    }

    public List<class_124> getFormattings() {
        return formattings;
    }

    @Override
    public String toString() {
        return formattings.isEmpty() ? text : formattings + text;
    }
}
