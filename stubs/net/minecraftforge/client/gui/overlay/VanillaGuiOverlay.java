// Stand-in for Forge: the vanilla GUI overlays, drawn in this order each frame.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    CROSSHAIR("crosshair"),
    HOTBAR("hotbar");

    private final NamedGuiOverlay overlay;

    VanillaGuiOverlay(String path) {
        this.overlay = new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    public ResourceLocation id() {
        return overlay.id();
    }

    public NamedGuiOverlay type() {
        return overlay;
    }
}
