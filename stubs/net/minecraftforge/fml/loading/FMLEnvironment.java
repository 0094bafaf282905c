// Stand-in for Forge: the side and kind of run. The stand-in is a client with an integrated
// server in a development run.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
    public static final boolean production = false;
}
