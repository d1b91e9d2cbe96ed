// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource; BufferSource keeps what is emitted per RenderType until endBatch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;

import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override public BufferBuilder getBuffer(RenderType type) { return buffers.computeIfAbsent(type, t -> new BufferBuilder()); }
        /**
         * Discards what was collected; Minecraft draws it before clearing.
         */
        public void endBatch() { buffers.clear(); }
        public void endBatch(RenderType type) { buffers.remove(type); }
    }
}
