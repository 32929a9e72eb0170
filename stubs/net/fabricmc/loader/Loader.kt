// Stand-in for the mod loader's part: it reads every fabric.mod.json on the classpath, creates each
// `main` entrypoint and calls onInitialize().
package net.fabricmc.loader

import com.google.gson.JsonParser
import net.fabricmc.api.ModInitializer

object Loader {
    /** Starts the mods found; returns their ids. */
    fun start(): List<String> = Loader::class.java.classLoader.getResources("fabric.mod.json").toList().map { url ->
        val mod = url.openStream().reader().use { JsonParser.parseReader(it).asJsonObject }
        for (entrypoint in mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            (Class.forName(entrypoint.asString).getDeclaredConstructor().newInstance() as ModInitializer).onInitialize()
        }
        mod.get("id").asString
    }
}
