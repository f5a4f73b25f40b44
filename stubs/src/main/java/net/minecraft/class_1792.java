// Stand-in for Minecraft's item: one instance per name; a few items shine without enchantments.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class class_1792 {
	private static final Map<String, class_1792> BY_NAME = new HashMap<>();
	private static final Set<String> SHINING = Set.of("enchanted_golden_apple", "experience_bottle", "nether_star");
	private final String name;

	private class_1792(String name) {
		this.name = name;
	}

	public static class_1792 byName(String name) {
		return BY_NAME.computeIfAbsent(name, class_1792::new);
	}

	boolean shines() {
		return SHINING.contains(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
