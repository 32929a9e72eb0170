/*
 * Provides the shared start-up helpers and checks a plain start. startWith clears the config
 * folder, writes the given files and runs the stub loader, which must find this mod alone. json
 * reads a config file back as a JSON tree. The tests compare that tree's compact toString with
 * Gson output, so the file's layout and whitespace do not affect the result.
 */
package com.github.zenrorel.quavalix

import com.google.gson.Gson
import com.google.gson.JsonParser
import example.Scene
import net.fabricmc.loader.Loader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import quavalix.MessageConfig
import quavalix.QuavaLixConfig
import java.io.File

/** Each test class runs in a JVM of its own, started by the loader with the files it laid out. */
fun startWith(vararg files: Pair<String, String>) {
    // Removing the folder first keeps files from an earlier run from being read.
    File("config").deleteRecursively()
    File("config").mkdirs()
    files.forEach { (name, text) -> File("config", name).writeText(text) }
    // Loader.start returns one id per fabric.mod.json on the classpath, so this fails if another
    // mod is found or the id differs.
    assertEquals(listOf(QuavaLix.MOD_ID), Loader.start())
}

fun json(name: String) = JsonParser.parseString(File("config", name).readText())

class StartTest {
    @Test
    fun `the loader starts the mod, which writes both files with defaults and subscribes its handlers`() {
        startWith()
        assertEquals(Gson().toJson(QuavaLixConfig()), json("quavalix.json").toString())
        assertEquals(Gson().toJson(MessageConfig()), json("quavalix_messages.json").toString())

        // With a 0.5 battle limit, 31 of 60 HP cancels the battle. A 0.5 bonus turns the base 45
        // into 67.5, and the capture fails under the default capture limit.
        QuavaLix.config.BeforePokemonBattle.MinHPForBattle = 0.5f
        QuavaLix.config.InPokemonBattle.BonusCatchRate = 0.5f
        val scene = Scene("Pikachu", "10", "31", "60", "poke_ball")
        assertTrue(scene.battle())
        assertEquals(67.5f, scene.catchRate())
        assertFalse(scene.capture().isSuccessfulCapture)
    }
}
