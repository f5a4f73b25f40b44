// Stand-in for Minecraft's interaction manager: a slot click goes to the player's open menu.
package net.minecraft;

public final class class_636 {
	/**
	 * The button argument is ignored here and no packet is sent, unlike Minecraft.
	 */
	public void method_2906(int syncId, int slotId, int button, class_1713 type, class_1657 player) {
		if (player.field_7512 != null && player.field_7512.field_7763 == syncId) {
			player.field_7512.click(slotId, type);
		}
	}
}
