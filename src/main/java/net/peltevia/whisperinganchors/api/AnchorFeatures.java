package net.peltevia.whisperinganchors.api;

/**
 * Allows addons to disable certain features of the mod at runtime.
 * The fields are volatile so updates are visible to all threads.
 */
public class AnchorFeatures {
    /**
     * Both switches default to on; they are plain statics, so a value set by one addon applies to
     * all callers.
     */
    private static volatile boolean movingAnchorsHitEntities = true;
    private static volatile boolean anchorsStealable = true;

    public static boolean doMovingAnchorsHitEntities() {
        return movingAnchorsHitEntities;
    }

    public static void setMovingAnchorsHitEntities(boolean enabled) {
        movingAnchorsHitEntities = enabled;
    }

    public static boolean areAnchorsStealable() {
        return anchorsStealable;
    }

    public static void setAnchorsStealable(boolean enabled) {
        anchorsStealable = enabled;
    }
}
