// Stand-in for Fabric Loader's client entrypoint type, created and called by host.Start.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
