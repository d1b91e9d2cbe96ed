// Stand-in for Minecraft's net.minecraft.network.VarInt.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class VarInt {
    public static ByteBuf write(ByteBuf b, int v) {
        while ((v & -128) != 0) {
            b.writeByte(v & 127 | 128);
            v >>>= 7;
        }
        return b.writeByte(v);
    }
    /**
     * No five-byte cap here; Minecraft's throws beyond five bytes.
     */
    public static int read(ByteBuf b) {
        int v = 0, s = 0;
        byte x;
        do {
            x = b.readByte();
            v |= (x & 127) << s;
            s += 7;
        } while ((x & 128) != 0);
        return v;
    }
}
