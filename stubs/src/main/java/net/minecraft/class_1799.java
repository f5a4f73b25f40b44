// Stand-in for Minecraft's item stack: an item, enchanted or not; counts are left out.
package net.minecraft;

public final class class_1799 {
	/**
	 * Null item here; Minecraft uses air.
	 */
	public static final class_1799 EMPTY = new class_1799(null, false);
	private final class_1792 item;
	public final boolean enchanted;

	public class_1799(class_1792 item, boolean enchanted) {
		this.item = item;
		this.enchanted = enchanted;
	}

	public boolean method_7960() {
		return item == null;
	}

	public boolean method_7942() {
		return enchanted || item != null && item.shines();
	}

	public class_1792 method_7909() {
		return item;
	}

	@Override
	public String toString() {
		return item == null ? "empty" : item + (enchanted ? " (enchanted)" : "");
	}
}
