/*
 * Adds client-side tooltip lines for the heeding compass: a mode line, then a sorted, scrollable
 * window of three known anchors. The static fields are shared between tooltip building and
 * mouse-scroll events. getOffset, called while building a tooltip, records which stack is shown
 * and its maxOffset. scrollTooltip only moves the window for that same stack, on a later scroll.
 * The state resets when a different stack is shown or any screen closes.
 */
package net.peltevia.whisperinganchors.client.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.peltevia.whisperinganchors.common.world.item.HeedingCompassItem;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.peltevia.whisperinganchors.common.world.item.component.KnownAnchors;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = WhisperingAnchors.MODID, value = Dist.CLIENT)
public class HeedingCompassTooltipHandler {
    private static final int SHOWN_KNOWN_ANCHORS = 3;
    /**
     * Scroll delta accumulated per row moved: a total delta of 2 shifts the window by one anchor.
     */
    private static final double SCROLL_PER_STEP = 2;

    /**
     * Copy of the compass whose tooltip was last built. Offset and maxOffset describe its list,
     * and scrollTooltip compares the hovered item against it.
     */
    private static ItemStack shownStack = ItemStack.EMPTY;
    private static int offset = 0;
    private static int maxOffset = 0;
    /**
     * Leftover scroll delta that has not yet added up to a whole step.
     */
    private static double scrolled = 0;

    @SubscribeEvent
    public static void addCompassInfo(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        Player player = event.getEntity();
        // Tooltips can be built without a player, and the anchor list needs the player's level and
        // position.
        if (player == null || !stack.is(ModItems.HEEDING_COMPASS)) return;

        List<Component> lines = new ArrayList<>();

        lines.add(HeedingCompassItem.getMode(stack).getTooltip().copy().withStyle(ChatFormatting.GRAY));
        addKnownAnchors(lines, stack, player);

        // Index 1 puts the mode and anchor lines directly under the item name.
        event.getToolTip().addAll(1, lines);
    }

