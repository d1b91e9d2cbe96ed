// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    /**
     * Uses the fixed 20 from getMaxHealth; Minecraft reads the max-health attribute.
     */
    private float health = getMaxHealth();
    private float absorptionAmount;
    protected float lastHurt;
    public int hurtTime, deathTime;
    protected boolean fallFlying;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health"))
            setHealth(tag.getFloat("Health"));
        setAbsorptionAmount(tag.getFloat("AbsorptionAmount"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.putFloat("AbsorptionAmount", getAbsorptionAmount());
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide())
            for (Entity other : level().getEntitiesOfClass(Entity.class, getBoundingBox(), e -> e != this && e.isPushable() && !e.isSpectator()))
                other.push(this);
        updatingUsingItem();
        activeEffects.values().removeIf(effect -> !effect.tick());
        if (hurtTime > 0)
            hurtTime--;
        if (onGround() && fallDistance > 0 && !level().isClientSide()) {
            causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            resetFallDistance();
        }
        if (isDeadOrDying() && ++deathTime >= 20 && !level().isClientSide() && !isRemoved() && !(this instanceof Player))
            remove(RemovalReason.KILLED);
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Mth.clamp(health, 0.0F, getMaxHealth()); }

    public float getMaxHealth() { return 20.0F; }

    public boolean isDeadOrDying() { return getHealth() <= 0; }

    @Override
    public boolean isAlive() { return !isRemoved() && getHealth() > 0; }

    public float getAbsorptionAmount() { return absorptionAmount; }

    public void setAbsorptionAmount(float amount) { absorptionAmount = Math.max(0, amount); }

    /**
     * The source is ignored. Minecraft lets some sources bypass invulnerability and also checks
     * fire and fall immunity.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved() || isInvulnerable(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying())
            return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled())
            return false;
        amount = Math.max(0, event.getAmount());
        if (invulnerableTime > 10) {
            if (amount <= lastHurt)
                return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        amount = getDamageAfterMagicAbsorb(source, amount);
        float left = Math.max(amount - getAbsorptionAmount(), 0.0F);
        setAbsorptionAmount(getAbsorptionAmount() - (amount - left));
        if (left != 0)
            setHealth(getHealth() - left);
    }

    /**
     * Only the resistance effect reduces damage. There is no bypass check on the source and no
     * enchantment protection, both of which Minecraft applies.
     */
    protected float getDamageAfterMagicAbsorb(DamageSource damageSource, float amount) {
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null)
            amount = Math.max(amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
        return Math.max(amount, 0.0F);
    }

    /**
     * The safe distance is fixed at 3. Minecraft reads the safe-fall-distance and
     * fall-damage-multiplier attributes.
     */
    protected int calculateFallDamage(float fallDistance, float damageMultiplier) {
        return Mth.ceil((fallDistance - 3.0F) * damageMultiplier);
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        int damage = calculateFallDamage(fallDistance, multiplier);
        return damage > 0 && hurt(source, damage);
    }

    /**
     * Knockback resistance does not reduce strength here, unlike Minecraft.
     */
    public void knockback(double strength, double x, double z) {
        if (strength <= 0)
            return;
        Vec3 motion = getDeltaMovement();
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(motion.x / 2 - push.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - push.z);
    }

    public boolean isFallFlying() { return fallFlying; }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND)
            mainHand = stack;
        else
            offHand = stack;
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getItem().getUseDuration(stack, this);
            usedHand = hand;
        }
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public ItemStack getUseItem() { return useItem; }

    public InteractionHand getUsedItemHand() { return usedHand; }

    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getItem().getUseDuration(useItem, this) - useItemRemaining : 0;
    }

    protected void updatingUsingItem() {
        if (!isUsingItem())
            return;
        ItemStack current = getItemInHand(usedHand);
        if (!current.isEmpty() && useItem.getItem().canContinueUsing(useItem, current))
            useItem = current;
        if (current != useItem) {
            stopUsingItem();
            return;
        }
        if (useItemRemaining > 0)
            useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
        if (--useItemRemaining == 0 && !level().isClientSide())
            completeUsingItem();
    }

    protected void completeUsingItem() {
        if (useItem != getItemInHand(usedHand)) {
            releaseUsingItem();
        } else if (isUsingItem()) {
            ItemStack result = useItem.getItem().finishUsingItem(useItem, level(), this);
            if (result != useItem)
                setItemInHand(usedHand, result);
            stopUsingItem();
        }
    }

    public void releaseUsingItem() {
        if (isUsingItem())
            useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        if (isUsingItem())
            useItem.getItem().onStopUsing(useItem, this, useItemRemaining);
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }
}
