/*
 * Validated spacing of pillars along one straight span, with a label for its clear-gap range.
 */
package dev.oblatia;

import java.util.List;

/**
 * @param offsets integer block coordinates starting at 0 and ending at {@code span}
 * @param exact true when every neighboring gap is identical
 */
public record PillarLayout(
        int span,
        int pillarCount,
        List<Integer> offsets,
        int minimumGap,
        int maximumGap,
        boolean exact
) {
    public PillarLayout {
        // Copying the offsets keeps the record unaffected by later changes to the caller's list.
        offsets = List.copyOf(offsets);
        if (span < 2) {
            throw new IllegalArgumentException("span must be at least two blocks");
        }
        if (pillarCount < 2 || offsets.size() != pillarCount) {
            throw new IllegalArgumentException("offset count must match the pillar count");
        }
        if (offsets.getFirst() != 0 || offsets.getLast() != span) {
            throw new IllegalArgumentException("the first and last pillars must be the selected endpoints");
        }
        // Gaps may differ by at most one block, matching how LayoutPlanner spreads the remainder.
        if (minimumGap < 1 || maximumGap < minimumGap || maximumGap - minimumGap > 1) {
            throw new IllegalArgumentException("clear gaps must be positive and differ by at most one block");
        }
        if (exact != (minimumGap == maximumGap)) {
            throw new IllegalArgumentException("exact flag does not match the gap range");
        }
    }

    public String gapLabel() {
        // Example: gaps of 2 and 3 give "2-3-block gaps", and equal gaps of 5 give "5-block gaps".
        return exact
                ? minimumGap + "-block gaps"
                : minimumGap + "-" + maximumGap + "-block gaps";
    }
}
