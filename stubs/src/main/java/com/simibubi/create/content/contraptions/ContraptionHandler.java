// Stand-in for Create's com.simibubi.create.content.contraptions.ContraptionHandler: the contraption entities loaded in each level.
package com.simibubi.create.content.contraptions;

import java.lang.ref.WeakReference;
import java.util.*;

import net.createmod.catnip.data.WorldAttached;

public class ContraptionHandler {
    public static final WorldAttached<Map<Integer, WeakReference<AbstractContraptionEntity>>> loadedContraptions =
            new WorldAttached<>(level -> new HashMap<>());
}
