// Stand-in for the game (not served here): only what the mod and the example host call.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Every chunk is loaded unless the host has marked it unloaded. */
public class ClientWorld {
    private final Set<List<Integer>> unloadedChunks = new HashSet<>();

    public void unload(int chunkX, int chunkZ) {
        unloadedChunks.add(List.of(chunkX, chunkZ));
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return !unloadedChunks.contains(List.of(chunkX, chunkZ));
    }
}
