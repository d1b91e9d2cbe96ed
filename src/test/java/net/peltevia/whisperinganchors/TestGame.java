package net.peltevia.whisperinganchors;

import java.util.Set;

import net.neoforged.fml.loading.FMLLoader;

/**
 * Starts the mod once per test run, the way the start example does, with no other mods loaded.
 */
public final class TestGame {
    private static boolean started;

    private TestGame() {
    }

    public static synchronized void start() {
        if (started) return;
        try {
            FMLLoader.start(Set.of());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }
}
