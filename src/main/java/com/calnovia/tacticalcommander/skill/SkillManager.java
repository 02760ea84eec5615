/*
 * Schedules delayed artillery strikes for players and resolves them on server ticks, with one
 * cooldown per player that all four strike patterns share. runSkill checks and sets the player's
 * cooldown timestamp, then a pattern method works out ground positions and adds ExplodeTask
 * entries timed to a world tick. At the end of each server tick, onTick announces and drops
 * expired cooldowns, turns due tasks into spawned shells tracked as ShellTasks, and calls
 * triggerExplosion once a tracked shell passes its landing check. Cooldowns are measured in
 * wall-clock milliseconds, while strike timing uses each level's game time.
 */
package com.calnovia.tacticalcommander.skill;

import com.calnovia.tacticalcommander.config.TacticalConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 火力支援管理类
 * - 全局技能共享CD
 * - 技能装填完成通知
 * - 一键立刻装填
 */
@Mod.EventBusSubscriber
public final class SkillManager {

    /**
     * Shared by skill2 for lateral offsets and by skill3 for positions and extra delays.
     */
    private static final Random RANDOM = new Random();
    /**
     * Strikes waiting for their tick; onTick removes each entry once a spawn has been attempted,
     * whether or not a shell appeared.
     */
    private static final Queue<ExplodeTask> TASK_QUEUE = new ConcurrentLinkedQueue<>();
    /**
     * Shells in flight; an entry stays here until its shell meets the landing condition checked in
     * onTick.
     */
    private static final Queue<ShellTask> SHELL_QUEUE = new ConcurrentLinkedQueue<>();

    // ==============================================
    // 【全局共享冷却 CD 核心】玩家冷却时间戳映射
    // ==============================================
    private static final ConcurrentHashMap<UUID, Long> COOLDOWN_MAP = new ConcurrentHashMap<>();

    // CBC 高爆炮弹实体 ID
    private static final ResourceLocation CBC_SHELL_ID = ResourceLocation.fromNamespaceAndPath("createbigcannons", "he_shell");

    /**
     * executeTick is compared with the game time of the task's own level; for skill1, damage
     * already holds the combined total.
     */
    private static class ExplodeTask {
        ServerLevel level;
        BlockPos pos;
        long executeTick;
        int range;
        double damage;

        public ExplodeTask(ServerLevel level, BlockPos pos, long executeTick, int range, double damage) {
            this.level = level;
            this.pos = pos;
            this.executeTick = executeTick;
            this.range = range;
            this.damage = damage;
        }
    }

    /**
     * Keeps the target position found at scheduling time, and the explosion happens there rather
     * than wherever the shell ends up.
     */
    private static class ShellTask {
        Entity shell;
        ServerLevel level;
        BlockPos pos;
        int range;
        double damage;

        public ShellTask(Entity shell, ServerLevel level, BlockPos pos, int range, double damage) {
            this.shell = shell;
            this.level = level;
            this.pos = pos;
            this.range = range;
            this.damage = damage;
        }
    }

    // 在目标高度上下 5 格内寻找下方为实心方块的落点
    private static BlockPos getValidGroundPos(ServerLevel level, int x, int baseY, int z) {
        // Scans eleven heights from bottom to top, so the lowest match wins; with baseY 64 it
        // checks 59 through 69.
        for (int y = baseY - 5; y <= baseY + 5; y++) {
            BlockPos checkPos = new BlockPos(x, y, z);
            BlockPos downPos = checkPos.m_7495_();
            BlockState state = level.m_8055_(checkPos);
            BlockState downState = level.m_8055_(downPos);

            // The cell counts as open if it passes the first check or is one of the two listed
            // blocks; the cell below must pass both of its checks.
            boolean isAir = state.m_60795_() || state.m_60713_(Blocks.f_49990_) || state.m_60713_(Blocks.f_49991_);
            boolean isSolidGround = !downState.m_60795_() && downState.m_60804_(level, downPos);

            if (isAir && isSolidGround) return checkPos;
        }
        // When no height qualifies, the requested point is used unchanged.
        return new BlockPos(x, baseY, z);
    }

