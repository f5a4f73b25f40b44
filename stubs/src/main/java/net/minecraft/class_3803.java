// Stand-in for Minecraft's grindstone menu: inputs 0 and 1, output 2, then the player's 27 main and 9 hotbar slots.
package net.minecraft;

public final class class_3803 extends class_1703 {
	private final class_1263 inputs = new class_1263(3);

	public class_3803(int syncId, class_1263 playerInventory) {
		super(syncId);
		for (int i = 0; i < 2; i++) {
			field_7761.add(new class_1735(inputs, i) {
				@Override
				public boolean method_7680(class_1799 stack) {
					// Minecraft also accepts unenchanted damageable items here.
					return stack.enchanted || stack.method_7909() == class_1802.field_8598;
				}
			});
		}
		// The output shows the single filled input without enchantments; taking it uses up the inputs.
		field_7761.add(new class_1735(inputs, 2) {
			@Override
			public class_1799 method_7677() {
				class_1799 first = inputs.stacks[0];
				class_1799 second = inputs.stacks[1];
				// Unlike Minecraft, two filled inputs give no output, even when the items match.
				if (first.method_7960() == second.method_7960()) {
					return class_1799.EMPTY;
				}
				class_1792 item = (first.method_7960() ? second : first).method_7909();
				return new class_1799(item == class_1802.field_8598 ? class_1792.byName("book") : item, false);
			}

			@Override
			public boolean method_7680(class_1799 stack) {
				return false;
			}

			@Override
			public void set(class_1799 stack) {
				inputs.stacks[0] = class_1799.EMPTY;
				inputs.stacks[1] = class_1799.EMPTY;
			}
		});
		for (int i = 9; i < 36; i++) {
			field_7761.add(new class_1735(playerInventory, i));
		}
		for (int i = 0; i < 9; i++) {
			field_7761.add(new class_1735(playerInventory, i));
		}
	}

	// From a player slot into the first empty input that accepts the stack; from the grindstone into the first
	// empty player slot, main slots first.
	@Override
	protected void quickMove(int slotId) {
		class_1735 from = method_7611(slotId);
		int start = slotId < 3 ? 3 : 0;
		int end = slotId < 3 ? field_7761.size() : 2;
		for (int i = start; i < end && from.method_7681(); i++) {
			class_1735 to = method_7611(i);
			if (!to.method_7681() && to.method_7680(from.method_7677())) {
				to.set(from.method_7677());
				from.set(class_1799.EMPTY);
			}
		}
	}
}
