package net.peltevia.whisperinganchors.common.event;

import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.core.ModSounds;
import net.peltevia.whisperinganchors.common.core.tag.ModDamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Handles cancelling a Harkening Bell ring when the user takes damage. If a living entity starts using a bell and then
 * takes damage (except from exempt sources), their item use is stopped and the bell ring is considered failed.
 *
 * @see net.peltevia.whisperinganchors.common.world.item.HarkeningBellItem
 */
@EventBusSubscriber(modid = "whispering_anchors")
public class HarkeningBellEvents {

    /**
     * Cancels an in progress bell ring when the user takes damage from a source that isn't exempt.
     */
    @SubscribeEvent
    public static void cancelBellUseOnDamage(LivingIncomingDamageEvent event) {
        // Only the server decides a failed ring; the client would otherwise play the sound and
        // start the cooldown a second time.
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) {
            return;
        }
        // Cheap checks come first: most damage events hit entities that are not ringing a bell at
        // all.
        if (!entity.isUsingItem() || !entity.getUseItem().is(ModItems.HARKENING_BELL.get())) {
            return;
        }
        // Sources tagged as exempt leave the ring running, so the tag is how datapacks choose
        // which damage interrupts.
        if (event.getSource().is(ModDamageTypeTags.DOES_NOT_INTERRUPT_HARKENING)) {
            return;
        }

        // Stop the ring, play the abrupt sound and put the bell on its failed cooldown.
        entity.stopUsingItem();
        // A null player plays the sound to everyone nearby, including the user; the pitch varies
        // between 0.95 and 1.05 so repeats sound less mechanical.
        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(), ModSounds.HARKENING_BELL_ABRUPTED.get(), entity.getSoundSource(), 0.8f, Mth.randomBetween(entity.getRandom(), 0.95f, 1.05f));
        ModItems.HARKENING_BELL.get().startCooldown(entity, ModConfigs.getBellFailedCooldown());
    }
}