    // 在落点上方 60 格生成向下飞行的炮弹
    private static Entity spawnAirStrikeShell(ServerLevel level, double x, double groundY, double z) {
        EntityType<?> shellType = ForgeRegistries.ENTITY_TYPES.getValue(CBC_SHELL_ID);
        // An unregistered shell type yields null, and onTick then drops the strike with no
        // explosion at all.
        if (shellType == null) return null;

        Entity shell = shellType.m_20615_(level);
        if (shell == null) return null;

        // The shell is placed 60 blocks above the ground point and given a purely vertical
        // downward motion of 2.5.
        shell.m_6034_(x, groundY + 60, z);
        shell.m_20334_(0, -2.5, 0);
        level.m_7967_(shell);
        return shell;
    }

    private static void triggerExplosion(ServerLevel level, BlockPos pos, int range, double damage) {
        // Particles are sent to each player in the level one by one, 20 of the first kind and 30
        // of the second, centred on the block.
        for (ServerPlayer player : level.m_6907_()) {
            level.m_8624_(player, ParticleTypes.f_123812_,
                    true,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    20, 0, 0, 0, 0);
            level.m_8624_(player, ParticleTypes.f_123762_,
                    true,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    30, 1, 1, 1, 0.1);
        }

        level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, 1.0F);

        // Only the single block at pos is broken, and only when the config allows it.
        if (TacticalConfig.CAN_DESTROY_BLOCKS.get()) {
            level.m_46961_(pos, false);
        }

