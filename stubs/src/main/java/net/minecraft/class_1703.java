// Stand-in for Minecraft's menu: its slots, the cursor stack and PICKUP clicks; quick-move is the menu's own.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
	public final List<class_1735> field_7761 = new ArrayList<>();
	public final int field_7763;
	private class_1799 cursor = class_1799.EMPTY;

	protected class_1703(int syncId) {
		this.field_7763 = syncId;
	}

	public class_1735 method_7611(int slotId) {
		return field_7761.get(slotId);
	}

	public class_1799 method_34255() {
		return cursor;
	}

	// PICKUP takes the slot's stack onto an empty cursor, or puts the held stack into a slot that accepts it,
	// swapping with what is there.
	void click(int slotId, class_1713 type) {
		class_1735 slot = method_7611(slotId);
		if (type == class_1713.field_7794) {
			quickMove(slotId);
		} else if (cursor.method_7960()) {
			if (slot.method_7681()) {
				cursor = slot.method_7677();
				slot.set(class_1799.EMPTY);
			}
		} else if (slot.method_7680(cursor)) {
			class_1799 old = slot.method_7677();
			slot.set(cursor);
			cursor = old;
		}
	}

	protected abstract void quickMove(int slotId);
}
