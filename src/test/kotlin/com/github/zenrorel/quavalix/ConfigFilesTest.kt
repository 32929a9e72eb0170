/*
 * Starts the mod with a settings file naming only MinHPForCapture and a messages file naming only
 * tooStrong. The tests check that the given values are used, that missing keys take defaults and
 * that both files are rewritten in full. The edited tooStrong text must reach the player with the
 * formatted species name in place of %s.
 */
package com.github.zenrorel.quavalix

import com.google.gson.Gson
import example.Scene
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import quavalix.MessageConfig

class ConfigFilesTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun start() = startWith(
            "quavalix.json" to """{"InPokemonBattle": {"MinHPForCapture": 0.5}}""",
            "quavalix_messages.json" to """{"tooStrong": "Weaken %s first"}""",
        )
    }

    @Test
    fun `a settings file with keys missing keeps its values and gets the rest written back`() {
        val config = QuavaLix.config
        // The keys absent from the file keep their defaults: ReturnBallOnFail true and
        // MinHPForBattle 1.0.
        assertEquals(0.5f, config.InPokemonBattle.MinHPForCapture)
        assertEquals(true, config.InPokemonBattle.ReturnBallOnFail)
        assertEquals(1.0f, config.BeforePokemonBattle.MinHPForBattle)
        assertEquals(Gson().toJson(config), json("quavalix.json").toString())
        assertEquals(MessageConfig().weaken, json("quavalix_messages.json").asJsonObject["weaken"].asString)
    }

    @Test
    fun `an edited message is what the player is sent`() {
        // 31 of 60 HP is about 0.517, over the 0.5 capture limit from the file, so the throw fails
        // and tooStrong is sent.
        val scene = Scene("Pikachu", "10", "31", "60", "poke_ball")
        scene.capture()
        assertEquals(listOf("Weaken \u00a76Pikachu\u00a7f first"), scene.player.messages.map { it.string })
    }
}