    private static void addKnownAnchors(List<Component> lines, ItemStack stack, Player player) {
        KnownAnchors knownAnchors = stack.get(ModDataComponents.KNOWN_ANCHORS);
        if (knownAnchors == null || knownAnchors.anchors().isEmpty()) return;

        Level level = player.level();
        // Anchors in the player's dimension sort first (key -1) by squared distance. The rest
        // follow by priority: overworld 0, nether 1, end 2, others 3, then by dimension id. For
        // example, a player in the Nether sees Nether anchors nearest-first, then the Overworld,
        // End and other dimensions. Other-dimension anchors all get distance key 0.
        List<AnchorAttunement> sorted = knownAnchors.anchors().stream()
                .sorted(Comparator
                        .comparingInt((AnchorAttunement anchor) -> isIn(level, anchor) ? -1 : getDimensionPriority(anchor.anchorPos().dimension()))
                        .thenComparing(anchor -> anchor.anchorPos().dimension().location().toString())
                        .thenComparingDouble(anchor -> isIn(level, anchor) ? getWorldPosition(level, anchor).distanceToSqr(player.position()) : 0)
                )
                .toList();

        // The maximum offset is size minus 3 and may be negative; getOffset clamps it to at least
        // 0. With 5 anchors the offset ranges 0 to 2.
        int offset = getOffset(stack, sorted.size() - SHOWN_KNOWN_ANCHORS);
        // Math.min lets lists shorter than three show every anchor without overrunning the list.
        List<AnchorAttunement> shown = sorted.subList(offset, Math.min(sorted.size(), offset + SHOWN_KNOWN_ANCHORS));

        lines.add(Component.empty());
        lines.add(Component.translatable("tooltip.whispering_anchors.heeding_compass.known_anchors").withStyle(ChatFormatting.GRAY));
        // Tells how many nearer anchors are scrolled out above the window.
        if (offset > 0) {
            lines.add(Component.translatable(
                    "tooltip.whispering_anchors.heeding_compass.closer_known_anchors",
                    offset
            ).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }
        for (AnchorAttunement anchor : shown) {
            boolean here = isIn(level, anchor);
            MutableComponent distance = formatDistance(
                    here ? getWorldPosition(level, anchor).distanceTo(player.position()) : Vec3.atCenterOf(anchor.anchorPos().pos()).distanceTo(player.position())
            ).withStyle(ChatFormatting.DARK_GRAY);
            MutableComponent name = anchor.getDisplayName().copy();
            if (!here) {
                distance.withStyle(ChatFormatting.OBFUSCATED);
                name.withStyle(ChatFormatting.STRIKETHROUGH);
            }

            lines.add(Component.translatable(
                    "tooltip.whispering_anchors.heeding_compass.known_anchor",
                    name, distance
            ).withStyle(ChatFormatting.GRAY));
        }
        // Count below the window: 7 anchors at offset 2 with 3 shown leaves 2 hidden.
        int hidden = sorted.size() - offset - shown.size();
        if (hidden > 0) {
            lines.add(Component.translatable(
                    "tooltip.whispering_anchors.heeding_compass.more_known_anchors",
                    hidden
            ).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }
    }

    private static Vec3 getWorldPosition(Level level, AnchorAttunement anchor) {
        return SubLevelHandler.INSTANCE.toWorldPosition(level, Vec3.atCenterOf(anchor.anchorPos().pos()));
    }

    private static boolean isIn(Level level, AnchorAttunement anchor) {
        return anchor.anchorPos().dimension().equals(level.dimension());
    }

    private static int getDimensionPriority(ResourceKey<Level> dimension) {
        if (dimension.equals(Level.OVERWORLD)) return 0;
        if (dimension.equals(Level.NETHER)) return 1;
        if (dimension.equals(Level.END)) return 2;
        return 3;
    }

    private static MutableComponent formatDistance(double distance) {
        // Below 1000 the distance is floored to meters, so 999.9 shows 999. Otherwise it shows
        // kilometers to one decimal, so 1234.5 gives "1.2". Locale.ROOT keeps the decimal
        // separator a dot in every language.
        return distance < 1000 ?
                Component.translatable("tooltip.whispering_anchors.heeding_compass.known_anchor.meters", Mth.floor(distance)) :
                Component.translatable("tooltip.whispering_anchors.heeding_compass.known_anchor.kilometers", String.format(Locale.ROOT, "%.1f", distance / 1000));
    }

    private static int getOffset(ItemStack stack, int max) {
        // A stack differing in item or components starts at the top with no pending scroll. The
        // copy keeps later changes to the live stack from altering this comparison.
        if (!ItemStack.isSameItemSameComponents(stack, shownStack)) {
            shownStack = stack.copy();
            offset = 0;
            scrolled = 0;
        }
        maxOffset = Math.max(0, max);
        // Re-clamped on every build, so the offset stays valid if the anchor list shrinks while
        // shown.
        offset = Mth.clamp(offset, 0, maxOffset);
        return offset;
    }

    @SuppressWarnings("resource")
    @SubscribeEvent
    public static void scrollTooltip(ScreenEvent.MouseScrolled.Pre event) {
        // Scrolling is ignored outside container screens and while an item is held on the cursor.
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen) || !screen.getMenu().getCarried().isEmpty()) return;
        Slot slot = screen.getSlotUnderMouse();
        // Only the compass whose tooltip was last built may scroll, since offset and maxOffset
        // belong to its list.
        if (slot == null || !slot.getItem().is(ModItems.HEEDING_COMPASS) || !ItemStack.isSameItemSameComponents(slot.getItem(), shownStack)) return;

        // Subtracting the delta makes a downward scroll (negative delta) move toward later
        // anchors. Steps truncate toward zero and the remainder carries over: deltas of -1 then -1
        // move one row on the second notch. Lists of three or fewer anchors do not cancel the
        // scroll, so the screen still receives it.
        if (maxOffset > 0 && event.getScrollDeltaY() != 0) {
            scrolled -= event.getScrollDeltaY();
            int steps = (int)(scrolled / SCROLL_PER_STEP);
            scrolled -= (steps * SCROLL_PER_STEP);
            offset = Mth.clamp(offset + steps, 0, maxOffset);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void resetOnClose(ScreenEvent.Closing event) {
        shownStack = ItemStack.EMPTY;
        offset = 0;
        maxOffset = 0;
        scrolled = 0;
    }
}
