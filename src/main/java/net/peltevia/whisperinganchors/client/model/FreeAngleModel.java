/*
 * Bakes a block model JSON into a `SimpleBakedModel`, applying each element's rotation through a
 * per-element model state instead of vanilla's element rotation. `bake` reads the file and its
 * texture map, then calls `bakeElement` for every element. `bakeElement` parses the faces, builds
 * the rotation with `readRotation`, and hands each face to the shared `FaceBakery` with the
 * resolved sprite. Texture references that cannot be resolved are gathered into one set and warned
 * about once. Any parse or lookup failure makes the whole bake return null.
 */
package net.peltevia.whisperinganchors.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;
import com.mojang.math.Transformation;

import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElement;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockElementRotation;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.neoforge.client.RenderTypeGroup;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.slf4j.Logger;

/**
 * Bakes JSON block models whose elements may be rotated by any angle, about one axis or several.
 *
 * <p>This reads the JSON itself and feeds each face to vanilla's {@link FaceBakery}, with the element
 * rotation applied as the model state.
 */
public class FreeAngleModel {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final FaceBakery FACE_BAKERY = new FaceBakery();

    /** Model state for elements without a rotation. */
    private static final ModelState IDENTITY = new FixedRotation(Transformation.identity());

    /** Guards against circular {@code "#a": "#b"} texture references. */
    private static final int MAX_TEXTURE_INDIRECTION = 8;

    private FreeAngleModel() {
    }

    private record ElementRotation(Vector3f origin, float x, float y, float z, boolean rescale) {
        /** Rotation about {@link #origin}, given in pixels, optionally stretching the element back to size. */
        Transformation toTransformation() {
            // Converts the pivot from pixels to blocks relative to the block centre; for example
            // origin (8, 8, 8) becomes (0, 0, 0).
            float ox = origin.x() / 16 - 0.5f;
            float oy = origin.y() / 16 - 0.5f;
            float oz = origin.z() / 16 - 0.5f;
            // JOML post-multiplies, so a vertex is first shifted by minus the offset, then
            // rotated, then scaled, then shifted back. The rotation and stretch therefore pivot on
            // the origin.
            Matrix4f matrix = new Matrix4f().translate(ox, oy, oz);
            if (rescale && isSingleAxis()) {
                // Stretches the axes other than the rotation axis by 1 / cos(angle).
                float scale = 1.0f / (float) Math.cos(getDominantAngle() * Mth.DEG_TO_RAD);
                matrix.scale(x == 0.0f ? scale : 1.0f, y == 0.0f ? scale : 1.0f, z == 0.0f ? scale : 1.0f);
            }
            // Angles are in degrees and are combined in JOML's `rotateXYZ` order.
            matrix.rotateXYZ(x * Mth.DEG_TO_RAD, y * Mth.DEG_TO_RAD, z * Mth.DEG_TO_RAD);
            matrix.translate(-ox, -oy, -oz);
            return new Transformation(matrix);
        }

        /** Whether this is a single-axis turn of 22.5 or 45 degrees. */
        boolean isVanillaLegal() {
            if (!isSingleAxis()) return false;
            float angle = Math.abs(getDominantAngle());
            // Exact float comparison is used; both values are exactly representable. The absolute
            // value makes -45 count as well.
            return angle == 22.5f || angle == 45f;
        }

        private boolean isSingleAxis() {
            // Counts non-zero angles; exactly one means a single-axis turn.
            int axes = (x == 0 ? 0 : 1) + (y == 0 ? 0 : 1) + (z == 0 ? 0 : 1);
            return axes == 1;
        }

        private float getDominantAngle() {
            // Returns the angle with the largest magnitude and keeps its sign, preferring x and
            // then y on ties. For example, x=0, y=-30, z=10 gives -30.
            float angle = Math.abs(x) >= Math.abs(y) ? x : y;
            return Math.abs(angle) >= Math.abs(z) ? angle : z;
        }
    }

    /**
     * A model state that only supplies a fixed transformation; every other `ModelState` method
     * keeps its interface default.
     */
    private record FixedRotation(Transformation rotation) implements ModelState {
        @Override
        public Transformation getRotation() {
            return rotation;
        }
    }

