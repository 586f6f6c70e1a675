/*
 * Immutable arc plan result holding ordered pillar positions, radius and arc length; the
 * constructor copies the list and rejects fewer than two positions or non-finite, non-positive
 * geometry.
 */
package dev.oblatia;

import java.util.List;

public record ArcLayout(List<GridPoint> positions, double radius, double arcLength) {
    public ArcLayout {
        positions = List.copyOf(positions);
        if (positions.size() < 2) {
            throw new IllegalArgumentException("an arc needs at least two distinct pillar positions");
        }
        if (!Double.isFinite(radius) || radius <= 0.0 || !Double.isFinite(arcLength)
                || arcLength <= 0.0) {
            throw new IllegalArgumentException("arc geometry must be finite and positive");
        }
    }
}
