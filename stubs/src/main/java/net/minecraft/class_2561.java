// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** A text with an optional colour. */
public final class class_2561 {
    private final String string;
    private class_124 color;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public class_2561 method_27692(class_124 formatting) {
        color = formatting;
        return this;
    }

    public String getString() {
        return string;
    }

    public class_124 color() {
        return color;
    }
}
