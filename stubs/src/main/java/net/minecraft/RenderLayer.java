// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

public class RenderLayer {
}
