// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Keeps each text shown to the player, in order. */
public class ClientPlayer {
    public final List<class_2561> messages = new ArrayList<>();

    public void method_7353(class_2561 text, boolean actionBar) {
        messages.add(text);
    }
}
