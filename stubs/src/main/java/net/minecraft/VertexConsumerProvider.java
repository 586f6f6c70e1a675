// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** One vertex consumer for each render layer asked for. */
public class VertexConsumerProvider {
    private final Map<RenderLayer, class_4588> consumers = new HashMap<>();

    public class_4588 method_73477(RenderLayer layer) {
        return consumers.computeIfAbsent(layer, unused -> new class_4588());
    }
}
