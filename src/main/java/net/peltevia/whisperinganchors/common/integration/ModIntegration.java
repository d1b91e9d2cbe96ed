package net.peltevia.whisperinganchors.common.integration;

import java.util.ServiceLoader;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;

/**
 * An optional integration with another mod. Each integration is activated only when its mod is present, so
 * WhisperingAnchors never hard-requires an addon mod.
 * <p>
 * To add one: implement this interface and register the implementation as a service of {@code ModIntegration}, so
 * {@link ServiceLoader} discovers it.
 */
public interface ModIntegration {
    /**
     * The mod to wait for before initializing this integration. Integrations whose mod is absent are skipped entirely.
     *
     * @return the mod id watched for (e.g. {@code "create"})
     */
    String getModId();

    /**
     * Performs this integration's setup. Register onto the supplied mod event bus and do any loader-specific wiring
     * here.
     *
     * @param modBus the mod-specific event bus to register integration listeners on
     */
    void initialize(IEventBus modBus);

    /**
     * Initializes every integration whose mod is loaded.
     *
     * @param modBus the mod-specific event bus passed along to each integration
     */
    static void initializeAll(IEventBus modBus) {
        // Uses this interface's own class loader so mod jars are searched rather than the thread
        // context loader.
        for (ModIntegration integration : ServiceLoader.load(ModIntegration.class, ModIntegration.class.getClassLoader())) {
            // Checked before initialize so an integration's classes touching the absent mod are
            // never reached.
            if (ModList.get().isLoaded(integration.getModId())) {
                integration.initialize(modBus);
            }
        }
    }
}
