// Stand-in for Minecraft's key binding: counts presses made with no screen open and matches key events.
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;

public class class_304 {
	public final String translationKey;
	public final int code;
	private int presses;

	/**
	 * Type and category are ignored here.
	 */
	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		this.translationKey = translationKey;
		this.code = code;
	}

	public void press() {
		presses++;
	}

	public boolean method_1436() {
		if (presses == 0) {
			return false;
		}
		presses--;
		return true;
	}

	public boolean method_1417(ScreenKeyboardEvents.KeyEvent key) {
		return key.key() == code;
	}

	public enum class_11900 {
		field_62559
	}
}
