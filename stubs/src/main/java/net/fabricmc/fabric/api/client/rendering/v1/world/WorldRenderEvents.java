// Stand-in for Fabric API (not served here): only what the mod and the example host call.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    /** Fired by the host once per world render, before debug rendering. */
    public static final Event<DebugRender> BEFORE_DEBUG_RENDER = new Event<>();

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface DebugRender {
        void beforeDebugRender(WorldRenderContext context);
    }
}
