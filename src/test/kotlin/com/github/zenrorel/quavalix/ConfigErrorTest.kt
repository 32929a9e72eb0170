/*
 * Checks how starting the mod copes with bad config files. Directories created where the two JSON
 * files belong make those files unreadable, and the loaded settings and messages must then equal
 * freshly built defaults. Empty files must yield defaults that are also written to disk.
 */
package com.github.zenrorel.quavalix

import com.google.gson.Gson
import net.fabricmc.loader.Loader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import quavalix.MessageConfig
import quavalix.QuavaLixConfig
import java.io.File

class ConfigErrorTest {
    @Test
    fun `files that cannot be read leave the defaults in force`() {
        File("config").deleteRecursively()
        File("config/quavalix.json").mkdirs()
        File("config/quavalix_messages.json").mkdirs()
        // Loader.start is called directly because startWith would first delete these directories.
        Loader.start()
        // The objects are compared by their Gson JSON text, field by field.
        assertEquals(Gson().toJson(QuavaLixConfig()), Gson().toJson(QuavaLix.config))
        assertEquals(Gson().toJson(MessageConfig()), Gson().toJson(QuavaLix.messages))
    }
}

class ConfigEmptyTest {
    @Test
    fun `empty files get the defaults, which are written back`() {
        startWith("quavalix.json" to "", "quavalix_messages.json" to "")
        assertEquals(Gson().toJson(QuavaLixConfig()), json("quavalix.json").toString())
        assertEquals(Gson().toJson(MessageConfig()), json("quavalix_messages.json").toString())
    }
}
