// Stand-in for Minecraft's inventory: a fixed row of stacks.
package net.minecraft;

import java.util.Arrays;

public class class_1263 {
	public final class_1799[] stacks;

	public class_1263(int size) {
		stacks = new class_1799[size];
		Arrays.fill(stacks, class_1799.EMPTY);
	}
}
