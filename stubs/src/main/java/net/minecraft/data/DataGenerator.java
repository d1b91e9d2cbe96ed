// Stand-in for Minecraft's net.minecraft.data.DataGenerator.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.*;

public class DataGenerator {
    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path rootOutputFolder) { output = new PackOutput(rootOutputFolder); }
    public PackOutput getPackOutput() { return output; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) { if (run) providers.add(provider); return provider; }
    public List<DataProvider> getProviders() { return providers; }
    /**
     * Runs each provider in turn through NO_CACHE, unlike Minecraft, which writes through a hash
     * cache.
     */
    public void run() { for (DataProvider p : providers) p.run(CachedOutput.NO_CACHE).join(); }
}
