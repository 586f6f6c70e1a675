// Stand-in for Fabric Loader (not served here): only what the mod and the example host call.
package net.fabricmc.api;

/** A client entrypoint, created by the loader from fabric.mod.json. */
public interface ClientModInitializer {
    void onInitializeClient();
}
