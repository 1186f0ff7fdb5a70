// Stand-in for Minecraft's AttributeInstance: a base value and modifiers keyed by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

public class AttributeInstance {
    private final Attribute attribute;
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** Host: base plus additions, then the multipliers of the base, then the total multipliers. */
    public double getValue() {
        double value = baseValue + sum(Operation.ADDITION);
        double result = value + value * sum(Operation.MULTIPLY_BASE);
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == Operation.MULTIPLY_TOTAL) result *= 1.0 + modifier.amount();
        }
        // Minecraft's AttributeInstance caches this result and recomputes only after a change.
        // This stub recomputes on every call and has no dirty flag or owner callback.
        return attribute.sanitizeValue(result);
    }

    private double sum(Operation operation) {
        return modifiers.values().stream().filter(m -> m.operation() == operation).mapToDouble(AttributeModifier::amount).sum();
    }
}
