// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** What a world render sees; field_63082 is the camera state, null when there is none. */
public class WorldRenderState {
    public CameraRenderState field_63082;

    public WorldRenderState(CameraRenderState camera) {
        field_63082 = camera;
    }
}
