/*
 * Static skill routines that each take a level, a centre position and a player, and make a fixed
 * number of calls to level.m_254849_ with the BLOCK interaction at points spread around the
 * centre, each with zero vertical offset. They differ in point count, spread pattern and strength
 * argument (3f, 4f or 15f), and they share a single Random.
 */
package com.calnovia.tacticalcommander.skill;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SkillEffects {
    /**
     * Shared by every method, so the calls draw from one sequence.
     */
    private static final Random rand = new Random();

    public static void rocketBarrage(Level level, BlockPos pos, Player player) {
        for (int i = 0; i < 20; i++) {
            // nextInt(10)-5 yields -5 to 4 on each axis: 0 gives -5, 9 gives 4.
            BlockPos p = pos.m_7918_(rand.nextInt(10)-5, 0, rand.nextInt(10)-5);
            level.m_254849_(player, p.m_123341_(), p.m_123342_(), p.m_123343_(), 3f, Level.ExplosionInteraction.BLOCK);
        }
    }
    public static void linearBarrage(Level level, BlockPos pos, Player player) {
        Vec3 dir = player.m_20154_().m_82490_(2);
        for (int i = 0; i < 30; i++) {
            // The scaled x and z components are multiplied by the step count, then truncated; a
            // component of 1.4 at i=3 gives 4.2, cast to 4.
            BlockPos p = pos.m_7918_((int)(dir.f_82479_ * i), 0, (int)(dir.f_82481_ * i));
            level.m_254849_(player, p.m_123341_(), p.m_123342_(), p.m_123343_(), 4f, Level.ExplosionInteraction.BLOCK);
        }
    }
    public static void circleBarrage(Level level, BlockPos pos, Player player) {
        for (int i = 0; i < 30; i++) {
            double ang = rand.nextDouble() * Math.PI * 2;
            // dis falls in [0, 15), and the int casts truncate toward zero.
            double dis = rand.nextDouble() * 15;
            BlockPos p = pos.m_7918_((int)(Math.cos(ang)*dis), 0, (int)(Math.sin(ang)*dis));
            level.m_254849_(player, p.m_123341_(), p.m_123342_(), p.m_123343_(), 4f, Level.ExplosionInteraction.BLOCK);
        }
    }
    public static void airBomb(Level level, BlockPos pos, Player player) {
        for (int i = 0; i < 2; i++) {
            // Two points with offsets from -4 to 3 on each axis.
            BlockPos p = pos.m_7918_(rand.nextInt(8)-4, 0, rand.nextInt(8)-4);
            level.m_254849_(player, p.m_123341_(), p.m_123342_(), p.m_123343_(), 15f, Level.ExplosionInteraction.BLOCK);
        }
    }
}
