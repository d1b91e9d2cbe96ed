// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.saveddata.maps.*;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private final RegistryAccess registryAccess;
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private StructureTemplateManager structureManager;

    public MinecraftServer(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
        this.reloadableRegistries = new ReloadableServerRegistries.Holder(registryAccess);
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public MinecraftServer() { this(new RegistryAccess.ImmutableRegistryAccess(List.of())); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
    /**
     * Gives null when the access is not frozen, while Minecraft's server always returns a frozen
     * access.
     */
    public RegistryAccess.Frozen registryAccess() { return registryAccess instanceof RegistryAccess.Frozen f ? f : null; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
    public StructureTemplateManager getStructureManager() { return structureManager; }
    public void setStructureManager(StructureTemplateManager manager) { structureManager = manager; }
    public void execute(Runnable task) { tasks.add(task); }

    /**
     * The hasTimeLeft argument is ignored and every level ticks, unlike Minecraft, which passes it
     * on to each level's tick as a time budget.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        for (ServerLevel level : List.copyOf(levels.values())) level.tick();
    }
}
