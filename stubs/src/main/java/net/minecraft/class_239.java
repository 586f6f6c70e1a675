// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** What the crosshair hits. */
public abstract class class_239 {
    private final class_240 type;

    protected class_239(class_240 type) {
        this.type = type;
    }

    public class_240 method_17783() {
        return type;
    }

    public enum class_240 {
        /** Nothing. */
        field_1333,
        /** A block. */
        field_1332
    }
}
