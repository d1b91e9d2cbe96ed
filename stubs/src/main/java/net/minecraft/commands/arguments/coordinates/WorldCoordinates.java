// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.WorldCoordinates.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public record WorldCoordinates(double x, double y, double z, boolean relX, boolean relY, boolean relZ) implements Coordinates {
    private static final SimpleCommandExceptionType INCOMPLETE = new SimpleCommandExceptionType(Component.translatable("argument.pos3d.incomplete"));
    public Vec3 getPosition(CommandSourceStack s) {
        Vec3 p = s.getPosition();
        return new Vec3(relX ? p.x + x : x, relY ? p.y + y : y, relZ ? p.z + z : z);
    }
    public static WorldCoordinates parseInt(StringReader r) throws CommandSyntaxException {
        double[] v = new double[3];
        boolean[] rel = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!r.canRead() || r.peek() != ' ') throw INCOMPLETE.create();
                r.skip();
            }
            if (!r.canRead()) throw INCOMPLETE.create();
            rel[i] = r.peek() == '~';
            if (rel[i]) r.skip();
            if (!rel[i] || r.canRead() && r.peek() != ' ') v[i] = rel[i] ? r.readDouble() : r.readInt();
        }
        return new WorldCoordinates(v[0], v[1], v[2], rel[0], rel[1], rel[2]);
    }
}
