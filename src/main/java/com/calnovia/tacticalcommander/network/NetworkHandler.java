/*
 * Creates the mod's SimpleChannel during common setup and registers SkillPacket as its only
 * message, sent from client to server.
 */
package com.calnovia.tacticalcommander.network;

import com.calnovia.tacticalcommander.TacticalCommander;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = TacticalCommander.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class NetworkHandler {
    /**
     * Null until register runs, so sends must happen after common setup.
     */
    public static SimpleChannel INSTANCE;
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Post-increment gives SkillPacket id 0; ids follow registration order, which must be the same
     * on both sides.
     */
    private static int packetId = 0;

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        ResourceLocation channelName = ResourceLocation.fromNamespaceAndPath(TacticalCommander.MOD_ID, "main");

        // The version supplier and both acceptors use "1", so a peer reporting any other version
        // is rejected.
        INSTANCE = NetworkRegistry.newSimpleChannel(
                channelName,
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Limited to PLAY_TO_SERVER, matching TelescopeHandler's sendToServer call.
        INSTANCE.registerMessage(
                packetId++,
                SkillPacket.class,
                SkillPacket::encode,
                SkillPacket::new,
                SkillPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }
}
