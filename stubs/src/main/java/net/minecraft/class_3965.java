// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** A hit on a block, or a miss (then with no position). */
public class class_3965 extends class_239 {
    private final class_2338 position;

    public class_3965(class_240 type, class_2338 position) {
        super(type);
        this.position = position;
    }

    public class_2338 method_17777() {
        return position;
    }
}
