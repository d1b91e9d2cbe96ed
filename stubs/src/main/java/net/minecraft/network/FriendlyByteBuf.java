// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.*;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * A Netty duplicate keeps its own reader and writer indices; Minecraft's version delegates to
     * the source, so the two share them.
     */
    public FriendlyByteBuf(ByteBuf source) { super(source); }
}
