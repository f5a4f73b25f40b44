// Stand-in for Fabric API's client command source; the mod's commands read nothing from it.
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
