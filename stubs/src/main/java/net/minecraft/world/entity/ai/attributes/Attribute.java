// Stand-in for Minecraft's Attribute: a named value with a default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** There is no client to sync with: nothing to keep. */
    public Attribute m_22084_(boolean syncable) {
        return this;
    }

    /** Host. */
    public String getDescriptionId() {
        return descriptionId;
    }

    /** Host. */
    public double getDefaultValue() {
        return defaultValue;
    }

    /** Host: the value as the attribute allows it. */
    public double sanitizeValue(double value) {
        return value;
    }
}
