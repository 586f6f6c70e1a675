/*
 * Calls the planners directly: LayoutPlanner for pillar layouts along a straight span, ArcPlanner
 * for grid positions along a circle through three points, PillarLayout's own checks, and
 * SegmentPlanner, which turns a straight or curved segment of block positions into placed
 * positions and a summary. Invalid input is checked by exact IllegalArgumentException messages,
 * and offsets and positions by exact lists, so any change to rounding or tie-breaking shows up
 * here.
 */
package dev.oblatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashSet;
import java.util.List;

import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

/** The planning calls a caller makes (job 10), then the rules the jobs rest on. */
class PlanningRulesTest {
    /**
     * Offsets of every layout for the span, in the order checked below, from 2 pillars up, so
     * index i holds i+2 pillars.
     */
    private static List<List<Integer>> offsets(int span) {
        return LayoutPlanner.layoutsForSpan(span).stream().map(PillarLayout::offsets).toList();
    }

    private static void assertRejected(String message, Runnable call) {
        // Passes only if the call throws IllegalArgumentException with exactly this message.
        assertEquals(message, assertThrows(IllegalArgumentException.class, call::run).getMessage());
    }

    @Test
    void planningCallsForACaller() {
        List<PillarLayout> layouts = LayoutPlanner.layoutsForSpan(12);
        // 7 pillars split 12 into six intervals of 2, one clear block each; 8 pillars would need
        // an interval of 1.
        assertEquals(List.of(2, 3, 4, 5, 6, 7), layouts.stream().map(PillarLayout::pillarCount).toList());
        assertEquals(1, LayoutPlanner.preferredLayoutIndex(layouts));
        assertEquals("5-block gaps", layouts.get(1).gapLabel());
        // Span 10 with 4 pillars splits 3, 3, 4, leaving 2, 2 and 3 clear blocks, about 2.33 on
        // average; 5 pillars leave 1 or 2, 1.5 on average, further from 2.
        assertEquals("2-3-block gaps", LayoutPlanner.layoutClosestToGap(10, 2).gapLabel());
        ArcLayout arc = ArcPlanner.plan(new GridPoint(0, 0), new GridPoint(2, 2), new GridPoint(4, 0), 1);
        // The three points lie on a circle with centre (2,0) and radius 2, and the arc through the
        // guide is half of it, 2π long.
        assertEquals(2.0, arc.radius(), 1e-9);
        assertEquals(2 * Math.PI, arc.arcLength(), 1e-9);
        assertRejected("span must be between 2 and 256", () -> LayoutPlanner.layoutsForSpan(1));
        assertRejected("span must be between 2 and 256", () -> LayoutPlanner.layoutsForSpan(257));
        assertRejected("target gap must be between 1 and 32", () -> LayoutPlanner.layoutClosestToGap(12, 0));
        assertRejected("target gap must be between 1 and 32", () -> LayoutPlanner.layoutClosestToGap(12, 33));
        assertRejected("at least one layout is required", () -> LayoutPlanner.preferredLayoutIndex(List.of()));
        // ArcPlanner checks the gap bound with its own message, not LayoutPlanner's.
        assertRejected("Target gap is outside the supported range.",
                () -> ArcPlanner.plan(new GridPoint(0, 0), new GridPoint(2, 2), new GridPoint(4, 0), 33));
    }

    @Test
    void remainderIsSpreadSymmetricallyAndLayoutsStopAtOneClearBlock() {
        // Odd interval count, odd remainder: the middle interval; pairs mirror about the middle.
        assertEquals(List.of(0, 3, 7, 10), offsets(10).get(2));
        // Span 14 in four intervals of 3 leaves 2 over, which goes to the middle two: 3, 4, 4, 3.
        assertEquals(List.of(0, 3, 7, 11, 14), offsets(14).get(3));
        // Even interval count, odd remainder: the extra block goes left of the middle.
        assertEquals(List.of(0, 3, 7, 10, 13), offsets(13).get(3));
        // Span 15 in four intervals of 3 leaves 3 over, giving intervals 4, 4, 4, 3.
        assertEquals(List.of(0, 4, 8, 12, 15), offsets(15).get(3));
        // 5 intervals of 2 leave one clear block each; 6 would leave none.
        assertEquals(List.of(0, 2, 4, 6, 8, 10), offsets(10).getLast());
        // Span 256 gives pillar counts from 2 to 129; 129 pillars make 128 intervals of 2.
        assertEquals(128, offsets(256).size());
    }

    @Test
    void closestLayoutAndItsTieBreaks() {
        // 3.5 clear blocks on average (uneven) are closer to 3 than 2 exact ones.
        assertEquals(3, LayoutPlanner.layoutClosestToGap(9, 3).pillarCount());
        // Gaps 5 and 3 are equally far from 4: fewer pillars win.
        assertEquals(3, LayoutPlanner.layoutClosestToGap(12, 4).pillarCount());
    }

