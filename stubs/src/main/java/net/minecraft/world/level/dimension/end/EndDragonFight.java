// Stand-in for Minecraft's net.minecraft.world.level.dimension.end.EndDragonFight.
package net.minecraft.world.level.dimension.end;

import java.util.UUID;

public class EndDragonFight {
    private final UUID dragonUUID;
    private final boolean dragonKilled;

    public EndDragonFight(UUID dragonUUID, boolean dragonKilled) {
        this.dragonUUID = dragonUUID;
        this.dragonKilled = dragonKilled;
    }

    public UUID getDragonUUID() { return dragonUUID; }
}