    @Nullable
    public static BakedModel bake(ResourceManager resources, Function<Material, TextureAtlasSprite> sprites, ResourceLocation modelId) {
        // The model id maps to its JSON file; for example `ns:block/anchor` reads
        // `ns:models/block/anchor.json`.
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(modelId.getNamespace(), "models/" + modelId.getPath() + ".json");
        try {
            JsonObject root;
            try (Reader reader = resources.getResourceOrThrow(file).openAsReader()) {
                root = GsonHelper.parse(reader);
            }
            // Only this file's own `textures` and `elements` are read. Each texture value must be
            // a JSON string, or the bake fails.
            Map<String, String> textures = new HashMap<>();
            if (root.has("textures")) {
                for (Map.Entry<String, JsonElement> entry : GsonHelper.getAsJsonObject(root, "textures").entrySet()) {
                    textures.put(entry.getKey(), entry.getValue().getAsString());
                }
            }

            Set<String> unresolved = new LinkedHashSet<>();
            List<BakedQuad> quads = new ArrayList<>();
            int freeAngled = 0;
            // A missing `elements` array throws, and the bake then returns null.
            JsonArray elements = GsonHelper.getAsJsonArray(root, "elements");
            for (JsonElement element : elements) {
                if (bakeElement(element.getAsJsonObject(), textures, sprites, unresolved, quads)) {
                    freeAngled++;
                }
            }

            LOGGER.debug("Baked {} into {} quads, {} of {} elements free-angled", file, quads.size(), freeAngled, elements.size());
            if (!unresolved.isEmpty()) {
                LOGGER.warn("{}: textures not on the block atlas: {}", file, unresolved);
            }

            // Every direction maps to an empty list, so all quads are stored as unculled general
            // quads regardless of their `cullface`.
            Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
            for (Direction direction : Direction.values()) {
                culled.put(direction, List.of());
            }
            return new SimpleBakedModel(
                    quads,
                    culled,
                    true,
                    true,
                    true,
                    resolveSprite(sprites, textures, "#particle", unresolved),
                    ItemTransforms.NO_TRANSFORMS,
                    ItemOverrides.EMPTY,
                    RenderTypeGroup.EMPTY
            );
        } catch (Exception exception) {
            LOGGER.error("Could not bake {}", file, exception);
            // Any failure, whether a missing file, malformed JSON or a bad face, ends here.
            // Callers must handle the null.
            return null;
        }
    }

    /**
     * Bakes one element into {@code out}.
     *
     * @return {@code true} when the element is rotated other than by a single-axis 22.5 or 45 degree turn.
     */
    private static boolean bakeElement(JsonObject json, Map<String, String> textures, Function<Material, TextureAtlasSprite> sprites, Set<String> unresolved, List<BakedQuad> out) {
        // `from` and `to` stay in pixels, the units `FaceBakery` takes.
        Vector3f from = readVector(json, "from");
        Vector3f to = readVector(json, "to");
        boolean shade = GsonHelper.getAsBoolean(json, "shade", true);

        Map<Direction, BlockElementFace> faces = new EnumMap<>(Direction.class);
        for (Map.Entry<String, JsonElement> entry : GsonHelper.getAsJsonObject(json, "faces").entrySet()) {
            // Face names are case-insensitive; an unknown face name rejects the whole model.
            Direction direction = Direction.byName(entry.getKey().toLowerCase(Locale.ROOT));
            if (direction == null) {
                throw new JsonParseException("Unknown face " + entry.getKey());
            }
            JsonObject face = entry.getValue().getAsJsonObject();
            String cull = GsonHelper.getAsString(face, "cullface", null);
            faces.put(direction, new BlockElementFace(
                    cull == null ? null : Direction.byName(cull.toLowerCase(Locale.ROOT)),
                    GsonHelper.getAsInt(face, "tintindex", -1),
                    GsonHelper.getAsString(face, "texture"),
                    new BlockFaceUV(face.has("uv") ? readFloats(face, "uv", 4) : null, GsonHelper.getAsInt(face, "rotation", 0))
            ));
        }

        // No vanilla rotation is passed; the rotation is applied through the model state instead.
        // Faces given no `uv` carry a null array here, which the `BlockElement` constructor fills
        // from the element bounds. That is why baking reads `element.faces`.
        BlockElement element = new BlockElement(from, to, faces, null, shade);
        ElementRotation rotation = readRotation(json);
        // Unrotated elements share the single `IDENTITY` state.
        ModelState rotationState = rotation == null ? IDENTITY : new FixedRotation(rotation.toTransformation());
        // A zero-angle rotation moves no vertex; passing it instead of null keeps the winding of rotated faces.
        BlockElementRotation keepWinding = rotation == null ? null : new BlockElementRotation(new Vector3f(), Direction.Axis.Y, 0.0f, false);

        for (Map.Entry<Direction, BlockElementFace> entry : element.faces.entrySet()) {
            BlockElementFace face = entry.getValue();
            out.add(FACE_BAKERY.bakeQuad(
                    element.from,
                    element.to,
                    face,
                    resolveSprite(sprites, textures, face.texture(), unresolved),
                    entry.getKey(),
                    rotationState,
                    keepWinding,
                    element.shade
            ));
        }

        // A rotation with all zero angles has already become null, so it never counts as
        // free-angled.
        return rotation != null && !rotation.isVanillaLegal();
    }

