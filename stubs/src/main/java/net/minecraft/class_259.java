// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** The common shapes. */
public final class class_259 {
    private static final VoxelShape FULL_CUBE = new VoxelShape();

    private class_259() {
    }

    public static VoxelShape method_1077() {
        return FULL_CUBE;
    }
}
