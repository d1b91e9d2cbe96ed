// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: the camera the renderers draw for.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Camera camera;
    public Entity crosshairPickEntity;
    private Quaternionf cameraOrientation = new Quaternionf();

    public void prepare(Camera camera, Entity crosshairPickEntity) {
        this.camera = camera;
        this.crosshairPickEntity = crosshairPickEntity;
        this.cameraOrientation = camera.rotation();
    }

    public Quaternionf cameraOrientation() { return cameraOrientation; }

    /**
     * Gives 0 until prepare sets a camera; Minecraft reads the camera with no such check.
     */
    public double distanceToSqr(Entity entity) { return camera == null ? 0 : camera.getPosition().distanceToSqr(entity.position()); }
}
