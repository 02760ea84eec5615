/*
 * Declares the mod's COMMON config spec in one static initializer: a root TacticalConfig section
 * holding the block-destruction flag, a delay in ticks and a shared cooldown in milliseconds, then
 * one subsection per skill with explodeCount, range, damage and skill-specific sizes. Each
 * defineInRange call fixes a default and inclusive bounds, and the returned handles are kept in
 * the static fields. SPEC is registered by TacticalCommander.
 */
package com.calnovia.tacticalcommander.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class TacticalConfig {
    /**
     * Assigned only at the end of the static block, after every value is defined, so all entries
     * are part of it.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // 是否破坏地形
    public static ForgeConfigSpec.BooleanValue CAN_DESTROY_BLOCKS;
    // 通用配置
    public static ForgeConfigSpec.IntValue SKILL_DELAY_TICKS;
    /**
     * A LongValue because the value is in milliseconds, e.g. the default 15 * 60 * 1000 = 900000,
     * or 15 minutes.
     */
    public static ForgeConfigSpec.LongValue SKILL_SHARED_COOLDOWN; // 公共冷却
    // 技能1
    public static ForgeConfigSpec.IntValue SKILL1_EXPLODE_COUNT;
    public static ForgeConfigSpec.IntValue SKILL1_RANGE;
    public static ForgeConfigSpec.DoubleValue SKILL1_DAMAGE;
    // 技能2
    public static ForgeConfigSpec.IntValue SKILL2_EXPLODE_COUNT;
    public static ForgeConfigSpec.IntValue SKILL2_WIDTH;
    public static ForgeConfigSpec.IntValue SKILL2_LENGTH;
    public static ForgeConfigSpec.IntValue SKILL2_RANGE;
    public static ForgeConfigSpec.DoubleValue SKILL2_DAMAGE;
    // 技能3
    public static ForgeConfigSpec.IntValue SKILL3_EXPLODE_COUNT;
    public static ForgeConfigSpec.IntValue SKILL3_RANGE;
    public static ForgeConfigSpec.IntValue SKILL3_RADIUS;       // 3技能轰炸半径
    public static ForgeConfigSpec.DoubleValue SKILL3_DAMAGE;
    // 技能4
    public static ForgeConfigSpec.IntValue SKILL4_RANGE;
    public static ForgeConfigSpec.IntValue SKILL4_DISTANCE;
    public static ForgeConfigSpec.DoubleValue SKILL4_DAMAGE;

    static {
        // Every push here is matched by a pop, the last one closing this root section, so all keys
        // live under TacticalConfig.
        BUILDER.push("TacticalConfig");
        //==================== 是否破坏方块配置 ===================
        CAN_DESTROY_BLOCKS=BUILDER
                .comment("是否破坏地形")
                .define("canDestroyBlocks",false);
        // ==================== 通用配置 ====================
        SKILL_DELAY_TICKS = BUILDER
                .comment("爆炸延迟tick(20=1秒)")
                .defineInRange("skillDelayTicks", 200, 0, 1000);
        // Bounds run from 1000 (one second) to 3600000 (one hour); skillDelayTicks above defaults
        // to 200 ticks, which is 10 seconds at 20 ticks per second.
        SKILL_SHARED_COOLDOWN = BUILDER
                .comment("全技能共享冷却时间(毫秒) | 15分钟=900000")
                .defineInRange("skillSharedCooldown", 15 * 60 * 1000L, 1000L, 3600000L); // 可调公共CD

        // ==================== 技能1 ====================
        BUILDER.push("skill1");
        // The skill sections reuse the same keys and are told apart only by the pushed section
        // name.
        SKILL1_EXPLODE_COUNT = BUILDER.defineInRange("explodeCount", 25, 1, 200);
        SKILL1_RANGE = BUILDER.defineInRange("range", 5, 1, 20);
        SKILL1_DAMAGE = BUILDER.defineInRange("damage", 1000.0, 1.0, 10000.0);
        BUILDER.pop();

        // ==================== 技能2 ====================
        BUILDER.push("skill2");
        SKILL2_EXPLODE_COUNT = BUILDER.defineInRange("explodeCount", 70, 1, 200);
        // The defaults 40 and 200 match the literals TelescopeHandler uses for the skill 2
        // preview, but the preview does not read these values.
        SKILL2_WIDTH = BUILDER.defineInRange("width", 40, 10, 200);
        SKILL2_LENGTH = BUILDER.defineInRange("length", 200, 50, 500);
        SKILL2_RANGE = BUILDER.defineInRange("range", 5, 1, 20);
        SKILL2_DAMAGE = BUILDER.defineInRange("damage", 1000.0, 1.0, 10000.0);
        BUILDER.pop();

        // ==================== 技能3 ====================
        BUILDER.push("skill3");
        SKILL3_EXPLODE_COUNT = BUILDER.defineInRange("explodeCount", 70, 1, 200);
        SKILL3_RANGE = BUILDER.defineInRange("range", 5, 1, 20);
        // comment() applies only to the value defined next, here radius.
        SKILL3_RADIUS = BUILDER.comment("3技能轰炸半径").defineInRange("radius", 30, 5, 100);
        SKILL3_DAMAGE = BUILDER.defineInRange("damage", 1000.0, 1.0, 10000.0);
        BUILDER.pop();

        // ==================== 技能4 ====================
        BUILDER.push("skill4");
        SKILL4_RANGE = BUILDER.defineInRange("range", 5, 1, 20);
        SKILL4_DISTANCE = BUILDER.comment("4技能两点间距").defineInRange("distance", 40, 10, 200);
        SKILL4_DAMAGE = BUILDER.defineInRange("damage", 1000.0, 1.0, 10000.0);
        BUILDER.pop();

        BUILDER.pop();
        // Built last, once the root section is popped.
        SPEC = BUILDER.build();
    }
}
