/*
 * Drives the mod end to end through HostExample. Each test types host commands (aim at a block,
 * press a key, unload a chunk, leave the world, render) and compares the chat lines or outlines
 * the host reports with exact expected strings. The run helper joins the lines of several commands
 * in order. The said helper builds the single coloured line the host prints for one mod message. A
 * fresh host is built before every test, so key presses, plan state and the target gap start anew
 * each time.
 */
package dev.oblatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import example.HostExample;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_304;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of the mod, loaded from fabric.mod.json and driven through the host's callbacks. */
class JobsTest {
    /**
     * Help line that follows a successful start selection, listing the keys for straight, curve,
     * undo and clear.
     */
    private static final String START = "Start selected | P: straight | C: curve | U: undo | O: clear";
    /**
     * Appended to each status line after a segment is added or the gap changes, naming the keys
     * that widen or tighten the target gap.
     */
    private static final String KEYS = " | G wider, K tighter";

    private HostExample host;

    @BeforeEach
    void load() throws Exception {
        // HostExample's constructor empties the shared key and event lists before loading the
        // entrypoints, so building it here keeps registrations from earlier tests out of this one.
        host = new HostExample();
    }

    /**
     * Only a press ticks the mod, so in a sequence such as aim then press, the lines returned are
     * those the press made the mod send.
     */
    private List<String> run(String... commands) {
        List<String> printed = new ArrayList<>();
        for (String command : commands) {
            printed.addAll(host.run(command));
        }
        return printed;
    }

    /**
     * Matches HostExample's format: the message text, then its colour name in brackets, behind the
     * mod's chat prefix.
     */
    private static List<String> said(String color, String text) {
        return List.of("[OblaTia] " + text + " [" + color + "]");
    }

    @Test
    void loadRegistersSixNamedKeysAndBothCallbacks() throws IOException {
        // The list keeps the order in which the mod registered its bindings; class_304 here names
        // each binding by the character of its key code.
        List<class_304> bindings = KeyBindingHelper.registered();
        assertEquals(List.of("P", "G", "K", "C", "U", "O"),
                bindings.stream().map(binding -> binding.method_16007().getString()).toList());
        JsonObject names = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/oblatia/lang/en_us.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // Exactly six language entries, one per binding, so a seventh entry or a missing key both
        // fail.
        assertEquals(6, names.size());
        bindings.forEach(binding -> assertTrue(names.has(binding.translationKey), binding.translationKey));
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
        assertEquals(1, WorldRenderEvents.BEFORE_DEBUG_RENDER.listeners().size());
    }

    @Test
    void startBlockNeedsAnAimedLoadedBlock() {
        assertEquals(said("RED", "Aim at a block, then press P."), run("aim none", "press P"));
        // Block x -5 falls in chunk -1 (floor of -5/16) and z 3 in chunk 0, so the aimed point
        // lies in the unloaded chunk.
        assertEquals(said("RED", "That point is not loaded."), run("unload -1 0", "aim -5 64 3", "press P"));
        assertEquals(said("AQUA", START), run("aim 3 64 5", "press P"));
    }

    @Test
    void straightSegmentsChainFromTheLastEnd() {
        run("aim 0 64 0", "press P");
        // Span 12 with target gap 5 gives pillars at offsets 0, 6 and 12, leaving 5 clear blocks
        // between each.
        assertEquals(said("AQUA", "1 segment(s) | target gap 5 | last: 3 pillars, 5-block gaps (exact)" + KEYS),
                run("aim 0 64 12", "press P"));
        // From the last end (0,64,12) to (3,64,0) both X and Z change, so the straight is refused
        // and the count stays at 1.
        assertEquals(said("RED", "Straight segments must align on X or Z. Press C for a curve."),
                run("aim 3 64 0", "press P"));
        // The segment starts from (0,64,12), not from the refused point: span 10 gives offsets 0,
        // 5 and 10 with 4 clear blocks.
        assertEquals(said("AQUA", "2 segment(s) | target gap 5 | last: 3 pillars, 4-block gaps (exact)" + KEYS),
                run("aim -10 64 12", "press P"));
    }

