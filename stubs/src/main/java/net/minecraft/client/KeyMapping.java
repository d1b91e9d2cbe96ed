// Stand-in for Minecraft's net.minecraft.client.KeyMapping.
package net.minecraft.client;

public class KeyMapping {
    private boolean isDown;

    /**
     * The arguments are ignored here, while Minecraft stores them and registers the mapping.
     */
    public KeyMapping(String name, int keyCode, String category) {
    }

    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { isDown = down; }
}
