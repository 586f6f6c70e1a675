// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** Debug drawing. */
public final class class_9974 {
    private class_9974() {
    }

    /** Draws the shape's outline at the offset from the camera: records it in the consumer. */
    public static void method_62296(MatrixStack matrices, class_4588 consumer, VoxelShape shape,
            double offsetX, double offsetY, double offsetZ, int color, float lineWidth) {
        consumer.outlines.add(new class_4588.Outline(offsetX, offsetY, offsetZ, color));
    }
}
