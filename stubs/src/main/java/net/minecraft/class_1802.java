// Stand-in for Minecraft's item list.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8598 = class_1792.byName("enchanted_book");
}
