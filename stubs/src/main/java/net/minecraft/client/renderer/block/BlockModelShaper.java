// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockModelShaper: baked models by block state, the missing model otherwise.
package net.minecraft.client.renderer.block;

import java.util.*;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    public final Map<BlockState, BakedModel> modelByStateCache = new HashMap<>();
    private final ModelManager modelManager;
    public BlockModelShaper(ModelManager modelManager) { this.modelManager = modelManager; }

    public BakedModel getBlockModel(BlockState state) {
        BakedModel model = modelByStateCache.get(state);
        return model != null ? model : modelManager.getMissingModel();
    }

    public TextureAtlasSprite getParticleIcon(BlockState state) { return getBlockModel(state).getParticleIcon(); }
}
