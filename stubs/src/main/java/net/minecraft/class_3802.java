// Stand-in for Minecraft's grindstone screen.
package net.minecraft;

public class class_3802 extends class_437 {
	public class_3802() {
		super(class_2561.method_43470("Grindstone"));
	}
}
