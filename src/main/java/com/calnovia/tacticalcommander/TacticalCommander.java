/*
 * Mod entry point whose constructor registers TacticalConfig.SPEC as the COMMON config; MOD_ID is
 * the namespace shared by the event subscribers and the network channel.
 */
package com.calnovia.tacticalcommander;

import com.calnovia.tacticalcommander.config.TacticalConfig;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(TacticalCommander.MOD_ID)
public class TacticalCommander {
    public static final String MOD_ID = "tacticalcommander";

    public TacticalCommander() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON,TacticalConfig.SPEC);
    }
}
