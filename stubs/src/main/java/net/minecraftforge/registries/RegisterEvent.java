// Stand-in for Forge's RegisterEvent: posted on each mod bus when registries take entries.
package net.minecraftforge.registries;

/**
 * Empty here; Forge's RegisterEvent carries the registry key and a register method.
 */
public class RegisterEvent {
}
