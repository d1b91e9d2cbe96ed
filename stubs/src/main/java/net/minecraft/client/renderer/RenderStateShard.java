// Stand-in for Minecraft's net.minecraft.client.renderer.RenderStateShard: named render states; nothing is set up on a GPU.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String name;

    /**
     * setupState and clearState are dropped; Minecraft keeps them and runs them when the state is
     * applied and cleared.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    @Override public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard { ShaderStateShard(String n) { super(n, null, null); } }
    public static class TransparencyStateShard extends RenderStateShard { TransparencyStateShard(String n) { super(n, null, null); } }
    public static class LightmapStateShard extends RenderStateShard { LightmapStateShard(String n) { super(n, null, null); } }
    public static class OverlayStateShard extends RenderStateShard { OverlayStateShard(String n) { super(n, null, null); } }
    public static class CullStateShard extends RenderStateShard { CullStateShard(String n) { super(n, null, null); } }
    public static class DepthTestStateShard extends RenderStateShard { DepthTestStateShard(String n) { super(n, null, null); } }
    public static class WriteMaskStateShard extends RenderStateShard { WriteMaskStateShard(String n) { super(n, null, null); } }
    public static class TexturingStateShard extends RenderStateShard { TexturingStateShard(String n) { super(n, null, null); } }

    public static class TextureStateShard extends RenderStateShard {
        public final ResourceLocation texture;

        /**
         * blur and mipmap are ignored; Minecraft keeps them and sets the texture's filtering from
         * them when the state is applied.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + "]", null, null);
            this.texture = texture;
        }
    }

    public static final ShaderStateShard RENDERTYPE_CUTOUT_SHADER = new ShaderStateShard("cutout");
    public static final ShaderStateShard RENDERTYPE_ENTITY_CUTOUT_SHADER = new ShaderStateShard("entity_cutout");
    public static final ShaderStateShard RENDERTYPE_ENTITY_TRANSLUCENT_CULL_SHADER = new ShaderStateShard("entity_translucent_cull");
    public static final ShaderStateShard RENDERTYPE_CRUMBLING_SHADER = new ShaderStateShard("crumbling");
    public static final ShaderStateShard RENDERTYPE_TEXT_SHADER = new ShaderStateShard("text");
    public static final ShaderStateShard RENDERTYPE_TEXT_SEE_THROUGH_SHADER = new ShaderStateShard("text_see_through");
    public static final ShaderStateShard RENDERTYPE_TEXT_BACKGROUND_SHADER = new ShaderStateShard("text_background");
    public static final ShaderStateShard RENDERTYPE_GLINT_SHADER = new ShaderStateShard("glint");
    public static final TransparencyStateShard NO_TRANSPARENCY = new TransparencyStateShard("no_transparency");
    public static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");
    public static final TransparencyStateShard GLINT_TRANSPARENCY = new TransparencyStateShard("glint_transparency");
    public static final TransparencyStateShard CRUMBLING_TRANSPARENCY = new TransparencyStateShard("crumbling_transparency");
    public static final LightmapStateShard LIGHTMAP = new LightmapStateShard("lightmap");
    public static final OverlayStateShard OVERLAY = new OverlayStateShard("overlay");
    public static final CullStateShard NO_CULL = new CullStateShard("no_cull");
    public static final DepthTestStateShard EQUAL_DEPTH_TEST = new DepthTestStateShard("==");
    public static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard("color_write");
    public static final TexturingStateShard GLINT_TEXTURING = new TexturingStateShard("glint_texturing");
}
