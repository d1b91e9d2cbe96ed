/*
 * Checks how damage interrupts a ringing bell. Generic damage stops the ring, plays the abrupt
 * sound and starts a cooldown that is gone after 20 ticks. Fall, drowning and starvation damage
 * leave the bell ringing and play no sound.
 */
package net.peltevia.whisperinganchors.common.event;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.*;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class HarkeningBellEventsTest {
    ServerLevel level = TestGame.level();
    ServerPlayer player = TestGame.player(level, 0, 64, 0);

    /** Whether a ringing bell rings on after a blow of the given type. */
    boolean ringsOnAfter(ResourceKey<DamageType> type) {
        ItemStack bell = new ItemStack(ModItems.HARKENING_BELL.get());
        // The bell is attuned to an anchor at the player's own block, with both optional fields
        // empty. Having an attunement is what lets useItem start the ring.
        bell.set(ModDataComponents.ANCHOR_ATTUNEMENT, new AnchorAttunement(GlobalPos.of(Level.OVERWORLD, player.blockPosition()), Optional.empty(), Optional.empty()));
        player.setItemInHand(MAIN_HAND, bell);
        player.gameMode.useItem(player, level, bell, MAIN_HAND);
        // One point of damage of the tested type is applied while the bell is in use. isUsingItem
        // then shows whether the ring survived it.
        player.hurt(player.damageSources().source(type), 1);
        return player.isUsingItem();
    }

    @Test
    void damageStopsTheRingWithTheAbruptSoundAndTheFailedCooldown() {
        assertFalse(ringsOnAfter(DamageTypes.GENERIC));
        // The abrupt sound must be the first sound the level recorded in this test.
        assertEquals(ModSounds.HARKENING_BELL_ABRUPTED.get(), level.sounds.get(0).sound());
        assertTrue(player.getCooldowns().isOnCooldown(ModItems.HARKENING_BELL.get()));
        // After 20 ticks the cooldown started by the failed ring has run out.
        TestGame.tick(level, 20);
        assertFalse(player.getCooldowns().isOnCooldown(ModItems.HARKENING_BELL.get()));
    }

    @Test
    void fallingDrowningAndStarvingDoNotInterrupt() {
        assertTrue(ringsOnAfter(DamageTypes.FALL));
        assertTrue(ringsOnAfter(DamageTypes.DROWN));
        assertTrue(ringsOnAfter(DamageTypes.STARVE));
        // None of the three harmless damage types played any sound.
        assertTrue(level.sounds.isEmpty());
    }
}
