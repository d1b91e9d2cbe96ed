// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.*;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * CODEC writes only the name and rejects non-default states, whereas Minecraft's codec also writes
 * Properties and round-trips every state.
 */
public class BlockState extends BlockBehaviour.BlockStateBase {
    /** The default states the mod writes, by name. */
    public static final Codec<BlockState> CODEC = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").codec().flatXmap(b -> DataResult.success(b.defaultBlockState()),
            s -> s == s.getBlock().defaultBlockState() ? DataResult.success(s.getBlock()) : DataResult.error(() -> "Not a default state: " + s));

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
}
