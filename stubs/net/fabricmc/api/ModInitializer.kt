// Stand-in for the mod loader's entrypoint type, which is on no registry we reach.
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