    @Test
    void arcPassesTheGuideEitherWayRound() {
        GridPoint start = new GridPoint(0, 0);
        GridPoint end = new GridPoint(4, 0);
        // A target gap of 1 over an arc of length 2π gives two inner grid positions; mirroring the
        // guide across the start-to-end line mirrors them.
        assertEquals(List.of(start, new GridPoint(1, 2), new GridPoint(3, 2), end),
                ArcPlanner.plan(start, new GridPoint(2, 2), end, 1).positions());
        assertEquals(List.of(start, new GridPoint(1, -2), new GridPoint(3, -2), end),
                ArcPlanner.plan(start, new GridPoint(2, -2), end, 1).positions());
        // The long way round: no position twice, start first and end last.
        List<GridPoint> longWay = ArcPlanner.plan(start, new GridPoint(1, 3), new GridPoint(-1, 1), 1).positions();
        // A set of the positions is as large as the list only if no grid point repeats.
        assertEquals(longWay.size(), new HashSet<>(longWay).size());
        assertEquals(List.of(start, new GridPoint(-1, 1)), List.of(longWay.getFirst(), longWay.getLast()));
    }

    @Test
    void arcRejectsRepeatedOrCollinearPointsAndOverlongArcs() {
        GridPoint start = new GridPoint(0, 0);
        assertRejected("Curve start, guide and end must be different blocks.",
                () -> ArcPlanner.plan(start, start, new GridPoint(4, 0), 5));
        assertRejected("The curve guide must not lie on the straight start-to-end line.",
                () -> ArcPlanner.plan(start, new GridPoint(9, 0), new GridPoint(4, 0), 5));
        // Guide (82,82) and end (164,0) put the circle's centre at (82,0) with radius 82, so the
        // half circle is 82π, about 257.6 blocks, past 256.
        assertRejected("The curved segment may be at most 256 blocks long.",
                () -> ArcPlanner.plan(start, new GridPoint(82, 82), new GridPoint(164, 0), 5));
        // One block smaller, 81π is about 254.5 and passes.
        assertEquals(81 * Math.PI, ArcPlanner.plan(start, new GridPoint(81, 81), new GridPoint(162, 0), 5).arcLength(), 1e-9);
    }

    @Test
    void pillarLayoutChecks() {
        // One block of span cannot hold two pillars with a gap between them.
        assertRejected("span must be at least two blocks", () -> new PillarLayout(1, 2, List.of(0, 1), 1, 1, true));
        assertRejected("offset count must match the pillar count", () -> new PillarLayout(4, 3, List.of(0, 4), 3, 3, true));
        // Offsets must run from 0 to the span, so 3 as the last offset of span 4 fails.
        assertRejected("the first and last pillars must be the selected endpoints",
                () -> new PillarLayout(4, 2, List.of(0, 3), 3, 3, true));
        // Offsets 0 and 4 leave 3 clear blocks, so a stated range of 0 to 0 is refused; the range
        // 1 to 7 in the next check differs by more than one.
        assertRejected("clear gaps must be positive and differ by at most one block",
                () -> new PillarLayout(4, 2, List.of(0, 4), 0, 0, true));
        assertRejected("clear gaps must be positive and differ by at most one block",
                () -> new PillarLayout(10, 3, List.of(0, 2, 10), 1, 7, false));
        // The same layout with range 3 to 3 is exact, so the flag false does not match.
        assertRejected("exact flag does not match the gap range", () -> new PillarLayout(4, 2, List.of(0, 4), 3, 3, false));
    }

    @Test
    void segmentPlannerFollowsNegativeAxesAndKeepsTheStartHeight() {
        class_2338 start = new class_2338(0, 70, 0);
        // Span 12 along negative X with gap 5 puts the inner pillar at -6, as on the positive
        // axis.
        assertEquals(List.of(start, new class_2338(-6, 70, 0), new class_2338(-12, 70, 0)),
                SegmentPlanner.plan(PlanSegment.straight(start, new class_2338(-12, 70, 0)), 5).positions());
        assertEquals(List.of(start, new class_2338(0, 70, -6), new class_2338(0, 70, -12)),
                SegmentPlanner.plan(PlanSegment.straight(start, new class_2338(0, 70, -12)), 5).positions());
        SegmentResult curve = SegmentPlanner.plan(
                PlanSegment.curve(start, new class_2338(2, 75, 2), new class_2338(4, 80, 0)), 1);
        // The guide at Y 75 and the end at Y 80 are placed at the start's Y 70, and with gap 1 the
        // positions match the ArcPlanner case above.
        assertEquals(List.of(start, new class_2338(1, 70, 2), new class_2338(3, 70, 2), new class_2338(4, 70, 0)),
                curve.positions());
        // Arc length 2π, about 6.28, is summarised as ~6 and marked approx., unlike the exact
        // straight layouts.
        assertEquals("4 pillars on ~6-block curve (approx.)", curve.summary());
    }
}
