/*
 * Registers the extract loot command on the server's command dispatcher each time the game bus
 * fires its command registration event.
 */
package net.peltevia.whisperinganchors.common.event;

import net.peltevia.whisperinganchors.common.command.ExtractLootCommand;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "whispering_anchors")
public class CommandEvents {
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        ExtractLootCommand.register(event.getDispatcher());
    }
}
