/*
 * Drives the mod's three subscribed handlers through Scene, which posts the battle-start,
 * capture-calculated and catch-rate events for one wild Pokémon and one ball, then checks the
 * outcome, the chat messages and where the ball ends up. The mod is started once per class, and
 * every test shares the settings object it holds. Each test therefore starts from freshly built
 * default sections and changes single fields in memory. Scene's arguments are species, level,
 * current HP, max HP and ball id, followed by options.
 */
package com.github.zenrorel.quavalix

import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext
import example.Scene
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import quavalix.QuavaLixConfig

/** The three handlers as register() subscribes them, with the settings changed in memory. */
class BattleListenerTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun start() = startWith()
    }

    /**
     * A getter rather than a stored value, so QuavaLix.config is read again on each use.
     */
    private val config get() = QuavaLix.config

    /**
     * The three sections are replaced with new default objects before each test, because a setting
     * changed by one test would otherwise stay in the shared config for the next.
     */
    @BeforeEach
    fun defaults() {
        config.BeforePokemonBattle = QuavaLixConfig.BeforeBattleConfig()
        config.InPokemonBattle = QuavaLixConfig.InBattleConfig()
        config.General = QuavaLixConfig.GeneralConfig()
    }

    private fun Scene.messages() = player.messages.map { it.string }

    private fun Scene.caught() = capture().isSuccessfulCapture

    @Test
    fun `a wild Pokemon above the battle limit cannot be battled, one at it can`() {
        // 31 of 60 HP is about 0.517, over the 0.5 limit, so the battle is cancelled with a
        // warning. 30 of 60 is exactly 0.5 and is allowed without a message. At a 0.7 limit, 7 of
        // 10 sits on the limit and is allowed too.
        config.BeforePokemonBattle.MinHPForBattle = 0.5f
        val strong = Scene("Pikachu", "10", "31", "60", "poke_ball")
        assertTrue(strong.battle())
        assertEquals(listOf("\u00a7cYou must weaken this Pok\u00e9mon before battling it!\u00a7f"), strong.messages())

        val weak = Scene("Pikachu", "10", "30", "60", "poke_ball")
        assertFalse(weak.battle())
        assertEquals(listOf<String>(), weak.messages())

        config.BeforePokemonBattle.MinHPForBattle = 0.7f
        assertFalse(Scene("Pikachu", "10", "7", "10", "poke_ball").battle())
    }

    @Test
    fun `a ball thrown at a Pokemon above the capture limit fails and comes back`() {
        // 11 of 40 HP is 0.275, over 0.25, so the successful result is replaced by one shake and
        // no capture, the player is told, and the ball goes back to the inventory. 10 of 40 is
        // exactly 0.25 and is caught.
        config.InPokemonBattle.MinHPForCapture = 0.25f
        val strong = Scene("Pikachu", "10", "11", "40", "poke_ball")
        assertEquals(CaptureContext(1, false, false), strong.capture())
        assertEquals(listOf("\u00a76Pikachu\u00a7f is still too strong. Fight it!"), strong.messages())
        assertEquals("back in the inventory", strong.ballPlace())

        assertTrue(Scene("Pikachu", "10", "10", "40", "poke_ball").caught())

        // With a limit of zero, a Pokémon at 1 of 100 HP can still be caught, but one at 2 of 100
        // cannot.
        config.InPokemonBattle.MinHPForCapture = 0f
        assertTrue(Scene("Pikachu", "10", "1", "100", "poke_ball").caught())
        assertFalse(Scene("Pikachu", "10", "2", "100", "poke_ball").caught())
    }

    @Test
    fun `a failed ball is dropped when the inventory is full, and kept without ReturnBallOnFail`() {
        // The full option fills all 36 slots with dirt before the throw, so the returned ball has
        // no free slot. Full HP fails the default capture limit, as the assertion on kept shows.
        val full = Scene("Pikachu", "10", "60", "60", "poke_ball", "full")
        full.capture()
        assertEquals("dropped", full.ballPlace())

        config.InPokemonBattle.ReturnBallOnFail = false
        val kept = Scene("Pikachu", "10", "60", "60", "poke_ball")
        assertFalse(kept.caught())
        assertEquals("not returned", kept.ballPlace())
    }

    @Test
    fun `an exempt battle, world, dimension, level or species passes both gates`() {
        // Each case pairs a setting change with a Scene option. Either npc makes the opponent and
        // the thrower non-players, or world= and dimension= place the player on a blacklist. In
        // the last three cases, level 10 is below StartOnLevel 11, Pikachu is missing from a
        // whitelist holding only Eevee, or Pikachu is blacklisted.
        val cases = listOf<Pair<() -> Unit, String>>(
            {} to "npc",
            { config.General.WorldBlacklist = listOf("other") } to "world=other",
            { config.General.DimensionBlacklist = listOf("minecraft:the_nether") } to "dimension=minecraft:the_nether",
            { config.General.StartOnLevel = 11 } to "",
            { config.General.PokemonWhitelist = listOf("Eevee") } to "",
            { config.General.PokemonBlacklist = listOf("Pikachu") } to "",
        )
        for ((exempt, option) in cases) {
            // defaults() is called again so that one case's change does not carry into the next.
            defaults()
            config.BeforePokemonBattle.MinHPForBattle = 0.5f
            exempt()
            val scene = Scene("Pikachu", "10", "60", "60", "poke_ball", option)
            assertFalse(scene.battle(), option)
            assertTrue(scene.caught(), option)
            assertEquals(listOf<String>(), scene.messages(), option)
        }
    }

    @Test
    fun `an allowed ball skips the capture gate, and only that ball`() {
        val balls = listOf<Pair<() -> Unit, String>>(
            { config.InPokemonBattle.AllowMasterBall = true } to "master_ball",
            { config.InPokemonBattle.AllowOriginBall = true } to "ancient_origin_ball",
            { config.InPokemonBattle.AllowQuickBall = true } to "quick_ball",
            { config.InPokemonBattle.AllowSafariBall = true } to "safari_ball",
        )
        // Each special ball fails at full HP until its own setting is on. It then catches, while a
        // plain Poké Ball still fails.
        for ((allow, ball) in balls) {
            defaults()
            assertFalse(Scene("Pikachu", "10", "60", "60", ball).caught(), ball)
            allow()
            assertTrue(Scene("Pikachu", "10", "60", "60", ball).caught(), ball)
            assertFalse(Scene("Pikachu", "10", "60", "60", "poke_ball").caught(), ball)
        }
    }

    @Test
    fun `the catch rate gets a positive bonus only`() {
        // Scene posts a base rate of 45. A bonus of 0.5 gives 45 × 1.5 = 67.5, while a negative
        // bonus leaves 45 unchanged.
        config.InPokemonBattle.BonusCatchRate = 0.5f
        assertEquals(67.5f, Scene("Pikachu", "10", "60", "60", "poke_ball").catchRate())
        config.InPokemonBattle.BonusCatchRate = -0.5f
        assertEquals(45f, Scene("Pikachu", "10", "60", "60", "poke_ball").catchRate())
    }
}
