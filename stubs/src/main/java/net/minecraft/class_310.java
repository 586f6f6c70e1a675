// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** The client: its world, its player and what the crosshair hits; world and player are null outside a world. */
public class class_310 {
    public ClientWorld field_1687;
    public ClientPlayer field_1724;
    public class_239 field_1765;
}