    @Test
    void straightEndpointErrors() {
        run("aim 0 64 0", "press P");
        // The aim still points at the start block, so the new endpoint equals the previous one.
        assertEquals(said("RED", "Choose a different block."), run("press P"));
        assertEquals(said("RED", "Every point in a segment must be on the same Y level."), run("aim 0 65 8", "press P"));
        // (0,64,-1) touches the start with no block between them.
        assertEquals(said("RED", "Leave at least one clear block between neighboring path points."),
                run("aim 0 64 -1", "press P"));
        // 257 blocks along X is one past the limit, while 256 on the next line is accepted with a
        // single status line.
        assertEquals(said("RED", "A straight segment may be at most 256 blocks long."), run("aim 257 64 0", "press P"));
        assertEquals(1, run("aim 256 64 0", "press P").size());
        // Block x 256 lies in chunk 16, so unloading chunk (16,0) takes away the last accepted end
        // before the next press.
        assertEquals(said("RED", "The previous path point is no longer loaded. Start again."),
                run("unload 16 0", "aim 256 64 40", "press P"));
        assertEquals(List.of(), run("render"));
    }

    @Test
    void aPlanHoldsAtMost32Segments() {
        run("aim 0 64 0", "press P");
        for (int segment = 1; segment <= 32; segment++) {
            // Ends alternate between z 2 and z 0, each a span of 2 with one clear block, so 32
            // presses add 32 valid segments.
            run("aim 0 64 " + (segment % 2 * 2), "press P");
        }
        assertEquals(said("RED", "A plan may contain at most 32 segments."), run("aim 0 64 8", "press P"));
    }

    @Test
    void curveAfterAStraightThroughItsGuide() {
        run("aim 0 64 0", "press P", "aim 0 64 12", "press P");
        assertEquals(said("LIGHT_PURPLE", "Curve armed | P: guide, then end | C: cancel"), run("press C"));
        // (4,64,16) is off the line of the first segment, so it is accepted as the guide.
        assertEquals(said("LIGHT_PURPLE", "Curve guide selected (pink). Aim at the curve end and press P."),
                run("aim 4 64 16", "press P"));
        // Pressing again without moving the aim offers the guide block as the end.
        assertEquals(said("RED", "Curve guide and end must be different blocks."), run("press P"));
        assertEquals(said("AQUA", "2 segment(s) | target gap 5 | last: 3 pillars on ~13-block curve (approx.)" + KEYS),
                run("aim 8 64 12", "press P"));
        // A straight from the curve's end (8,64,12) to (8,64,4) spans 8; 3 pillars would leave 3
        // clear blocks, as far from 5 as 7 is, and the tie goes to fewer pillars.
        assertEquals(said("AQUA", "3 segment(s) | target gap 5 | last: 2 pillars, 7-block gaps (exact)" + KEYS),
                run("aim 8 64 4", "press P"));
    }

    @Test
    void curveMistakesAndCancel() {
        assertEquals(said("GRAY", "Select the path start with P before adding a curve."), run("press C"));
        // The guide (0,64,4) is accepted at first; only the end (0,64,8) shows that all three
        // points lie on one line.
        run("aim 0 64 0", "press P", "press C", "aim 0 64 4", "press P");
        assertEquals(said("RED", "The curve guide must not lie on the straight start-to-end line."),
                run("aim 0 64 8", "press P"));
        assertEquals(said("GRAY", "Curve cancelled. P adds a straight segment."), run("press C"));
        // After cancelling, the aim is still at (0,64,8), so P adds a straight of span 8: 2
        // pillars with 7 clear blocks.
        assertEquals(said("AQUA", "1 segment(s) | target gap 5 | last: 2 pillars, 7-block gaps (exact)" + KEYS),
                run("press P"));
    }

