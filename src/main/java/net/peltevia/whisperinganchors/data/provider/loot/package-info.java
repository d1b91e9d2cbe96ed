/**
 * Makes method returns, parameters and fields in this package non-null by default for
 * nullness-checking tools.
 */
@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
@FieldsAreNonnullByDefault
package net.peltevia.whisperinganchors.data.provider.loot;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.FieldsAreNonnullByDefault;
import net.minecraft.MethodsReturnNonnullByDefault;
