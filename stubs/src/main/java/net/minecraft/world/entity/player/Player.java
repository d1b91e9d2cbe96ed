// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;
    protected int attackStrengthTicker;
    public final List<Component> shownMessages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        inventory.tick();
        cooldowns.tick();
    }

    @Override
    public Component getName() { return Component.literal(name); }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    public boolean hasInfiniteMaterials() { return abilities.instabuild; }

    public boolean isCreative() { return abilities.instabuild; }

    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    public double entityInteractionRange() { return isCreative() ? 5.0 : 3.0; }

    public void displayClientMessage(Component message, boolean actionBar) { shownMessages.add(message); }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND)
            inventory.setItem(inventory.selected, stack);
        else
            inventory.offhand.set(0, stack);
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) { return super.isInvulnerableTo(source) || abilities.invulnerable; }

    /**
     * Fixed at 5 ticks, unlike Minecraft, which derives this delay from the player's attack-speed
     * attribute.
     */
    public float getCurrentItemAttackStrengthDelay() { return 20.0F / 4.0F; }

    public float getAttackStrengthScale(float adjustTicks) {
        return Mth.clamp((attackStrengthTicker + adjustTicks) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
    }

    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    public void attack(Entity target) {
        if (!target.isAttackable() || target.skipAttackInteraction(this))
            return;
        float scale = getAttackStrengthScale(0.5F);
        resetAttackStrengthTicker();
        // Hurts only by the charge factor (0.2 to 1.0), with no attack-damage attribute,
        // criticals, knockback or enchantments as in Minecraft.
        target.hurt(damageSources().playerAttack(this), 0.2F + scale * scale * 0.8F);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty())
            return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        if (!level().isClientSide())
            level().addFreshEntity(entity);
        return entity;
    }
}
