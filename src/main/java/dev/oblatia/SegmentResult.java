/*
 * Holds planned pillar positions, kept as an unmodifiable copy, plus summary text.
 */
package dev.oblatia;

import java.util.List;

import net.minecraft.class_2338;

record SegmentResult(List<class_2338> positions, String summary) {
	SegmentResult {
		positions = List.copyOf(positions);
	}
}
