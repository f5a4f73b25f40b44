// Stand-in for Minecraft's slot click types: PICKUP and QUICK_MOVE.
package net.minecraft;

public enum class_1713 {
	field_7790,
	field_7794
}
