// Stand-in for Minecraft's player: the open menu, a 36-slot inventory and printed messages.
package net.minecraft;

public class class_1657 {
	public class_1703 field_7512;
	private final class_1263 inventory = new class_1263(36);

	public class_1263 method_31548() {
		return inventory;
	}

	/**
	 * Prints instead of displaying it.
	 */
	public void method_7353(class_2561 message, boolean actionBar) {
		System.out.println((actionBar ? "[action bar] " : "[chat] ") + message);
	}
}
