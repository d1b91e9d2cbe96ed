// Stand-in for Minecraft's net.minecraft.client.gui.Font: fixed 6-pixel advance per character; each glyph is one quad in the text render type.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class Font {
    public static final ResourceLocation GLYPHS = ResourceLocation.withDefaultNamespace("default/0");
    public final int lineHeight = 9;
    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }

    public int drawInBatch(Component text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffers,
                           DisplayMode mode, int backgroundColor, int packedLight) {
        String s = text.getString();
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (backgroundColor != 0) {
            quad(buffers.getBuffer(RenderType.textBackground()), pose, x - 1, y - 1, x + width(s), y + lineHeight, backgroundColor, packedLight, 0, 0);
        }
        // POLYGON_OFFSET uses the plain text render type here, while Minecraft uses its
        // polygon-offset text render type.
        VertexConsumer glyphs = buffers.getBuffer(mode == DisplayMode.SEE_THROUGH ? RenderType.textSeeThrough(GLYPHS) : RenderType.text(GLYPHS));
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ') quad(glyphs, pose, x + i * 6, y, x + i * 6 + 5, y + 8, color, packedLight, (c & 15) / 16f, (c >> 4 & 15) / 16f);
        }
        // No shadow copy of the text is drawn, unlike Minecraft, so dropShadow only adds one to
        // the returned x.
        return (int) x + width(s) + (dropShadow ? 1 : 0);
    }

    private static void quad(VertexConsumer vc, Matrix4f pose, float x0, float y0, float x1, float y1, int color, int light, float u, float v) {
        vc.addVertex(pose, x0, y0, 0).setColor(color).setUv(u, v).setLight(light);
        vc.addVertex(pose, x0, y1, 0).setColor(color).setUv(u, v + 1 / 16f).setLight(light);
        vc.addVertex(pose, x1, y1, 0).setColor(color).setUv(u + 1 / 16f, v + 1 / 16f).setLight(light);
        vc.addVertex(pose, x1, y0, 0).setColor(color).setUv(u + 1 / 16f, v).setLight(light);
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
