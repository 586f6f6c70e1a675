/*
 * Integer x and z pair used as planner input and output.
 */
package dev.oblatia;

public record GridPoint(int x, int z) {
}
