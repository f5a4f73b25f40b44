// Stand-in for Minecraft's slot: one place of an inventory, shown in a menu.
package net.minecraft;

public class class_1735 {
	public final class_1263 field_7871;
	private final int index;

	public class_1735(class_1263 inventory, int index) {
		this.field_7871 = inventory;
		this.index = index;
	}

	public class_1799 method_7677() {
		return field_7871.stacks[index];
	}

	public boolean method_7681() {
		return !method_7677().method_7960();
	}

	public boolean method_7680(class_1799 stack) {
		return true;
	}

	public int method_34266() {
		return index;
	}

	public void set(class_1799 stack) {
		field_7871.stacks[index] = stack;
	}
}
