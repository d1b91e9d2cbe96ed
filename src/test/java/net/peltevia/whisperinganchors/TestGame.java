package net.peltevia.whisperinganchors;

import java.util.Set;

import net.peltevia.whisperinganchors.common.core.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLLoader;
import net.peltevia.whisperinganchors.common.core.ModItems;

/**
 * Starts the mod once per test run, the way the start example does, with the mods in -Dfml.mods loaded, and
 * makes fresh worlds and players on the stand-in server.
 */
public final class TestGame {
    /**
     * Read and written only inside the synchronized start, so the class lock guards it.
     */
    private static boolean started;

    private TestGame() {
    }

    /**
     * Idempotent, and synchronized so test classes running in parallel start the loader only once.
     * A failed start leaves started false, so the next call tries again.
     */
    public static synchronized void start() {
        if (started) return;
        try {
            // Set.of rejects duplicate elements, so a mod listed twice in -Dfml.mods makes the
            // start fail.
            FMLLoader.start(Set.of(System.getProperty("fml.mods", "").split(",")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /** A new server with an overworld, loaded from the mod's data as the game does; the chunks within 64 blocks of the origin are loaded. */
    public static ServerLevel level() {
        start();
        // Each call makes a new server, so tests never share world state.
        MinecraftServer server = FMLLoader.createServer();
        // The fixed seed gives the same generated terrain in every run.
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD, 42L);
        // Chunks -4 to 4 on each axis are 9 × 9 = 81 chunks, covering blocks -64 to 79, which
        // includes 64 blocks on every side of the origin.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) level.getChunk(x, z, ChunkStatus.FULL, true);
        }
        return level;
    }

    /** A player who has logged in, standing at the given position. */
    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level, "Tester");
        player.setPos(x, y, z);
        // The player joins through the player list after its position is set.
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void tick(ServerLevel level, int ticks) {
        // Each pass runs one full server tick. The supplier always answers true, so every tick
        // uses its whole time budget.
        for (int i = 0; i < ticks; i++) level.getServer().tickServer(() -> true);
    }

    public static BlockPos pos(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    /** A player south of a stone set at (x, y, z), looking north, uses an anchor on its underside. */
    public static ServerPlayer placeAnchor(ServerLevel level, int x, int y, int z) {
        // The player stands at the centre of the block 3 below and 3 south of the stone. A yaw of
        // 180 faces north, towards it.
        ServerPlayer player = player(level, x + 0.5, y - 3, z + 3.5);
        player.setYRot(180);
        placeAnchor(level, player, pos(x, y, z));
        return player;
    }

    /** The player uses an anchor on the DOWN face of a stone block at support. */
    public static void placeAnchor(ServerLevel level, ServerPlayer player, BlockPos support) {
        // The stone goes in first so the anchor has a support, and it replaces whatever was there.
        level.setBlockAndUpdate(support, Blocks.STONE.defaultBlockState());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WHISPERING_ANCHOR.get()));
        // The hit is at the centre of the stone's bottom face: the block centre moved down 0.5.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(support).subtract(0, 0.5, 0), Direction.DOWN, support, false));
    }
}
