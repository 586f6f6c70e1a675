/*
 * One plan segment, straight or curved, between two positions; only curved segments carry a guide,
 * and straight ones store null there.
 */
package dev.oblatia;

import net.minecraft.class_2338;

record PlanSegment(Type type, class_2338 start, class_2338 guide, class_2338 end) {
    enum Type {
        STRAIGHT,
        CURVE
    }

    static PlanSegment straight(class_2338 start, class_2338 end) {
        return new PlanSegment(Type.STRAIGHT, start, null, end);
    }

    static PlanSegment curve(class_2338 start, class_2338 guide, class_2338 end) {
        return new PlanSegment(Type.CURVE, start, guide, end);
    }
}
