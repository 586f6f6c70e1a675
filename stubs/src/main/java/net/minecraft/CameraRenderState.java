// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** field_63078 is the camera position. */
public class CameraRenderState {
    public class_243 field_63078;

    public CameraRenderState(class_243 position) {
        field_63078 = position;
    }
}
