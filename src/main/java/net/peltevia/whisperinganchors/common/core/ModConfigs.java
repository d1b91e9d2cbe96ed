/*
 * Builds a common and a server config spec when the class loads, and offers getters that work
 * before the files are read. Getters for the common values return each default until the common
 * spec is loaded. The static-anchor flags read false until the server spec is loaded. A bell
 * duration synced from the server can override the local value on the client side.
 */
package net.peltevia.whisperinganchors.common.core;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigs {
	public static final ModConfigSpec commonSpec;
	public static final Common COMMON;

	public static final ModConfigSpec serverSpec;
	public static final Server SERVER;

	static {
		Pair<Common, ModConfigSpec> commonPair = new ModConfigSpec.Builder().configure(Common::new);
		commonSpec = commonPair.getRight();
		COMMON = commonPair.getLeft();

		Pair<Server, ModConfigSpec> serverPair = new ModConfigSpec.Builder().configure(Server::new);
		serverSpec = serverPair.getRight();
		SERVER = serverPair.getLeft();
	}

	public static void register(ModContainer modContainer) {
		modContainer.registerConfig(ModConfig.Type.COMMON, commonSpec);
		modContainer.registerConfig(ModConfig.Type.SERVER, serverSpec);
	}

	public static int getBellUseDuration() {
		return commonSpec.isLoaded() ? COMMON.bellUseDuration.get() : COMMON.bellUseDuration.getDefault();
	}

	/**
	 * -1 means nothing synced yet. Any value of 0 or less is ignored by the client-side getter,
	 * which then falls back to the local config. It is volatile so a value written on one thread
	 * is seen by the thread reading it.
	 */
	private static volatile int syncedBellUseDuration = -1;

	/**
	 * Only a client-side call with a positive synced value uses the server's duration; server-side
	 * calls always use local config.
	 */
	public static int getBellUseDuration(boolean clientSide) {
		return clientSide && syncedBellUseDuration > 0 ? syncedBellUseDuration : getBellUseDuration();
	}

	public static void syncBellUseDuration(int duration) {
		syncedBellUseDuration = duration;
	}

	public static int getBellCooldown() {
		return commonSpec.isLoaded() ? COMMON.bellCooldown.get() : COMMON.bellCooldown.getDefault();
	}

	public static int getBellFailedCooldown() {
		return commonSpec.isLoaded() ? COMMON.bellFailedCooldown.get() : COMMON.bellFailedCooldown.getDefault();
	}

	public static int getCompassCooldown() {
		return commonSpec.isLoaded() ? COMMON.compassCooldown.get() : COMMON.compassCooldown.getDefault();
	}

	public static boolean areAnchorsStatic() {
		// Short-circuits to false before the spec is loaded, so get() is never called on an
		// unloaded spec.
		return serverSpec.isLoaded() && SERVER.makeAnchorsStatic.get();
	}

	public static boolean hasStaticAnchorHitboxes() {
		// Always false while anchors are not static, whatever the hitbox setting says.
		return areAnchorsStatic() && SERVER.staticAnchorHitboxes.get();
	}

	public static class Common {
		public final ModConfigSpec.IntValue bellUseDuration;
		public final ModConfigSpec.IntValue bellCooldown;
		public final ModConfigSpec.IntValue bellFailedCooldown;
		public final ModConfigSpec.IntValue compassCooldown;

		public Common(ModConfigSpec.Builder builder) {
			// Default 160 ticks, clamped to the range 20–1200.
			bellUseDuration = builder.comment("How many ticks the harkening bell has to ring before it teleports its ringer."
							+ " The chime is stretched or shortened to match."
							+ " On a server, its value is sent to the joining players.")
					.defineInRange("bellUseDuration", 160, 20, 1200);
			// The cooldowns below all allow 0 to 72000 ticks, where 0 means no cooldown.
			bellCooldown = builder.comment("How many ticks the harkening bell is on cooldown after teleporting its ringer.")
					.defineInRange("bellCooldown", 80, 0, 72000);
			bellFailedCooldown = builder.comment("How many ticks the harkening bell is on cooldown"
							+ " after its ringing is interrupted or finds no safe place to teleport to.")
					.defineInRange("bellFailedCooldown", 20, 0, 72000);
			compassCooldown = builder.comment("How many ticks the heeding compass is on cooldown"
							+ " after it is shaken, whether or not the shaking is finished.")
					.defineInRange("compassCooldown", 20, 0, 72000);
		}
	}

	public static class Server {
		public final ModConfigSpec.BooleanValue makeAnchorsStatic;
		public final ModConfigSpec.BooleanValue staticAnchorHitboxes;

		public Server(ModConfigSpec.Builder builder) {
			// Changes take effect only after the world restarts.
			makeAnchorsStatic = builder.comment("When enabled, whispering anchors are drawn as still blocks"
							+ " instead of swinging entities with physics.")
					.worldRestart()
					.define("makeAnchorsStatic", false);
			staticAnchorHitboxes = builder.comment("When enabled, the lower two blocks of static anchors have"
							+ " a hitbox and collision. Only used when makeAnchorsStatic is true.")
					.worldRestart()
					.define("staticAnchorHitboxes", true);
		}
	}
}
