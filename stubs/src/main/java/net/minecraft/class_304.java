// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** A key binding: counts the presses of its key and hands them out one at a time. */
public class class_304 {
    public final String translationKey;
    private final int keyCode;
    private int presses;

    public class_304(String translationKey, int keyCode, class_11900 category) {
        this.translationKey = translationKey;
        this.keyCode = keyCode;
    }

    /** The host's key event: counted when it is this binding's key. */
    public void press(int pressedKeyCode) {
        if (pressedKeyCode == keyCode) {
            presses++;
        }
    }

    /** True once for each press not yet handled. */
    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    /** The bound key's name: a printable key's code is its character, as GLFW_KEY_P is 'P'. */
    public class_2561 method_16007() {
        return class_2561.method_43470(Character.toString(keyCode));
    }

    /** A key binding category. */
    public static final class class_11900 {
        public static final class_11900 field_62556 = new class_11900();

        private class_11900() {
        }
    }
}
