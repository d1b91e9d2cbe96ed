/*
 * Lets the compass remember anchors it is used on and, on a held use, point toward an anchor
 * chosen by its mode: either the nearest remembered anchor in the current dimension, or the
 * nearest traversal tower anchor not yet remembered, found by walking the structure placement grid
 * outward. The server runs the search when use starts and parks the result in pendingSearches
 * under the user. finishUsingItem applies that result after the full use duration, while
 * onStopUsing discards it, and both start the cooldown. A lost attunement triggers a fresh search
 * only when the lost anchor's position is loaded.
 */
package net.peltevia.whisperinganchors.common.world.item;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import net.peltevia.whisperinganchors.common.core.ModAdvancements;
import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.core.ModStructures;
import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.peltevia.whisperinganchors.common.world.item.component.HeedingMode;
import net.peltevia.whisperinganchors.common.world.item.component.KnownAnchors;
import net.peltevia.whisperinganchors.misc.mixin.accessor.SinglePoolElementAccessor;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureCheckResult;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class HeedingCompassItem extends AttunableItem {
    /**
     * Use time in ticks returned by getUseDuration, so the result lands 60 ticks (3 seconds) after
     * use starts.
     */
    public static final int USE_DURATION = 60;

    /**
     * Largest ring index searchSpread visits; rings count placement cells, so with a spacing of 32
     * the search reaches 100 * 32 = 3200 chunks from the origin on each axis.
     */
    private static final int SEARCH_RADIUS = 100;

    /**
     * Search results keyed by the user, written in use and removed by finishUsingItem or
     * onStopUsing. An empty Optional means a search ran and found nothing, which differs from
     * having no entry at all. As an instance field, it is shared by every stack of this item
     * object, and the weak keys let entities that are gone drop out.
     */
    private final Map<LivingEntity, Optional<AnchorAttunement>> pendingSearches = new WeakHashMap<>();

    public HeedingCompassItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected @Nullable AnchorAttunement onAttunementLost(ServerLevel level, Entity holder, ItemStack stack,
            AnchorAttunement lost) {
        // Null when the server has no level for the lost anchor's dimension, which keeps the lost
        // attunement below.
        final ServerLevel anchorLevel = level.getServer().getLevel(lost.anchorPos().dimension());
        // A loaded anchor position means the loss is real, so a new search runs from the holder;
        // an unloaded one may simply be out of range, so the lost attunement is returned
        // unchanged.
        if (anchorLevel != null && anchorLevel.isLoaded(lost.anchorPos().pos())) {
            return findAttunement(level, holder, stack).orElse(null);
        }
        return lost;
    }

    @Override
    protected InteractionResult useOnAnchor(UseOnContext context, BlockState state) {
        final Level level = context.getLevel();
        if (!level.isClientSide) {
            final ItemStack stack = context.getItemInHand();
            // The clicked anchor is added to the known set, and with() produces a value that must
            // be stored back on the stack.
            final KnownAnchors knownAnchors = stack.getOrDefault(ModDataComponents.KNOWN_ANCHORS, KnownAnchors.EMPTY);
            stack.set(ModDataComponents.KNOWN_ANCHORS, knownAnchors
                    .with(AnchorAttunement.of(level, context.getClickedPos(), state)));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        final ItemStack stack = player.getItemInHand(usedHand);
        // Sneak-use only cycles the mode and never starts a search or a cooldown.
        if (player.isSecondaryUseActive()) {
            if (!level.isClientSide()) {
                final HeedingMode mode = getMode(stack).getNext();
                stack.set(ModDataComponents.HEEDING_MODE, mode);
                player.displayClientMessage(mode.getSwitchMessage(), true);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }
        // The result is fixed here at the start of use, so moving during the 60 ticks does not
        // change the target; the client only plays the use animation.
        if (level instanceof ServerLevel serverLevel) {
            pendingSearches.put(player, findAttunement(serverLevel, player, stack));
        }
        player.startUsingItem(usedHand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        if (level.isClientSide())
            return stack;
        // With no entry, nothing was searched for this use, so no cooldown or message is given.
        if (!pendingSearches.containsKey(livingEntity))
            return stack;
        // Removing the entry makes each result apply once; a later onStopUsing for the same use
        // then finds nothing and adds no second cooldown.
        final Optional<AnchorAttunement> result = pendingSearches.remove(livingEntity);
        // The cooldown applies whether or not an anchor was found.
        startCooldown(livingEntity, ModConfigs.getCompassCooldown());
        if (result.isEmpty()) {
            if (livingEntity instanceof Player player)
                player.displayClientMessage(getMode(stack).getNotFoundMessage(), true);
        } else {
            // The found anchor replaces any current attunement on the stack.
            stack.set(ModDataComponents.ANCHOR_ATTUNEMENT, result.get());
            if (livingEntity instanceof ServerPlayer serverPlayer) {
                ModAdvancements.SHOOK_HEEDING_COMPASS.get().trigger(serverPlayer);
            }
        }
        return stack;
    }

    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
        if (entity.level().isClientSide())
            return;
        // Use released early: the pending result is thrown away, but the cooldown still starts.
        if (pendingSearches.containsKey(entity)) {
            pendingSearches.remove(entity);
            startCooldown(entity, ModConfigs.getCompassCooldown());
        }
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_DURATION;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.CUSTOM;
    }

    public static HeedingMode getMode(ItemStack stack) {
        // Stacks without the component search for unknown towers.
        return stack.getOrDefault(ModDataComponents.HEEDING_MODE, HeedingMode.UNKNOWN_TOWERS);
    }

    private static Optional<AnchorAttunement> findAttunement(ServerLevel level, Entity holder, ItemStack stack) {
        final KnownAnchors knownAnchors = stack.getOrDefault(ModDataComponents.KNOWN_ANCHORS, KnownAnchors.EMPTY);
        return switch (getMode(stack)) {
            // The tower search works on the block position and yields only a position, which is
            // then wrapped into an attunement; the known-anchor search already holds attunements.
            case UNKNOWN_TOWERS -> Optional.ofNullable(findUnknownAnchor(level, holder.blockPosition(), knownAnchors))
                    .map(pos -> attunementAt(level, pos));
            case KNOWN_ANCHORS -> findKnownAnchor(level, holder.position(), knownAnchors);
        };
    }

    private static Optional<AnchorAttunement> findKnownAnchor(ServerLevel level, Vec3 origin,
            KnownAnchors knownAnchors) {
        // Only anchors in this dimension that still exist are considered, and the winner has the
        // smallest squared 3D distance from its block centre (mapped through SubLevelHandler to
        // world space) to the origin; the result is empty when none qualify.
        return knownAnchors.anchors().stream()
                .filter(anchor -> anchor.anchorPos().dimension().equals(level.dimension()) && anchor.exists(level))
                .min(Comparator.comparingDouble(anchor -> SubLevelHandler.INSTANCE
                        .toWorldPosition(level, Vec3.atCenterOf(anchor.anchorPos().pos()))
                        .distanceToSqr(origin)));
    }

    @Nullable
    private static BlockPos findUnknownAnchor(ServerLevel level, BlockPos origin, KnownAnchors knownAnchors) {
        // When the registry has no traversal tower entry, there is nothing to search.
        final Holder<Structure> structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE)
                .getHolder(ModStructures.TRAVERSAL_TOWER).orElse(null);
        if (structure == null) {
            return null;
        }

        // Anchors the player already knows about - used to skip towers whose anchor is
        // known, so the compass keeps searching outward past them.
        final Set<BlockPos> known = knownAnchors.anchors().stream()
                .map(AnchorAttunement::anchorPos)
                .filter(pos -> pos.dimension().equals(level.dimension()))
                .map(GlobalPos::pos)
                .collect(Collectors.toSet());

        final ChunkGeneratorStructureState generatorState = level.getChunkSource().getGeneratorState();

        BlockPos closest = null;
        // A structure can have several placements, and only random-spread ones are searched; the
        // nearest horizontal hit across all of them wins.
        for (StructurePlacement placement : generatorState.getPlacementsForStructure(structure)) {
            if (!(placement instanceof RandomSpreadStructurePlacement spread)) {
                continue;
            }
            final BlockPos found = searchSpread(level, structure, spread, generatorState.getLevelSeed(), origin,
                    known);
            if (found != null
                    && (closest == null || horizontalDistSqr(found, origin) < horizontalDistSqr(closest, origin))) {
                closest = found;
            }
        }
        return closest;
    }

    /**
     * Searches the chunk grid of a single random-spread placement ring by ring for
     * the closest traversal tower whose anchor is not yet known.
     */
    @Nullable
    private static BlockPos searchSpread(ServerLevel level, Holder<Structure> structure,
            RandomSpreadStructurePlacement spread, long seed, BlockPos origin, Set<BlockPos> known) {
        final int spacing = spread.spacing();
        // Origin in chunk coordinates, the unit that spacing and cell offsets use.
        final int originX = SectionPos.blockToSectionCoord(origin.getX());
        final int originZ = SectionPos.blockToSectionCoord(origin.getZ());

        BlockPos closest = null;
        double closestDistance = Double.MAX_VALUE;

        for (int ring = 0; ring <= SEARCH_RADIUS; ++ring) {
            // Lower bound in blocks for ring r: (r - 1) * spacing - 1 chunks, clamped at zero.
            // With spacing 32 and ring 3 it is 63 chunks, or 1008 blocks, and rings 0 and 1 give
            // 0.
            final double ringDistance = SectionPos.sectionToBlockCoord(Math.max(0, (ring - 1) * spacing - 1));
            // Every tower in this ring or beyond is at least this far away.
            if (ringDistance * ringDistance > closestDistance) {
                break;
            }

            for (int x = -ring; x <= ring; ++x) {
                for (int z = -ring; z <= ring; ++z) {
                    if (Math.abs(x) != ring && Math.abs(z) != ring) {
                        continue; // only the edge of the square ring
                    }

                    // Each offset lands in a different placement cell, and the seed decides which
                    // chunk in that cell could hold a tower start.
                    final ChunkPos chunkPos = spread.getPotentialStructureChunk(seed, originX + spacing * x,
                            originZ + spacing * z);
                    // Only a definite START_NOT_PRESENT skips the cell; any other result falls
                    // through to loading the chunk and reading the start.
                    if (level.structureManager()
                            .checkStructurePresence(chunkPos, structure.value(), spread, false) == StructureCheckResult.START_NOT_PRESENT) {
                        continue;
                    }

                    final BlockPos anchor = findAnchorInStructure(level, structure, chunkPos, origin, known);
                    if (anchor == null) {
                        continue;
                    }

                    // Towers are ranked by XZ distance alone, so height differences do not matter.
                    final double distance = horizontalDistSqr(anchor, origin);
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closest = anchor;
                    }
                }
            }
        }
        return closest;
    }

    /**
     * Generates (or retrieves) the structure start in {@code chunkPos} and returns
     * the top position of the whispering anchor in it closest to {@code origin}
     * that is not in {@code known}, or {@code null} if there is none.
     */
    @Nullable
    private static BlockPos findAnchorInStructure(ServerLevel level, Holder<Structure> structure, ChunkPos chunkPos,
            BlockPos origin, Set<BlockPos> known) {
        // Loads or generates the chunk only up to the structure-starts stage, enough to read the
        // start without full generation.
        final ChunkAccess chunk = level.getChunk(chunkPos.x, chunkPos.z, ChunkStatus.STRUCTURE_STARTS);
        final StructureStart start = level.structureManager()
                .getStartForStructure(SectionPos.bottomOf(chunk), structure.value(), chunk);
        if (start == null || !start.isValid()) {
            return null;
        }

        final StructureTemplateManager templates = level.getStructureManager();
        BlockPos closest = null;

        // Only jigsaw pieces built from a single template are examined; other piece types are
        // skipped.
        for (StructurePiece piece : start.getPieces()) {
            if (!(piece instanceof PoolElementStructurePiece poolPiece)
                    || !(poolPiece.getElement() instanceof SinglePoolElement element)) {
                continue;
            }

            // The mixin accessor exposes the element's template, looked up in the level's template
            // manager.
            final StructureTemplate template = ((SinglePoolElementAccessor) element).whispering_anchors$getTemplate(templates);
            // Only the piece's rotation is applied, so filterBlocks returns anchor positions
            // placed and rotated as in the world.
            final StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(poolPiece.getRotation());

            for (StructureTemplate.StructureBlockInfo info : template.filterBlocks(poolPiece.getPosition(), settings, ModBlocks.WHISPERING_ANCHOR.get())) {
                // Reduced to the top position so it can match the positions stored in the known
                // set.
                final BlockPos top = WhisperingAnchorBlock.getTopPos(info.pos(), info.state());
                // In unloaded chunks, the template is taken at its word; in loaded chunks, the
                // block at the top must still be an anchor, so broken anchors are passed over.
                if (!known.contains(top) && (!level.isLoaded(top)
                        || level.getBlockState(top).is(ModBlocks.WHISPERING_ANCHOR))
                        && (closest == null || horizontalDistSqr(top, origin) < horizontalDistSqr(closest, origin))) {
                    closest = top;
                }
            }
        }
        return closest;
    }

    private static AnchorAttunement attunementAt(ServerLevel level, BlockPos anchorPos) {
        // No block state is given, since the anchor may be in an unloaded chunk.
        return AnchorAttunement.of(GlobalPos.of(level.dimension(), anchorPos), null);
    }

    /**
     * Squared XZ distance with Y ignored; for example, (3, 70, 4) against (0, 0, 0) gives 9 + 16 =
     * 25.
     */
    private static double horizontalDistSqr(BlockPos a, BlockPos b) {
        final double x = a.getX() - b.getX();
        final double z = a.getZ() - b.getZ();
        return x * x + z * z;
    }
}