    /**
     * The element's rotation, given either as an axis and angle or as x, y and z angles; {@code null} when
     * there is none or every angle is zero.
     */
    @Nullable
    private static ElementRotation readRotation(JsonObject element) {
        if (!element.has("rotation")) {
            return null;
        }
        JsonObject json = GsonHelper.getAsJsonObject(element, "rotation");
        float x = 0;
        float y = 0;
        float z = 0;
        // When `axis` is present it takes precedence and any x, y or z keys are ignored; for
        // example `{"axis":"y","angle":30}` gives y=30.
        if (json.has("axis")) {
            float angle = GsonHelper.getAsFloat(json, "angle", 0);
            switch (GsonHelper.getAsString(json, "axis").toLowerCase(Locale.ROOT)) {
                case "x" -> x = angle;
                case "y" -> y = angle;
                case "z" -> z = angle;
                default -> throw new JsonParseException("Unknown rotation axis in " + json);
            }
        } else {
            x = GsonHelper.getAsFloat(json, "x", 0);
            y = GsonHelper.getAsFloat(json, "y", 0);
            z = GsonHelper.getAsFloat(json, "z", 0);
        }
        // An axis given without an angle lands here as well, and then `origin` is not required.
        if (x == 0 && y == 0 && z == 0) {
            return null;
        }
        // A non-zero rotation requires a three-value `origin` in pixels, or the bake fails.
        return new ElementRotation(
                readVector(json, "origin"),
                x,
                y,
                z,
                GsonHelper.getAsBoolean(json, "rescale", false)
        );
    }

    private static TextureAtlasSprite resolveSprite(Function<Material, TextureAtlasSprite> sprites, Map<String, String> textures, String reference, Set<String> unresolved) {
        String value = reference;
        // Follows `#name` links through the texture map for at most 8 hops; for example `#side` →
        // `#all` → `ns:block/anchor` takes two hops. The loop stops early on an unknown key, which
        // yields null.
        for (int i = 0; i < MAX_TEXTURE_INDIRECTION && value != null && value.startsWith("#"); i++) {
            value = textures.get(value.substring(1));
        }
        // A chain still starting with `#` after eight hops, or a string that `tryParse` rejects,
        // counts as unresolved.
        ResourceLocation location = value == null || value.startsWith("#") ? null : ResourceLocation.tryParse(value);
        if (location == null) {
            // The set removes duplicates and keeps the order in which problems were found for the
            // warning.
            unresolved.add(reference);
            location = MissingTextureAtlasSprite.getLocation();
        }
        TextureAtlasSprite sprite = sprites.apply(new Material(InventoryMenu.BLOCK_ATLAS, location));
        // A location that is valid but not on the block atlas comes back as the missing sprite and
        // is recorded by location. An unresolved reference is recorded twice, once by reference
        // and once as the missing-texture location.
        if (sprite.contents().name().equals(MissingTextureAtlasSprite.getLocation())) {
            unresolved.add(location.toString());
        }
        return sprite;
    }

    private static Vector3f readVector(JsonObject json, String key) {
        float[] values = readFloats(json, key, 3);
        return new Vector3f(values[0], values[1], values[2]);
    }

    private static float[] readFloats(JsonObject json, String key, int expected) {
        JsonArray array = GsonHelper.getAsJsonArray(json, key);
        // Lengths must match exactly: 3 values for vectors and 4 for `uv`.
        if (array.size() != expected) {
            throw new JsonParseException("Expected " + expected + " values in " + key + ", found " + array.size());
        }
        float[] values = new float[expected];
        for (int i = 0; i < expected; i++) {
            // A non-numeric entry throws with its index in the message, for example `uv[2]`.
            values[i] = GsonHelper.convertToFloat(array.get(i), key + "[" + i + "]");
        }
        return values;
    }
}
