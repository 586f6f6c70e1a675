/*
 * Turns a plan segment into pillar positions plus a summary line. Straight segments place pillars
 * at layout offsets stepped from start toward end, while any other type goes to the arc planner
 * through start, guide and end points, then takes the start's method_10264 value.
 */
package dev.oblatia;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;

final class SegmentPlanner {
	private SegmentPlanner() {
	}

	/**
	 * Every type other than STRAIGHT is planned as a curve.
	 */
	static SegmentResult plan(PlanSegment segment, int targetGap) {
		if (segment.type() == PlanSegment.Type.STRAIGHT) {
			return planStraight(segment, targetGap);
		}
		return planCurve(segment, targetGap);
	}

	private static SegmentResult planStraight(PlanSegment segment, int targetGap) {
		// The span adds both absolute coordinate differences, and the signum steps scale each
		// offset, so a change of 0 and -12 gives a span of 12 and a step of (0, -1).
		int span = Math.abs(segment.end().method_10263() - segment.start().method_10263())
			+ Math.abs(segment.end().method_10260() - segment.start().method_10260());
		PillarLayout layout = LayoutPlanner.layoutClosestToGap(span, targetGap);
		int stepX = Integer.signum(segment.end().method_10263() - segment.start().method_10263());
		int stepZ = Integer.signum(segment.end().method_10260() - segment.start().method_10260());
		List<class_2338> positions = new ArrayList<>(layout.pillarCount());
		for (int offset : layout.offsets()) {
			positions.add(segment.start().method_10069(stepX * offset, 0, stepZ * offset));
		}
		// The label records whether the layout matched the target gap exactly.
		String precision = layout.exact() ? "exact" : "balanced";
		return new SegmentResult(positions, layout.pillarCount() + " pillars, " + layout.gapLabel() + " (" + precision + ")");
	}

	private static SegmentResult planCurve(PlanSegment segment, int targetGap) {
		ArcLayout arc = ArcPlanner.plan(toGrid(segment.start()), toGrid(segment.guide()), toGrid(segment.end()), targetGap);
		// Guide and end values for method_10264 are ignored, since every point copies the start's
		// value.
		List<class_2338> positions = arc.positions().stream()
			.map(point -> new class_2338(point.x(), segment.start().method_10264(), point.z()))
			.toList();
		return new SegmentResult(positions, positions.size() + " pillars on ~" + Math.round(arc.arcLength()) + "-block curve (approx.)");
	}

	private static GridPoint toGrid(class_2338 position) {
		return new GridPoint(position.method_10263(), position.method_10260());
	}
}
