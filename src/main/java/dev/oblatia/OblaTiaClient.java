/*
 * Client-side path planner driven by key bindings. Each end-of-tick pass handles pending presses
 * and grows a chain of straight or curved segments from startPoint, each new segment beginning at
 * the previous one's end, and reports results through the action bar. After a change,
 * rebuildPreview replans every segment at the current target gap and replaces the preview and
 * control-point lists, which the render callback reads together with the pending curve guide.
 * Curve input runs in steps: arm, select a guide, then select an end.
 */
package dev.oblatia;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import org.lwjgl.glfw.GLFW;

public final class OblaTiaClient implements ClientModInitializer {
    private static final String PREFIX = "[OblaTia] ";
    /**
     * Enforced in addAimedPoint before any new segment or curve guide is accepted.
     */
    private static final int MAX_SEGMENTS = 32;

    private class_304 selectKey;
    private class_304 widerKey;
    private class_304 tighterKey;
    private class_304 curveKey;
    private class_304 undoKey;
    private class_304 clearKey;

    /**
     * Null means no plan; clearPlan resets it together with the other plan state.
     */
    private class_2338 startPoint;
    private final List<PlanSegment> segments = new ArrayList<>();
    /**
     * curveArmed makes the next selections build a curve, and curveGuide holds the first of them
     * until the end is chosen.
     */
    private boolean curveArmed;
    private class_2338 curveGuide;
    /**
     * Clear blocks wanted between pillars, kept within LayoutPlanner's 1 to 32 range by
     * adjustTargetGap.
     */
    private int targetGap = 5;

    /**
     * Replaced as whole lists rather than mutated, so the render callback reads either the old
     * list or the new one.
     */
    private List<class_2338> previewPillars = List.of();
    private List<class_2338> controlPoints = List.of();
    private String lastSegmentSummary = "";

    @Override
    public void onInitializeClient() {
        selectKey = register("key.oblatia.select", GLFW.GLFW_KEY_P);
        // Whatever the translation keys say, onEndTick uses widerKey to raise the target gap by
        // one and tighterKey to lower it.
        widerKey = register("key.oblatia.previous", GLFW.GLFW_KEY_G);
        tighterKey = register("key.oblatia.next", GLFW.GLFW_KEY_K);
        curveKey = register("key.oblatia.curve", GLFW.GLFW_KEY_C);
        undoKey = register("key.oblatia.undo", GLFW.GLFW_KEY_U);
        clearKey = register("key.oblatia.clear", GLFW.GLFW_KEY_O);

        // The render lambda reads these fields at each call instead of capturing their values now,
        // so later plan changes appear.
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
        WorldRenderEvents.BEFORE_DEBUG_RENDER.register(
                context -> OblaTiaRenderer.render(
                        context,
                        previewPillars,
                        controlPoints,
                        curveGuide
                )
        );
    }

    /**
     * Registers a binding under the given translation key and default GLFW key, in category
     * field_62556.
     */
    private static class_304 register(String translationKey, int defaultKey) {
        return KeyBindingHelper.registerKeyBinding(new class_304(
                translationKey,
                defaultKey,
                class_304.class_11900.field_62556
        ));
    }

    private void onEndTick(class_310 client) {
        // Missing either field_1687 or field_1724 drops the whole plan.
        if (client.field_1687 == null || client.field_1724 == null) {
            clearPlan();
            return;
        }

        // Each loop repeats until method_1436 returns false, and the bindings are handled in this
        // fixed order within a tick.
        while (selectKey.method_1436()) {
            addAimedPoint(client);
        }
        while (widerKey.method_1436()) {
            adjustTargetGap(client, 1);
        }
        while (tighterKey.method_1436()) {
            adjustTargetGap(client, -1);
        }
        while (curveKey.method_1436()) {
            toggleCurve(client);
        }
        while (undoKey.method_1436()) {
            undo(client);
        }
        while (clearKey.method_1436()) {
            // Reports only when a plan existed, so clearing nothing stays silent.
            boolean hadPlan = startPoint != null;
            clearPlan();
            if (hadPlan) {
                actionBar(client, "Plan cleared.", class_124.field_1080);
            }
        }
    }

