// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** The render layers. */
public final class class_12249 {
    private static final RenderLayer LINES = new RenderLayer();

    private class_12249() {
    }

    public static RenderLayer method_76015() {
        return LINES;
    }
}
