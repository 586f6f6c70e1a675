// Stand-in for Fabric API (not served here): only what the mod and the example host call.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.MatrixStack;
import net.minecraft.VertexConsumerProvider;
import net.minecraft.WorldRenderState;

public record WorldRenderContext(WorldRenderState worldState, VertexConsumerProvider consumers, MatrixStack matrices) {
}