        // Every living entity in the box around pos takes the full damage, with no falloff over
        // distance.
        List<LivingEntity> entities = level.m_45976_(LivingEntity.class, new AABB(pos).m_82400_(range));
        for (LivingEntity entity : entities) {
            // 保护创造、旁观模式玩家
            if (entity instanceof Player p && (p.m_7500_() || p.m_5833_())) {
                continue;
            }

            // Players take damage through a damage source, while other entities have their health
            // lowered directly and clamped at zero: health 20 with damage 30 becomes 0.
            if (entity instanceof Player) {
                entity.m_6469_(level.m_269111_().m_269036_(null, null), (float) damage);
            } else {
                float newHealth = entity.m_21223_() - (float) damage;
                if (newHealth < 0) newHealth = 0;
                entity.m_21153_(newHealth);
            }
        }
    }


    /**
     * The cooldown is checked and set before the switch runs, so a call with any skillId uses up
     * the cooldown and sends both messages; the switch has no default, so an id outside 1–4
     * schedules nothing.
     */
    public static void runSkill(ServerPlayer player, int skillId, BlockPos target) {
        UUID uuid = player.m_20148_();
        long now = System.currentTimeMillis();

        // 共享CD & 冷却检测
        if (COOLDOWN_MAP.getOrDefault(uuid, 0L) > now) {
            // Integer division drops the fraction, so 2500 ms remaining is shown as 2 seconds.
            long remain = (COOLDOWN_MAP.get(uuid) - now) / 1000;
            player.m_213846_(Component.m_237113_("§c❌ 火力支援正在装填中，暂时无法提供支援！：剩余 " + remain + " 秒"));
            return;
        }

        // 设置全局共享冷却
        COOLDOWN_MAP.put(uuid, now + TacticalConfig.SKILL_SHARED_COOLDOWN.get());

        // Converts ticks to whole seconds, rounding down: 50 ticks shows as 2.
        int delaySec = TacticalConfig.SKILL_DELAY_TICKS.get() / 20;
        player.m_213846_(Component.m_237113_("§a✅ 火力支援已投送！"));
        player.m_213846_(Component.m_237113_("§e⏳ " + delaySec + " 秒后抵达目标点位！"));

        ServerLevel level = (ServerLevel) player.m_9236_();
        switch (skillId) {
            case 1 -> skill1(level, target);
            case 2 -> skill2(level, player, target);
            case 3 -> skill3(level, target);
            case 4 -> skill4(level, player, target);
        }
    }

    // 技能1：单点集中打击，伤害为全部炮弹之和
    private static void skill1(ServerLevel level, BlockPos pos) {
        BlockPos validPos = getValidGroundPos(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        long baseTick = level.m_46467_() + TacticalConfig.SKILL_DELAY_TICKS.get();
        int count = TacticalConfig.SKILL1_EXPLODE_COUNT.get();
        int range = TacticalConfig.SKILL1_RANGE.get();
        double singleDamage = TacticalConfig.SKILL1_DAMAGE.get();
        // A single explosion carries the damage of every shell, for example 8 shells at 10 gives
        // one hit of 80 using one range.
        double totalDamage = count * singleDamage;

        TASK_QUEUE.add(new ExplodeTask(level, validPos, baseTick, range, totalDamage));
    }

    // 技能2：沿视线方向的带状轰炸
    private static void skill2(ServerLevel level, ServerPlayer player, BlockPos start) {
        Vec3 forward = player.m_20252_(1.0F).m_82541_();
        // Built from the horizontal parts of the look vector, as used for x and z below: it takes
        // the negated z part as x and the x part as z. A forward of (0, 1) in x and z gives a
        // right of (-1, 0).
        Vec3 right = new Vec3(-forward.f_82481_, 0, forward.f_82479_);

        int count = TacticalConfig.SKILL2_EXPLODE_COUNT.get();
        int width = TacticalConfig.SKILL2_WIDTH.get();
        int length = TacticalConfig.SKILL2_LENGTH.get();
        long baseTick = level.m_46467_() + TacticalConfig.SKILL_DELAY_TICKS.get();
        int range = TacticalConfig.SKILL2_RANGE.get();
        double damage = TacticalConfig.SKILL2_DAMAGE.get();

        for (int i = 0; i < count; i++) {
            // Spreads the hits evenly from 0 to length; 5 hits over 40 land at 0, 10, 20, 30 and
            // 40, and a single hit lands at 0.
            double dist = count > 1 ? (double) i / (count - 1) * length : 0;
            // Picks a uniform sideways offset in whole blocks; width 6 gives -3 through 3, and
            // width 0 gives only 0.
            int offset = RANDOM.nextInt(-width / 2, width / 2 + 1);
            int x = (int) (start.m_123341_() + forward.f_82479_ * dist + right.f_82479_ * offset);
            int z = (int) (start.m_123343_() + forward.f_82481_ * dist + right.f_82481_ * offset);
            BlockPos pos = getValidGroundPos(level, x, start.m_123342_(), z);
            // The delay grows with the distance along the strip, up to 200 ticks; dist 20 of 40
            // adds 100. With length 0 the ratio is NaN, and the cast turns it into 0 extra ticks.
            TASK_QUEUE.add(new ExplodeTask(level, pos, baseTick + (long) ((dist / length) * 200), range, damage));
        }
    }

    // 技能3：目标周围范围内的随机轰炸
    private static void skill3(ServerLevel level, BlockPos center) {
        long baseTick = level.m_46467_() + TacticalConfig.SKILL_DELAY_TICKS.get();
        int count = TacticalConfig.SKILL3_EXPLODE_COUNT.get();
        int range = TacticalConfig.SKILL3_RANGE.get();
        double damage = TacticalConfig.SKILL3_DAMAGE.get();
        int radius = TacticalConfig.SKILL3_RADIUS.get();

        for (int i = 0; i < count; i++) {
            // Offsets fall in a square of side 2×radius+1; radius 10 gives -10 through 10 on each
            // axis.
            int x = center.m_123341_() + RANDOM.nextInt(-radius, radius + 1);
            int z = center.m_123343_() + RANDOM.nextInt(-radius, radius + 1);
            BlockPos pos = getValidGroundPos(level, x, center.m_123342_(), z);
            // Each hit gets its own random extra delay of 0 to 199 ticks after the base tick.
            TASK_QUEUE.add(new ExplodeTask(level, pos, baseTick + RANDOM.nextInt(200), range, damage));
        }
    }

    // 技能4：目标点与视线前方第二点同时打击
    private static void skill4(ServerLevel level, ServerPlayer player, BlockPos first) {
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        int distance = TacticalConfig.SKILL4_DISTANCE.get();
        // The second point lies distance blocks along the horizontal part of the look, cut to
        // whole blocks, at the first point's height.
        BlockPos second = new BlockPos(
                (int) (first.m_123341_() + look.f_82479_ * distance),
                first.m_123342_(),
                (int) (first.m_123343_() + look.f_82481_ * distance)
        );

        long tick = level.m_46467_() + TacticalConfig.SKILL_DELAY_TICKS.get();
        int range = TacticalConfig.SKILL4_RANGE.get();
        double damage = TacticalConfig.SKILL4_DAMAGE.get();

        // Both points use the same tick, so their shells spawn in the same server tick.
        TASK_QUEUE.add(new ExplodeTask(level, getValidGroundPos(level, first.m_123341_(), first.m_123342_(), first.m_123343_()), tick, range, damage));
        TASK_QUEUE.add(new ExplodeTask(level, getValidGroundPos(level, second.m_123341_(), second.m_123342_(), second.m_123343_()), tick, range, damage));
    }

    // 服务器tick循环（装填完成通知）
    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so this work runs once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        long currentTime = System.currentTimeMillis();

        // 冷却装填完成 → 通知对应玩家
        Iterator<Map.Entry<UUID, Long>> cooldownIterator = COOLDOWN_MAP.entrySet().iterator();
        while (cooldownIterator.hasNext()) {
            Map.Entry<UUID, Long> entry = cooldownIterator.next();
            // Each expired entry is removed even if its player is not online, in which case no
            // notice is sent; the break leaves only the inner loop over players.
            if (entry.getValue() <= currentTime) {
                UUID playerId = entry.getKey();
                // 寻找在线玩家并通知
                for (ServerLevel level : event.getServer().m_129785_()) {
                    for (ServerPlayer player : level.m_6907_()) {
                        if (player.m_20148_().equals(playerId)) {
                            player.m_213846_(Component.m_237113_("§a✅ 火力支援已装填完毕，随时提供支援！"));
                            break;
                        }
                    }
                }
                cooldownIterator.remove();
            }
        }

        // 天空炮弹生成
        Iterator<ExplodeTask> taskIt = TASK_QUEUE.iterator();
        while (taskIt.hasNext()) {
            ExplodeTask task = taskIt.next();
            // Each task is compared with the game time of its own level, so tasks in different
            // dimensions keep their own timing.
            if (task.level.m_46467_() >= task.executeTick) {
                Entity shell = spawnAirStrikeShell(
                        task.level,
                        task.pos.m_123341_() + 0.5,
                        task.pos.m_123342_(),
                        task.pos.m_123343_() + 0.5
                );
                if (shell != null) {
                    SHELL_QUEUE.add(new ShellTask(shell, task.level, task.pos, task.range, task.damage));
                }
                taskIt.remove();
            }
        }

        // 炮弹落地触发爆炸
        Iterator<ShellTask> shellIt = SHELL_QUEUE.iterator();
        while (shellIt.hasNext()) {
            ShellTask task = shellIt.next();
            // The explosion fires at the stored task.pos as soon as any of the three shell checks
            // passes.
            if (!task.shell.m_6084_() || task.shell.m_20096_() || task.shell.f_19862_) {
                triggerExplosion(task.level, task.pos, task.range, task.damage);
                shellIt.remove();
            }
        }
    }

    // 手动移除冷却
    public static void resetCooldown(Player player) {
        COOLDOWN_MAP.remove(player.m_20148_());
        player.m_213846_(Component.m_237113_("§a✅ 火力支援已装填完毕，随时提供支援！"));
    }
}
