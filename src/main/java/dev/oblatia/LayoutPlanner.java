/*
 * Enumerates ways to place pillars along a straight span so that clear gaps are equal or differ by
 * one block, and picks the one nearest a target gap. layoutsForSpan builds one PillarLayout per
 * pillar count, spreading leftover blocks symmetrically through distributeRemainder;
 * closestLayoutIndex scores each layout by its average gap, then breaks ties by exactness and
 * pillar count.
 */
package dev.oblatia;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class LayoutPlanner {
    public static final int MAX_SPAN = 256;
    public static final int MAX_PILLARS = 129;
    public static final int MIN_TARGET_GAP = 1;
    public static final int MAX_TARGET_GAP = 32;

    private static final int PREFERRED_CLEAR_GAP = 5;

    private LayoutPlanner() {
    }

    public static List<PillarLayout> layoutsForSpan(int span) {
        if (span < 2 || span > MAX_SPAN) {
            throw new IllegalArgumentException("span must be between 2 and 256");
        }
        List<PillarLayout> layouts = new ArrayList<>();
        int maximumPillars = Math.min(MAX_PILLARS, span + 1);

        for (int pillarCount = 2; pillarCount <= maximumPillars; pillarCount++) {
            int intervalCount = pillarCount - 1;
            int baseInterval = span / intervalCount;
            int remainder = span % intervalCount;
            // An interval under 2 leaves no clear block, and larger pillar counts only shrink the
            // interval, so the loop stops here.
            if (baseInterval < 2) {
                break;
            }

            // Example: span 10 with 4 pillars gives 3 intervals of base 3 and remainder 1; the
            // middle interval takes the extra block, so offsets are 0, 3, 7, 10 with gaps of 2 to
            // 3.
            boolean[] longIntervals = distributeRemainder(intervalCount, remainder);
            List<Integer> offsets = new ArrayList<>(pillarCount);
            offsets.add(0);
            int offset = 0;
            for (boolean longInterval : longIntervals) {
                offset += baseInterval + (longInterval ? 1 : 0);
                offsets.add(offset);
            }

            // A clear gap is one less than its interval because a pillar occupies one block.
            int minimumGap = baseInterval - 1;
            int maximumGap = minimumGap + (remainder == 0 ? 0 : 1);
            layouts.add(new PillarLayout(
                    span,
                    pillarCount,
                    offsets,
                    minimumGap,
                    maximumGap,
                    remainder == 0
            ));
        }
        return List.copyOf(layouts);
    }

    public static int preferredLayoutIndex(List<PillarLayout> layouts) {
        return closestLayoutIndex(layouts, PREFERRED_CLEAR_GAP);
    }

    public static PillarLayout layoutClosestToGap(int span, int targetGap) {
        List<PillarLayout> layouts = layoutsForSpan(span);
        return layouts.get(closestLayoutIndex(layouts, targetGap));
    }

    private static int closestLayoutIndex(List<PillarLayout> layouts, int targetGap) {
        if (layouts.isEmpty()) {
            throw new IllegalArgumentException("at least one layout is required");
        }
        if (targetGap < MIN_TARGET_GAP || targetGap > MAX_TARGET_GAP) {
            throw new IllegalArgumentException("target gap must be between 1 and 32");
        }

        // Equal scores favor exact layouts, since the reversed Boolean order puts true first, then
        // fewer pillars. Example: span 12 with target 5 scores 3 pillars at 0, because the average
        // gap is 12 / 2 - 1 = 5.
        return layouts.stream()
                .min(Comparator
                        .comparingDouble((PillarLayout layout) -> preferenceScore(layout, targetGap))
                        .thenComparing(Comparator.comparing(PillarLayout::exact).reversed())
                        .thenComparingInt(PillarLayout::pillarCount))
                .map(layouts::indexOf)
                .orElseThrow();
    }

    private static double preferenceScore(PillarLayout layout, int targetGap) {
        double averageInterval = (double) layout.span() / (layout.pillarCount() - 1);
        double averageGap = averageInterval - 1.0;
        // The 0.05 penalty makes an uneven layout lose to an exact one at the same distance from
        // the target.
        return Math.abs(averageGap - targetGap) + (layout.exact() ? 0.0 : 0.05);
    }

    private static boolean[] distributeRemainder(int intervalCount, int remainder) {
        boolean[] result = new boolean[intervalCount];
        if (remainder == 0) {
            return result;
        }

        int remaining = remainder;
        // With odd counts of both, the single middle interval takes one extra block so the rest
        // can go in mirrored pairs.
        if ((intervalCount & 1) == 1 && (remaining & 1) == 1) {
            result[intervalCount / 2] = true;
            remaining--;
        }

        int pairSlots = intervalCount / 2;
        int selectedPairs = remaining / 2;
        for (int pair = 0; pair < selectedPairs; pair++) {
            // Pairs are spread across the first half and mirrored into the second; for example, 4
            // intervals with remainder 2 mark slots 1 and 2.
            int slot = (int) Math.floor((pair + 0.5) * pairSlots / selectedPairs);
            slot = Math.min(slot, pairSlots - 1);
            result[slot] = true;
            result[intervalCount - 1 - slot] = true;
        }

        // An odd block can remain here only when intervalCount is even; it goes to the nearest
        // free slot at or left of center.
        if ((remaining & 1) == 1) {
            int centerLeft = (intervalCount - 1) / 2;
            int selected = -1;
            for (int distance = 0; distance < intervalCount && selected < 0; distance++) {
                int candidate = centerLeft - distance;
                if (candidate >= 0 && !result[candidate]) {
                    selected = candidate;
                }
            }
            result[selected] = true;
        }
        return result;
    }
}
