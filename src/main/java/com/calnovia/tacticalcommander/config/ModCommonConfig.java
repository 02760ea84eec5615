/*
 * Builds a Forge config spec holding a terrain-breaking switch (default true) and a skill delay in
 * seconds (default 10, limited to 0 to 30); SPEC is built last so both values belong to it.
 */
package com.calnovia.tacticalcommander.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModCommonConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue BREAK_TERRAIN;
    public static final ForgeConfigSpec.IntValue SKILL_DELAY;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("战术指挥模组配置");
        BREAK_TERRAIN = builder.comment("是否破坏地形").define("break_terrain", true);
        SKILL_DELAY = builder.comment("技能释放延迟(秒)").defineInRange("skill_delay", 10, 0, 30);
        SPEC = builder.build();
    }
}