    private void addAimedPoint(class_310 client) {
        // Only a class_3965 hit whose method_17783 is field_1332 is accepted as a selection.
        if (!(client.field_1765 instanceof class_3965 hit)
                || hit.method_17783() != class_239.class_240.field_1332) {
            actionBar(client, "Aim at a block, then press " + keyName(selectKey) + ".", class_124.field_1061);
            return;
        }
        class_2338 selected = hit.method_17777().method_10062();
        if (!isChunkLoaded(client, selected)) {
            actionBar(client, "That point is not loaded.", class_124.field_1061);
            return;
        }

        // The first accepted selection becomes the start and adds no segment.
        if (startPoint == null) {
            startPoint = selected;
            rebuildPreview();
            actionBar(
                    client,
                    "Start selected | " + keyName(selectKey) + ": straight | "
                            + keyName(curveKey) + ": curve | "
                            + keyName(undoKey) + ": undo | "
                            + keyName(clearKey) + ": clear",
                    class_124.field_1075
            );
            return;
        }

        // Checked before both modes, so no curve guide can be picked once 32 segments exist.
        if (segments.size() >= MAX_SEGMENTS) {
            actionBar(client, "A plan may contain at most " + MAX_SEGMENTS + " segments.", class_124.field_1061);
            return;
        }

        if (curveArmed) {
            addCurvePoint(client, selected);
        } else {
            addStraightEndpoint(client, selected);
        }
    }

    private void addStraightEndpoint(class_310 client, class_2338 selected) {
        class_2338 segmentStart = currentEndpoint();
        String error = validateCommonPoint(client, segmentStart, selected);
        if (error == null) {
            int dx = selected.method_10263() - segmentStart.method_10263();
            int dz = selected.method_10260() - segmentStart.method_10260();
            // A change on both axes is a diagonal, which straight segments refuse; otherwise span
            // is the distance along the single changed axis.
            if (dx != 0 && dz != 0) {
                error = "Straight segments must align on X or Z. Press "
                        + keyName(curveKey) + " for a curve.";
            } else {
                int span = Math.abs(dx) + Math.abs(dz);
                // Span 1 would put the two points side by side with no clear block.
                if (span < 2) {
                    error = "Leave at least one clear block between neighboring path points.";
                } else if (span > LayoutPlanner.MAX_SPAN) {
                    error = "A straight segment may be at most 256 blocks long.";
                }
            }
        }
        if (error != null) {
            actionBar(client, error, class_124.field_1061);
            return;
        }

        segments.add(PlanSegment.straight(segmentStart, selected));
        rebuildPreview();
        showPlanSummary(client);
    }

    private void addCurvePoint(class_310 client, class_2338 selected) {
        class_2338 segmentStart = currentEndpoint();
        String error = validateCommonPoint(client, segmentStart, selected);
        if (error != null) {
            actionBar(client, error, class_124.field_1061);
            return;
        }

        // The first selection while armed only records the guide; the segment is added on the next
        // selection.
        if (curveGuide == null) {
            curveGuide = selected;
            actionBar(
                    client,
                    "Curve guide selected (pink). Aim at the curve end and press "
                            + keyName(selectKey) + ".",
                    class_124.field_1076
            );
            return;
        }

        if (selected.equals(curveGuide)) {
            actionBar(client, "Curve guide and end must be different blocks.", class_124.field_1061);
            return;
        }
        // ArcPlanner.plan runs here to reject geometry it refuses, such as a collinear guide or an
        // arc that is too short or too long, and its message is shown before anything is stored.
        try {
            ArcPlanner.plan(toGrid(segmentStart), toGrid(curveGuide), toGrid(selected), targetGap);
        } catch (IllegalArgumentException exception) {
            actionBar(client, exception.getMessage(), class_124.field_1061);
            return;
        }

        segments.add(PlanSegment.curve(segmentStart, curveGuide, selected));
        // Finishing a curve disarms it, so the next selection is straight unless the curve key is
        // pressed again.
        curveGuide = null;
        curveArmed = false;
        rebuildPreview();
        showPlanSummary(client);
    }

    private String validateCommonPoint(
            class_310 client,
            class_2338 segmentStart,
            class_2338 selected
    ) {
        // An unloaded previous point clears the whole plan before the error is returned.
        if (!isChunkLoaded(client, segmentStart)) {
            clearPlan();
            return "The previous path point is no longer loaded. Start again.";
        }
        if (selected.equals(segmentStart)) {
            return "Choose a different block.";
        }
        if (selected.method_10264() != segmentStart.method_10264()) {
            return "Every point in a segment must be on the same Y level.";
        }
        return null;
    }

    private void adjustTargetGap(class_310 client, int change) {
        // Clamping first lets a press at a limit show up as no change, for example gap 32 plus 1
        // stays 32.
        int updated = Math.clamp(targetGap + change, LayoutPlanner.MIN_TARGET_GAP, LayoutPlanner.MAX_TARGET_GAP);
        if (updated == targetGap) {
            actionBar(
                    client,
                    "Target gap is already at its " + (change > 0 ? "maximum." : "minimum."),
                    class_124.field_1080
            );
            return;
        }

        targetGap = updated;
        // Replanning applies the new gap to every existing segment, not only to later ones.
        rebuildPreview();
        String suffix = segments.isEmpty() ? "Select a start block with P." : segments.size() + " segment(s) updated.";
        actionBar(
                client,
                "Target gap: " + targetGap + " clear blocks | " + spacingKeys() + " | " + suffix,
                class_124.field_1075
        );
    }

