// Stand-in for Minecraft's net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", 0, "key.categories.gameplay");
    public boolean backgroundForChatOnly = true;
    public double textBackgroundOpacity = 0.5;
    public float getBackgroundOpacity(float fallback) { return backgroundForChatOnly ? fallback : (float) textBackgroundOpacity; }
}
