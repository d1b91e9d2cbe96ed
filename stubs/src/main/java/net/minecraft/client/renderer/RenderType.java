// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a named draw state, compared by identity (factories cache theirs).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;

import java.util.*;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> CACHE = new HashMap<>();
    public final VertexFormat format;
    public final boolean affectsCrumbling;
    public CompositeState state;

    /**
     * mode, bufferSize, sortOnUpload and both Runnables are dropped; Minecraft stores them on the
     * type.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload,
                      Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.affectsCrumbling = affectsCrumbling;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                                    boolean sortOnUpload, CompositeState state) {
        RenderType type = new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, null, null);
        type.state = state;
        return type;
    }

    /**
     * Every factory here gets quad mode, buffer size 1536 and only these four shards; Minecraft
     * sets each type up separately, so entityCutout there also has the overlay shard.
     */
    private static RenderType cached(String name, ResourceLocation texture, VertexFormat format, ShaderStateShard shader, TransparencyStateShard transparency) {
        return CACHE.computeIfAbsent(name + "[" + texture + "]", k -> create(name, format, VertexFormat.Mode.QUADS, 1536, true, false,
                CompositeState.builder().setShaderState(shader).setTextureState(new TextureStateShard(texture, false, false))
                        .setTransparencyState(transparency).setLightmapState(LIGHTMAP).createCompositeState(true)));
    }

    public static RenderType cutout() { return cached("cutout", TextureAtlas.LOCATION_BLOCKS, DefaultVertexFormat.BLOCK, RENDERTYPE_CUTOUT_SHADER, NO_TRANSPARENCY); }
    public static RenderType entityCutout(ResourceLocation texture) { return cached("entity_cutout", texture, DefaultVertexFormat.NEW_ENTITY, RENDERTYPE_ENTITY_CUTOUT_SHADER, NO_TRANSPARENCY); }
    public static RenderType crumbling(ResourceLocation texture) { return cached("crumbling", texture, DefaultVertexFormat.BLOCK, RENDERTYPE_CRUMBLING_SHADER, CRUMBLING_TRANSPARENCY); }
    public static RenderType text(ResourceLocation texture) { return cached("text", texture, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, RENDERTYPE_TEXT_SHADER, TRANSLUCENT_TRANSPARENCY); }
    public static RenderType textSeeThrough(ResourceLocation texture) { return cached("text_see_through", texture, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, RENDERTYPE_TEXT_SEE_THROUGH_SHADER, TRANSLUCENT_TRANSPARENCY); }
    public static RenderType textBackground() { return cached("text_background", null, DefaultVertexFormat.POSITION_COLOR_LIGHTMAP, RENDERTYPE_TEXT_BACKGROUND_SHADER, TRANSLUCENT_TRANSPARENCY); }

    public static final class CompositeState {
        public final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            /**
             * Keeps only shards that were set, one per shard class; Minecraft's builder starts
             * every kind at a default.
             */
            private final Map<Class<?>, RenderStateShard> states = new LinkedHashMap<>();

            private CompositeStateBuilder put(RenderStateShard s) {
                states.put(s.getClass(), s);
                return this;
            }

            public CompositeStateBuilder setTextureState(TextureStateShard s) { return put(s); }
            public CompositeStateBuilder setShaderState(ShaderStateShard s) { return put(s); }
            public CompositeStateBuilder setTransparencyState(TransparencyStateShard s) { return put(s); }
            public CompositeStateBuilder setDepthTestState(DepthTestStateShard s) { return put(s); }
            public CompositeStateBuilder setCullState(CullStateShard s) { return put(s); }
            public CompositeStateBuilder setLightmapState(LightmapStateShard s) { return put(s); }
            public CompositeStateBuilder setOverlayState(OverlayStateShard s) { return put(s); }
            public CompositeStateBuilder setTexturingState(TexturingStateShard s) { return put(s); }
            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard s) { return put(s); }
            /**
             * outline is ignored; Minecraft records it on the state.
             */
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(List.copyOf(states.values())); }
        }
    }
}