    private void toggleCurve(class_310 client) {
        if (startPoint == null) {
            actionBar(
                    client,
                    "Select the path start with " + keyName(selectKey) + " before adding a curve.",
                    class_124.field_1080
            );
            return;
        }
        // Toggling in either direction discards any pending guide.
        curveArmed = !curveArmed;
        curveGuide = null;
        if (curveArmed) {
            actionBar(
                    client,
                    "Curve armed | " + keyName(selectKey) + ": guide, then end | "
                            + keyName(curveKey) + ": cancel",
                    class_124.field_1076
            );
        } else {
            actionBar(
                    client,
                    "Curve cancelled. " + keyName(selectKey) + " adds a straight segment.",
                    class_124.field_1080
            );
        }
    }

    private void undo(class_310 client) {
        // Undo removes the most recent state first: a pending guide, then an armed curve, then the
        // last segment, then the start point.
        if (curveGuide != null) {
            curveGuide = null;
            actionBar(client, "Curve guide removed. Select a new guide with P.", class_124.field_1080);
            return;
        }
        if (curveArmed) {
            curveArmed = false;
            actionBar(client, "Curve cancelled.", class_124.field_1080);
            return;
        }
        if (!segments.isEmpty()) {
            segments.removeLast();
            // Replanning drops the removed segment's pillars from the preview.
            rebuildPreview();
            actionBar(
                    client,
                    "Last segment removed | " + segments.size() + " segment(s) remain.",
                    class_124.field_1080
            );
            return;
        }
        if (startPoint != null) {
            clearPlan();
            actionBar(client, "Start point removed.", class_124.field_1080);
        } else {
            actionBar(client, "Nothing to undo.", class_124.field_1080);
        }
    }

    private void rebuildPreview() {
        // Without a start there is nothing to draw, so all preview state is emptied.
        if (startPoint == null) {
            previewPillars = List.of();
            controlPoints = List.of();
            lastSegmentSummary = "";
            return;
        }

        // Insertion-ordered sets drop repeats, such as each segment's start, which equals the
        // previous segment's end.
        Set<class_2338> pillars = new LinkedHashSet<>();
        Set<class_2338> controls = new LinkedHashSet<>();
        controls.add(startPoint);
        lastSegmentSummary = "";

        for (PlanSegment segment : segments) {
            SegmentResult result = SegmentPlanner.plan(segment, targetGap);
            pillars.addAll(result.positions());
            controls.add(segment.start());
            controls.add(segment.end());
            // After the loop this holds the last segment's summary, which showPlanSummary reports.
            lastSegmentSummary = result.summary();
        }

        // The copies become the new immutable lists that the render callback reads.
        previewPillars = List.copyOf(pillars);
        controlPoints = List.copyOf(controls);
    }

    private void showPlanSummary(class_310 client) {
        actionBar(
                client,
                segments.size() + " segment(s) | target gap " + targetGap
                        + " | last: " + lastSegmentSummary + " | "
                        + spacingKeys(),
                class_124.field_1075
        );
    }

    private class_2338 currentEndpoint() {
        // New segments chain from the last segment's end, or from the start when there are none.
        return segments.isEmpty() ? startPoint : segments.getLast().end();
    }

    private static GridPoint toGrid(class_2338 position) {
        return new GridPoint(position.method_10263(), position.method_10260());
    }

    private static int axisDistance(class_2338 first, class_2338 second) {
        return Math.abs(second.method_10263() - first.method_10263())
                + Math.abs(second.method_10260() - first.method_10260());
    }

    private static boolean isChunkLoaded(class_310 client, class_2338 position) {
        // The >> 4 shifts turn block x and z into 16-block chunk coordinates for method_8393,
        // rounding negatives down.
        return client.field_1687 != null
                && client.field_1687.method_8393(position.method_10263() >> 4, position.method_10260() >> 4);
    }

    private static void actionBar(class_310 client, String text, class_124 color) {
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                    class_2561.method_43470(PREFIX + text).method_27692(color),
                    true
            );
        }
    }

    private String spacingKeys() {
        return keyName(widerKey) + " wider, " + keyName(tighterKey) + " tighter";
    }

    private static String keyName(class_304 binding) {
        return binding.method_16007().getString();
    }

    /**
     * Resets every plan field except targetGap, so the chosen spacing survives a clear.
     */
    private void clearPlan() {
        startPoint = null;
        segments.clear();
        curveArmed = false;
        curveGuide = null;
        previewPillars = List.of();
        controlPoints = List.of();
        lastSegmentSummary = "";
    }
}
