// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** The render transform; the stand-in draws at camera-relative offsets only. */
public class MatrixStack {
}
