// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

/** Text formatting; each colour prints as its name. */
public enum class_124 {
    field_1080("GRAY"),
    field_1075("AQUA"),
    field_1061("RED"),
    field_1076("LIGHT_PURPLE");

    private final String colorName;

    class_124(String colorName) {
        this.colorName = colorName;
    }

    @Override
    public String toString() {
        return colorName;
    }
}
