// Stand-in for Fabric API's FabricClientCommandSource: who ran a client command, and where its replies go.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_746;

public interface FabricClientCommandSource {
    class_746 getPlayer();

    void sendFeedback(class_2561 message);

    void sendError(class_2561 message);
}
