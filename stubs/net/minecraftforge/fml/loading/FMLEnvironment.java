// Stand-in for Forge: the side and kind of run. The stand-in is a client with an integrated
// server; a development run unless started with -Dforge.production=true, as a player's game is.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
    public static final boolean production = Boolean.getBoolean("forge.production");
}
