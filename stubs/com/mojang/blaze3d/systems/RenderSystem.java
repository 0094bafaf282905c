// Stand-in for Minecraft: the render state: bound shader textures and blending.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {

    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static boolean blend;

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures[unit] = texture;
    }

    public static ResourceLocation getShaderTexture(int unit) {
        return shaderTextures[unit];
    }

    public static void enableBlend() {
        blend = true;
    }

    /** Sets the usual alpha blending; the stand-in draws no pixels, so there is nothing to keep. */
    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }
}
