/*
 * An attunable bell that, once attuned to a whispering anchor, moves its user to that anchor when
 * a full use completes. Using it on an anchor block stores the attunement, and using it in the air
 * starts a hold only if it is attuned. During the hold the client plays sound segments and spawns
 * soul particles around the user, while the server sprays particles at the anchor and refreshes
 * the anchor entity's orbit drive. When the hold finishes, the server looks for a landing near the
 * anchor. If none is found it applies a failure cooldown; if one is found it moves the user across
 * dimensions, resets fall distance, applies the normal cooldown and fires an advancement.
 */
package net.peltevia.whisperinganchors.common.world.item;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.client.sound.HarkeningBellSoundInstance;
import net.peltevia.whisperinganchors.common.core.ModAdvancements;
import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.util.AnchorLanding;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.peltevia.whisperinganchors.common.world.particle.HarkeningSoulParticleOption;
import net.peltevia.whisperinganchors.misc.mixin.accessor.EndDragonFightAccessor;
import net.peltevia.whisperinganchors.misc.mixin.accessor.LivingEntityAccessor;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class HarkeningBellItem extends AttunableItem {
    public static final ResourceLocation ATTUNED_PROPERTY = WhisperingAnchors.modLoc("attuned");
    public static final ResourceLocation RINGING_PROPERTY = WhisperingAnchors.modLoc("ringing");

    /**
     * Spin given to every soul particle; at the anchor its sign follows the anchor entity's orbit
     * direction.
     */
    private static final float SOUL_SPIN = 0.18f;

    private static final float RINGER_SOUL_RADIUS = 0.7f;

    private static final float ANCHOR_SOUL_RADIUS = 1.0f;
    /**
     * Vertical range above the user's feet over which ringer particles spawn at random.
     */
    private static final double RINGER_SOUL_SPREAD = 0.3d;
    /**
     * Downward offset from the anchor's centre from which anchor particles are sent.
     */
    private static final double ANCHOR_SOUL_DROP = 0.5d;
    /**
     * Y-only spread passed to sendParticles around that origin.
     */
    private static final double ANCHOR_SOUL_SPREAD = 0.4d;

    /** Lowest and highest particle count per tick while ringing */
    private static final float MIN_SOULS_PER_TICK = 0.2f;
    private static final float MAX_SOULS_PER_TICK = 1f;

    public HarkeningBellItem(Properties properties) {
        super(properties);
    }

    //region Use

    /**
     * Attunes the bell to the clicked anchor.
     */
    @Override
    protected InteractionResult useOnAnchor(UseOnContext context, BlockState state) {
        Level level = context.getLevel();
        ItemStack stack = context.getItemInHand();
        Player player = context.getPlayer();

        // A player is needed, because the attuned bell may go into their inventory and consumption
        // depends on their game mode.
        if (player == null) return InteractionResult.PASS;

        // The attunement is only created on the server; the client just returns success.
        if (!level.isClientSide) {
            AnchorAttunement attunement = AnchorAttunement.of(level, context.getClickedPos(), state);

            // can be trivially attuned if not in creative and there is only one item
            if (player.hasInfiniteMaterials() || stack.getCount() != 1) {
                // With several bells in the stack, or for a player with infinite materials, one
                // bell is split off with this stack's components and the attunement, leaving the
                // rest unattuned.
                ItemStack newStack = stack.transmuteCopy(ModItems.HARKENING_BELL.get(), 1);

                // consume does not shrink the stack for a player with infinite materials, so in
                // creative the clicked bell stays and an extra attuned bell is added.
                stack.consume(1, player);

                newStack.set(ModDataComponents.ANCHOR_ATTUNEMENT, attunement);
                // With a full inventory the attuned bell is dropped at the player instead of being
                // lost.
                if (!player.getInventory().add(newStack)) player.drop(newStack, false);
            } else {
                // A single bell in survival is attuned in place, overwriting any earlier
                // attunement.
                stack.set(ModDataComponents.ANCHOR_ATTUNEMENT, attunement);
            }
        }

        return InteractionResult.sidedSuccess(level.isClientSide);
    }


    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);

        // Only an attuned bell starts the hold; an unattuned one passes so other interactions can
        // run.
        if (stack.has(ModDataComponents.ANCHOR_ATTUNEMENT)) {
            player.startUsingItem(usedHand);
            return InteractionResultHolder.consume(stack);
        }

        return InteractionResultHolder.pass(stack);
    }

    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        // progress runs from 0 at the start of the hold to 1 at its end, e.g. duration 40 with 10
        // ticks remaining gives 1 - 10/40 = 0.75.
        int originalDuration = this.getUseDuration(stack, livingEntity);
        float progress = 1f - (float)remainingUseDuration / originalDuration;

        if (level.isClientSide) {
            // The sound segment is picked by elapsed ticks, 30 in the example above.
            HarkeningBellSoundInstance.playSegment(livingEntity, originalDuration - remainingUseDuration);

            HarkeningSoulParticleOption particle = new HarkeningSoulParticleOption(RINGER_SOUL_RADIUS, SOUL_SPIN);
            int count = particleCountForTick(level.random, progress);
            while (count > 0) {
                level.addParticle(
                        particle,
                        livingEntity.getX(), livingEntity.getY() + level.random.nextDouble() * RINGER_SOUL_SPREAD, livingEntity.getZ(),
                        0d, 0d, 0d
                );
                count--;
            }
        } else if (level instanceof ServerLevel serverLevel){
            // the use only starts on an attuned bell
            AnchorAttunement attunement = stack.get(ModDataComponents.ANCHOR_ATTUNEMENT);
            if (attunement != null) {
                // Runs on every server tick of the hold, so the anchor's orbit drive keeps being
                // refreshed while the bell rings.
                tickTargetAnchor(serverLevel, attunement.anchorPos(), progress);
            }
        }
    }

    /**
     * Summons souls to/from the anchor.
     *
     * @param level The level of the player using the bell
     * @param anchorPos The global position of the anchor
     * @param progress The progress of the summon
     */
    private static void tickTargetAnchor(ServerLevel level, GlobalPos anchorPos, float progress) {
        // The anchor may be in another dimension, so its level is looked up on the server by the
        // attunement's dimension key.
        ServerLevel anchorLevel = level.getServer().getLevel(anchorPos.dimension());
        BlockPos top = anchorPos.pos();

        // If the dimension, chunk or anchor block entity is missing, nothing happens; isLoaded
        // keeps this from loading the chunk just to show particles.
        if (anchorLevel != null && anchorLevel.isLoaded(top) && anchorLevel.getBlockEntity(top) instanceof WhisperingAnchorBlockEntity be) {
            AnchorEntity anchor = be.getAnchor();

            // if no anchor entity was found, spray souls around the static anchor position
            Vec3 centre = anchor == null ? AnchorEntity.getRestingCentreOfMass(top) : anchor.position();

            // Without a bound anchor entity, particles spin in the positive direction.
            int orbitDirection = 1;
            // refresh the anchor entity's orbit drive and follow its direction
            if (anchor != null) {
                anchor.refreshOrbitDrive();
                orbitDirection = anchor.getOrbitDirection();
            }

            // Uses the same rate ramp as the ringer's particles, drawn separately from the anchor
            // level's random.
            int count = particleCountForTick(anchorLevel.random, progress);
            // Zero speed and spread only on Y make the souls gather in a column below the anchor.
            if (count > 0) anchorLevel.sendParticles(
                    new HarkeningSoulParticleOption(ANCHOR_SOUL_RADIUS, orbitDirection * SOUL_SPIN),
                    centre.x, centre.y - ANCHOR_SOUL_DROP, centre.z,
                    count,
                    0d, ANCHOR_SOUL_SPREAD, 0d,
                    0d
            );
        }
    }

    /**
     * @return The amount of souls to send over in a tick
     */
    private static int particleCountForTick(RandomSource random, float progress) {
        // The rate falls quadratically from MAX at the start to MIN at the end: progress 0 gives
        // 1.0, progress 0.5 gives lerp(0.75, 0.2, 1) = 0.2 + 0.75 × 0.8 = 0.8, and progress 1
        // gives 0.2.
        float expected = Mth.lerp(1f - progress * progress, MIN_SOULS_PER_TICK, MAX_SOULS_PER_TICK);

        // For example, expected 0.8 floors to 0 and then becomes 1 with an 80% chance, which
        // averages 0.8 souls per tick.
        int count = (int)expected; // floor guaranteed souls
        // 'extra' chance to round up, interpreting the part after the decimal point as a % chance
        return random.nextFloat() < (expected - count) ? count + 1 : count;
    }

    /**
     * The use can keep going when the attunement is the same.
     * If any of the attunements is empty, then both have to be empty for the use to keep going.
     */
    @Override
    public boolean canContinueUsing(ItemStack oldStack, ItemStack newStack) {
        // If inventoryTick replaces or removes the attunement during the hold and the new value is
        // not equal, the hold stops before it can finish.
        return Objects.equals(oldStack.get(ModDataComponents.ANCHOR_ATTUNEMENT), newStack.get(ModDataComponents.ANCHOR_ATTUNEMENT))
               && super.canContinueUsing(oldStack, newStack);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        // The teleport happens only on the server; the client returns the stack unchanged.
        if (!(level instanceof ServerLevel serverLevel)) return stack;

        AnchorAttunement attunement = stack.get(ModDataComponents.ANCHOR_ATTUNEMENT);
        // The bell is never consumed, because every path returns the same stack.
        if (attunement == null) return stack;

        GlobalPos anchorPos = attunement.anchorPos();
        ServerLevel anchorLevel = serverLevel.getServer().getLevel(anchorPos.dimension());
        // An unknown dimension ends the use without a cooldown.
        if (anchorLevel == null) return stack;

        // The landing search decides whether the anchor can be reached; an empty result only
        // starts the failure cooldown.
        Optional<AnchorLanding> landing = AnchorLanding.find(anchorLevel, anchorPos.pos(), livingEntity);

        if (landing.isEmpty()) {
            this.startCooldown(livingEntity, ModConfigs.getBellFailedCooldown());
            return stack;
        }

        if (livingEntity.isPassenger()) livingEntity.stopRiding();

        // capture the situation before teleporting, for the advancement trigger
        boolean savedFromLethalFall = livingEntity instanceof ServerPlayer serverPlayer && isFallingToDeath(serverPlayer);
        // True only when leaving the End for another dimension while a dragon fight is unfinished.
        boolean dragonIsAlive = serverLevel.dimension() == Level.END && anchorLevel.dimension() != Level.END && isDragonAlive(serverLevel);

        AnchorLanding destination = landing.get();
        // The velocity is zeroed, the landing's rotation is applied, and DO_NOTHING adds no
        // post-transition action.
        Entity arrived = livingEntity.changeDimension(
                new DimensionTransition(anchorLevel, destination.position(), Vec3.ZERO, destination.yRot(), destination.xRot(), DimensionTransition.DO_NOTHING)
        );

        // A null result means the move did not happen, so no cooldown or advancement follows.
        if (arrived == null) return stack;

        // Clearing fall distance keeps a fall that started before the teleport from dealing damage
        // on arrival.
        arrived.resetFallDistance();
        if (arrived instanceof Player player) {
            this.startCooldown(player, ModConfigs.getBellCooldown());
            if (player instanceof ServerPlayer serverPlayer) {
                // level is still the departure level, so the advancement receives the dimension
                // the user left from.
                ModAdvancements.HARKENED_TO_ANCHOR.get().trigger(serverPlayer, level.dimension(), savedFromLethalFall, dragonIsAlive);
            }
        }

        return stack;
    }

    /**
     * @return If an Ender Dragon fight is in progress, with the dragon not yet killed
     */
    private static boolean isDragonAlive(ServerLevel level) {
        // The fight can be null, and a fight with no dragon UUID counts as having no living
        // dragon.
        EndDragonFight fight = level.getDragonFight();
        return fight != null && fight.getDragonUUID() != null && !((EndDragonFightAccessor) fight).whispering_anchors$isDragonKilled();
    }


    /**
     * @return If the player is falling to their death - descending, not on the ground, gliding, flying, in water
     * or slow falling, and above a fall that would inflict lethal damage, or no floor at all.
     */
    private static boolean isFallingToDeath(ServerPlayer player) {
        // Each of these cases rules out an uncontrolled fall, so it is not treated as lethal.
        if (player.onGround() || player.getDeltaMovement().y >= 0d || player.isFallFlying() || player.getAbilities().flying || player.isInWater() || player.hasEffect(MobEffects.SLOW_FALLING)) return false;

        Level level = player.level();

        // Scans down the player's column until it finds a floor or reaches the bottom of the
        // world.
        BlockPos.MutableBlockPos cursor = player.blockPosition().mutable();
        while (cursor.getY() > level.getMinBuildHeight()) {
            BlockState state = level.getBlockState(cursor);
            // A block that resets fall damage, or any fluid, ends the fall safely before a floor
            // is reached.
            if (state.is(BlockTags.FALL_DAMAGE_RESETTING) || !level.getFluidState(cursor).isEmpty()) return false;

            VoxelShape floor = state.getCollisionShape(level, cursor);
            // Blocks with no collision, or whose top is above the player's feet, are skipped, so
            // the first floor found lies below the player.
            if (floor.isEmpty() || cursor.getY() + floor.max(Direction.Axis.Y) > player.getY()) {
                cursor.move(Direction.DOWN);
                continue;
            }

            // fall damage with the default multiplier
            float fallDistance = player.fallDistance + (float)(player.getY() - (cursor.getY() + floor.max(Direction.Axis.Y)));
            // Damage uses a multiplier of 1 and is taken after magic absorption; for example,
            // fallDistance 10 with feet at y 70 above a floor top at 60 gives a distance of 20.
            LivingEntityAccessor accessor = (LivingEntityAccessor) player;
            float damage = accessor.whispering_anchors$getDamageAfterMagicAbsorb(
                    player.damageSources().fall(),
                    accessor.whispering_anchors$calculateFallDamage(fallDistance, 1f)
            );

            // Lethal when damage reaches health plus absorption, e.g. 20 damage against 18 health
            // and 2 absorption.
            return damage >= player.getHealth() + player.getAbsorptionAmount();
        }

        // no floor down to the bottom of the world
        return true;
    }

    //endregion


    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        AnchorAttunement attunement = stack.get(ModDataComponents.ANCHOR_ATTUNEMENT);

        if (attunement != null) {
            // Only attuned bells get the extra gray line naming the attunement's display name.
            tooltipComponents.add(Component.translatable("tooltip.whispering_anchors.harkening_bell.attuned", attunement.getDisplayName()).withStyle(ChatFormatting.GRAY));
        }

        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    //region Misc.

    /**
     * Attuned bells glow.
     */
    @Override
    public boolean isFoil(ItemStack stack) {
        return stack.has(ModDataComponents.ANCHOR_ATTUNEMENT) || super.isFoil(stack);
    }

    /**
     * The use should remain active for a certain duration before reaching the anchor.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // onUseTick divides by this value to get progress and to pick the sound segment.
        return ModConfigs.getBellUseDuration(entity.level().isClientSide);
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        // CUSTOM requests no built-in use animation.
        return UseAnim.CUSTOM;
    }

    //endregion
}
