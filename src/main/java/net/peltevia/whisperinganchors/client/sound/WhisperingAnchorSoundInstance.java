package net.peltevia.whisperinganchors.client.sound;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModSounds;
import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.peltevia.whisperinganchors.common.world.block.AnchorPart;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Plays the ambient whispering of a Whispering Anchor.
 *
 * <p>When the anchor has a bound anchor entity, the sound follows that entity.</p>
 */
@EventBusSubscriber(modid = WhisperingAnchors.MODID, value = Dist.CLIENT)
public class WhisperingAnchorSoundInstance extends AbstractTickableSoundInstance {
    /**
     * Volume follows a cubic falloff to zero at AUDIBLE_RANGE, e.g. 1.5 blocks gives 0.75 * 0.125
     * ≈ 0.094.
     */
    private static final float MAX_VOLUME = 0.75F;
    // Controls how close the listener must be before the ambient sound is audible.
    private static final double AUDIBLE_RANGE = 3.0;
    private static final double RELEASE_MARGIN = 1.0;
    /**
     * At most one ambient sound per anchor position; entries go with their own instance, or once
     * the sound manager no longer plays it.
     */
    private static final Map<BlockPos, WhisperingAnchorSoundInstance> PLAYING = new HashMap<>();

    private final Level level;
    private final BlockPos anchorPos;

    @Nullable
    private AnchorEntity anchor;

    private WhisperingAnchorSoundInstance(Level level, BlockPos anchorPos, LocalPlayer listener) {
        super(ModSounds.WHISPERS.get(), SoundSource.BLOCKS, SoundInstance.createUnseededRandom());
        this.level = level;
        this.anchorPos = anchorPos;
        this.looping = true;
        this.delay = 0;
        // No attenuation, since distance falloff is applied through the volume instead.
        this.attenuation = Attenuation.NONE;
        updateSource(listener);
    }

    /**
     * Starts the ambient sound for the anchor at the given position, unless one already plays or the listener is too far away.
     */
    public static void playIfAudible(Level level, BlockPos anchorPos) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer listener = minecraft.player;
        if (listener == null || listener.level() != level) {
            return;
        }

        WhisperingAnchorSoundInstance playing = PLAYING.get(anchorPos);
        if (playing != null) {
            if (minecraft.getSoundManager().isActive(playing)) {
                return;
            }
            // Drops the entry of a sound that is no longer active.
            PLAYING.remove(anchorPos, playing);
        }

        double distance = listener.getEyePosition().distanceTo(getRestingPosition(level, anchorPos));
        if (calculateVolumeAt(distance) <= 0.0F) {
            return;
        }

        // The key is made immutable so a mutable position passed in cannot change the map key
        // later.
        WhisperingAnchorSoundInstance started = new WhisperingAnchorSoundInstance(level, anchorPos.immutable(), listener);
        PLAYING.put(started.anchorPos, started);
        minecraft.getSoundManager().play(started);
    }

    /**
     * Drops the entries of sounds that the sound manager stopped without a tick, such as on leaving
     * the world, so they do not keep their level.
     */
    @SubscribeEvent
    public static void forgetStopped(ClientTickEvent.Post event) {
        PLAYING.values().removeIf(playing -> !Minecraft.getInstance().getSoundManager().isActive(playing));
    }

    @Override
    public void tick() {
        LocalPlayer listener = Minecraft.getInstance().player;
        if (listener == null || listener.level() != level || !anchorBlockExists()) {
            stopAndUnregister();
            return;
        }

        // Stops once the listener is clearly out of range.
        if (updateSource(listener) > AUDIBLE_RANGE + RELEASE_MARGIN) {
            stopAndUnregister();
        }
    }

    private double updateSource(LocalPlayer listener) {
        Vec3 position = getSourcePosition();
        this.x = position.x;
        this.y = position.y;
        this.z = position.z;

        double distance = listener.getEyePosition().distanceTo(position);
        this.volume = calculateVolumeAt(distance);
        return distance;
    }

    private Vec3 getSourcePosition() {
        AnchorEntity resolved = resolveAnchor();
        return resolved == null
                ? getRestingPosition(level, anchorPos)
                : SubLevelHandler.INSTANCE.toWorldPosition(level, resolved.position());
    }

    @Nullable
    private AnchorEntity resolveAnchor() {
        // Reuses the cached entity while it is alive and still bound; otherwise it searches again,
        // taking the first match.
        if (anchor != null && anchor.isAlive() && anchor.isBoundTo(anchorPos)) {
            return anchor;
        }
        List<AnchorEntity> found = AnchorEntity.findBoundTo(level, anchorPos);
        anchor = found.isEmpty() ? null : found.getFirst();
        return anchor;
    }

    private boolean anchorBlockExists() {
        return level.getBlockState(anchorPos).getBlock() instanceof WhisperingAnchorBlock;
    }

    private void stopAndUnregister() {
        PLAYING.remove(anchorPos, this);
        stop();
    }

    private static Vec3 getRestingPosition(Level level, BlockPos anchorPos) {
        return SubLevelHandler.INSTANCE.toWorldPosition(level, Vec3.atCenterOf(anchorPos.below(AnchorPart.MIDDLE.offsetFromTop())));
    }

    private static float calculateVolumeAt(double distance) {
        double falloff = Mth.clamp(1.0 - distance / AUDIBLE_RANGE, 0.0, 1.0);
        return (float) (MAX_VOLUME * falloff * falloff * falloff);
    }
}