    @Test
    void targetGapReplansEverySegmentWithinItsBounds() {
        // G raises the default 5 to 6 even before any plan exists.
        assertEquals(said("AQUA", "Target gap: 6 clear blocks" + KEYS + " | Select a start block with P."),
                run("press G"));
        run("aim 0 64 0", "press P", "aim 0 64 12", "press P");
        // Four presses take the gap from 6 down to 2; the fifth, below, reaches 1 and replans the
        // one segment.
        run("press K", "press K", "press K", "press K");
        assertEquals(said("AQUA", "Target gap: 1 clear blocks" + KEYS + " | 1 segment(s) updated."), run("press K"));
        assertEquals(said("GRAY", "Target gap is already at its minimum."), run("press K"));
        // With gap 1 the span of 12 holds a pillar every second block; the five inner pillars come
        // first in one colour, then the two endpoints in another.
        assertEquals(List.of("outline 0 64 2 FF38D5F5", "outline 0 64 4 FF38D5F5", "outline 0 64 6 FF38D5F5",
                "outline 0 64 8 FF38D5F5", "outline 0 64 10 FF38D5F5", "outline 0 64 0 FFFFB83D",
                "outline 0 64 12 FFFFB83D"), run("render"));
        // 31 presses take the gap from 1 to 32, so the next press meets the maximum.
        for (int gap = 2; gap <= 32; gap++) {
            run("press G");
        }
        assertEquals(said("GRAY", "Target gap is already at its maximum."), run("press G"));
    }

    @Test
    void undoStepsBackOneLevelAPress() {
        run("aim 0 64 0", "press P", "aim 0 64 12", "press P", "press C", "aim 4 64 16", "press P");
        assertEquals(said("GRAY", "Curve guide removed. Select a new guide with P."), run("press U"));
        assertEquals(said("GRAY", "Curve cancelled."), run("press U"));
        assertEquals(said("GRAY", "Last segment removed | 0 segment(s) remain."), run("press U"));
        assertEquals(said("GRAY", "Start point removed."), run("press U"));
        assertEquals(said("GRAY", "Nothing to undo."), run("press U"));
    }

    @Test
    void clearDropsThePlanAndKeepsTheGap() {
        // With no plan, clear sends nothing at all.
        assertEquals(List.of(), run("press O"));
        // G sets the gap to 6 before the plan is built, and clearing must not reset it.
        run("press G", "aim 0 64 0", "press P", "aim 0 64 14", "press P");
        assertEquals(said("GRAY", "Plan cleared."), run("press O"));
        assertEquals(List.of(), run("render"));
        run("aim 0 64 0", "press P");
        // Span 14 with gap 6: pillars at 0, 7 and 14, each 6 clear blocks apart.
        assertEquals(said("AQUA", "1 segment(s) | target gap 6 | last: 3 pillars, 6-block gaps (exact)" + KEYS),
                run("aim 14 64 0", "press P"));
    }

    @Test
    void previewOutlinesPillarsControlPointsAndGuide() {
        assertEquals(List.of(), run("render"));
        run("aim 0 64 0", "press P", "aim 0 64 -12", "press P", "press C", "aim 4 64 -16", "press P");
        // Span 12 toward negative Z gives an inner pillar at -6; the guide of the armed curve is
        // outlined last, in a third colour.
        assertEquals(List.of("outline 0 64 -6 FF38D5F5", "outline 0 64 0 FFFFB83D", "outline 0 64 -12 FFFFB83D",
                "outline 4 64 -16 FFFF5CE1"), run("render"));
    }

    @Test
    void leavingTheWorldDropsThePlan() {
        run("aim 0 64 0", "press P", "aim 0 64 12", "press P");
        // Nothing is drawn after the leave tick and undo then finds nothing, so the plan does not
        // survive a tick spent outside a world.
        assertEquals(List.of(), run("leave", "render"));
        assertEquals(said("GRAY", "Nothing to undo."), run("press U"));
    }
}
