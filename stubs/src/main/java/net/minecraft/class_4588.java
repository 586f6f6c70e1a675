// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A vertex consumer: keeps each outline drawn into it. */
public class class_4588 {
    public final List<Outline> outlines = new ArrayList<>();

    /** A shape outline at (x, y, z) from the camera, in ARGB colour. */
    public record Outline(double x, double y, double z, int color) {
    }
}
