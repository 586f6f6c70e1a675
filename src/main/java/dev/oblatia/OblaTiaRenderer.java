/*
 * Draws outlines around planned blocks each time the world render callback fires, placed relative
 * to the camera position. Pillars are drawn first in one color, skipping any that are also control
 * points. Every control point follows in the endpoint color, then a pending curve guide that is
 * not already a control point. Nothing is drawn without control points or camera state.
 */
package dev.oblatia;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_12249;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_4588;
import net.minecraft.class_9974;

final class OblaTiaRenderer {
    private static final int ENDPOINT_COLOR = 0xFFFFB83D;
    private static final int PILLAR_COLOR = 0xFF38D5F5;
    private static final int GUIDE_COLOR = 0xFFFF5CE1;

    private OblaTiaRenderer() {
    }

    static void render(
            WorldRenderContext context,
            List<class_2338> previewPillars,
            List<class_2338> controlPoints,
            class_2338 curveGuide
    ) {
        // An empty control list means no start point has been chosen, so there is nothing to show.
        if (controlPoints.isEmpty() || context.worldState().field_63082 == null) {
            return;
        }
        class_243 camera = context.worldState().field_63082.field_63078;
        if (camera == null) {
            return;
        }

        class_4588 lines = context.consumers().method_73477(class_12249.method_76015());
        // Copying to a set turns each pillar's membership test into a hash lookup.
        Set<class_2338> controls = Set.copyOf(controlPoints);

        for (class_2338 position : previewPillars) {
            if (!controls.contains(position)) {
                renderBlockOutline(context, lines, camera, position, PILLAR_COLOR);
            }
        }
        for (class_2338 position : controlPoints) {
            renderBlockOutline(context, lines, camera, position, ENDPOINT_COLOR);
        }
        if (curveGuide != null && !controls.contains(curveGuide)) {
            renderBlockOutline(context, lines, camera, curveGuide, GUIDE_COLOR);
        }
    }

    private static void renderBlockOutline(
            WorldRenderContext context,
            class_4588 lines,
            class_243 camera,
            class_2338 position,
            int color
    ) {
        // Subtracting camera field_63078 places the shape in camera-relative space.
        class_9974.method_62296(
                context.matrices(),
                lines,
                class_259.method_1077(),
                position.method_10263() - camera.field_1352,
                position.method_10264() - camera.field_1351,
                position.method_10260() - camera.field_1350,
                color,
                2.0F
        );
    }
}
