/*
 * Fits the circle through three distinct grid points, picks the direction around it that passes
 * the guide, and spaces pillar positions evenly by angle along that arc. plan checks its inputs,
 * derives center and radius, chooses a signed sweep from start to end, turns the target clear gap
 * into an interval count and rounds interior points to the grid, returning an ArcLayout that
 * begins at start and ends at end.
 */
package dev.oblatia;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ArcPlanner {
    public static final double MAX_ARC_LENGTH = 256.0;

    private static final double TWO_PI = Math.PI * 2.0;
    /**
     * Tolerance for the collinearity test and for counting a guide that sits at the end angle as
     * inside the sweep.
     */
    private static final double EPSILON = 0.0000001;

    private ArcPlanner() {
    }

    public static ArcLayout plan(
            GridPoint start,
            GridPoint guide,
            GridPoint end,
            int targetGap
    ) {
        if (start.equals(guide) || start.equals(end) || guide.equals(end)) {
            throw new IllegalArgumentException(
                    "Curve start, guide and end must be different blocks."
            );
        }
        if (targetGap < LayoutPlanner.MIN_TARGET_GAP
                || targetGap > LayoutPlanner.MAX_TARGET_GAP) {
            throw new IllegalArgumentException("Target gap is outside the supported range.");
        }

        double startX = start.x();
        double startZ = start.z();
        double guideX = guide.x();
        double guideZ = guide.z();
        double endX = end.x();
        double endZ = end.z();

        // Twice the signed area of the start-guide-end triangle; integer inputs make it an even
        // integer, so a value below EPSILON means collinear points with no circle through them.
        double determinant = 2.0 * (
                startX * (guideZ - endZ)
                        + guideX * (endZ - startZ)
                        + endX * (startZ - guideZ)
        );
        if (Math.abs(determinant) < EPSILON) {
            throw new IllegalArgumentException(
                    "The curve guide must not lie on the straight start-to-end line."
            );
        }

        double startSquared = startX * startX + startZ * startZ;
        double guideSquared = guideX * guideX + guideZ * guideZ;
        double endSquared = endX * endX + endZ * endZ;
        // Circumcenter formula. Example: start (0,0), guide (5,5), end (10,0) give determinant
        // -100, center (5,0) and radius 5.
        double centerX = (
                startSquared * (guideZ - endZ)
                        + guideSquared * (endZ - startZ)
                        + endSquared * (startZ - guideZ)
        ) / determinant;
        double centerZ = (
                startSquared * (endX - guideX)
                        + guideSquared * (startX - endX)
                        + endSquared * (guideX - startX)
        ) / determinant;
        double radius = Math.hypot(startX - centerX, startZ - centerZ);
        if (!Double.isFinite(radius)) {
            throw new IllegalArgumentException("The selected curve is numerically unstable.");
        }

        double startAngle = Math.atan2(startZ - centerZ, startX - centerX);
        double guideAngle = Math.atan2(guideZ - centerZ, guideX - centerX);
        double endAngle = Math.atan2(endZ - centerZ, endX - centerX);

        double counterClockwiseSweep = positiveAngle(endAngle - startAngle);
        double counterClockwiseToGuide = positiveAngle(guideAngle - startAngle);
        // Keeps the counterclockwise sweep if the guide lies within it, otherwise goes the other
        // way with a negative sweep. In the example, start angle π, guide π/2, end 0: the
        // counterclockwise sweep is π but the guide is at 3π/2, so sweep becomes -π.
        double sweep = counterClockwiseToGuide <= counterClockwiseSweep + EPSILON
                ? counterClockwiseSweep
                : counterClockwiseSweep - TWO_PI;

        double arcLength = radius * Math.abs(sweep);
        if (arcLength < 2.0) {
            throw new IllegalArgumentException(
                    "Leave room for at least one clear block along the curve."
            );
        }
        if (arcLength > MAX_ARC_LENGTH) {
            throw new IllegalArgumentException(
                    "The curved segment may be at most 256 blocks long."
            );
        }

        // Each interval covers one pillar plus targetGap clear blocks; the example arc length 5π ≈
        // 15.71 with gap 5 gives round(15.71 / 6) = 3 intervals, capped so pillars never exceed
        // MAX_PILLARS.
        int intervalCount = Math.max(
                1,
                (int) Math.round(arcLength / (targetGap + 1.0))
        );
        intervalCount = Math.min(intervalCount, LayoutPlanner.MAX_PILLARS - 1);

        // Rounded interior points may coincide with each other or an endpoint, and the
        // insertion-ordered set drops repeats; the example yields (3,4) and (8,4).
        Set<GridPoint> uniquePositions = new LinkedHashSet<>();
        for (int interval = 0; interval <= intervalCount; interval++) {
            if (interval == 0) {
                uniquePositions.add(start);
            } else if (interval == intervalCount) {
                uniquePositions.add(end);
            } else {
                double angle = startAngle + sweep * interval / intervalCount;
                uniquePositions.add(new GridPoint(
                        (int) Math.round(centerX + radius * Math.cos(angle)),
                        (int) Math.round(centerZ + radius * Math.sin(angle))
                ));
            }
        }

        List<GridPoint> positions = new ArrayList<>(uniquePositions);
        // Re-adding end keeps it last even when a rounded interior point equal to end was inserted
        // earlier.
        positions.remove(end);
        positions.add(end);
        return new ArcLayout(positions, radius, arcLength);
    }

    /**
     * Java's % keeps the dividend's sign, so negative results are shifted into [0, 2π).
     */
    private static double positiveAngle(double angle) {
        double normalized = angle % TWO_PI;
        return normalized < 0.0 ? normalized + TWO_PI : normalized;
    }
}
