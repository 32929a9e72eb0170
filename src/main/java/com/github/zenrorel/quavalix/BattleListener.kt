/*
 * Gates wild Pokémon battles and captures by the target's health ratio, and raises catch rates by
 * a configured bonus. register subscribes three handlers to Cobblemon events, and each handler
 * reads the config and messages held in this object. Before checking health, the battle and
 * capture handlers skip blacklisted worlds and dimensions, levels below StartOnLevel, species
 * outside a non-empty whitelist and species in the blacklist.
 */
package com.github.zenrorel.quavalix

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.battles.model.actor.ActorType
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.battles.BattleStartedEvent
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent
import com.cobblemon.mod.common.api.events.pokeball.PokemonCatchRateEvent
import com.cobblemon.mod.common.api.pokeball.PokeBalls
import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import quavalix.ConfigLoader
import quavalix.QuavaLixConfig
import quavalix.MessageConfig
import quavalix.MessageLoader
import net.minecraft.class_2561
import net.minecraft.class_1799
import net.minecraft.class_3218
import net.minecraft.class_3222

object BattleListener {
    /**
     * Loaded once, when this object is first used; it reads the files itself rather than using
     * QuavaLix.config.
     */
    private val config: QuavaLixConfig = ConfigLoader.loadConfig()

    private val messages: MessageConfig = MessageLoader.loadConfig()

    /**
     * Called from QuavaLix.onInitialize; this first access to the object also runs the config and
     * messages loads above.
     */
    fun register() {
        // register event functions to their events
        CobblemonEvents.POKEMON_CATCH_RATE.subscribe(Priority.HIGH, ::onPokemonCatchRate)
        CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.subscribe(Priority.HIGH, ::onPokemonCapture)
        CobblemonEvents.BATTLE_STARTED_PRE.subscribe(Priority.HIGH, ::onBattleStarted)
    }

    fun onBattleStarted(event: BattleStartedEvent.Pre) {
        val battle = event.battle
        if (!battle.isPvW) return
        // A MinHPForBattle of 1.0 or above turns the battle gate off entirely.
        if (config.BeforePokemonBattle.MinHPForBattle >= 1.00f) return

        // Only the first player in the battle is checked and sent the warning.
        val player = battle.players.firstOrNull() ?: return

        val world = (player.method_37908() as class_3218).method_14178().field_17254.method_37476()
        if (world in config.General.WorldBlacklist) return

        val dimension = player.method_37908().method_27983().method_29177().toString()

        if (dimension in config.General.DimensionBlacklist) return

        // The first wild actor backed by a PokemonEntity is the one judged; if there is none, the
        // battle goes ahead.
        val wildPokemonEntity = battle.actors
            .filter { it.type == ActorType.WILD }  // Filter for wild actors
            .filterIsInstance<EntityBackedBattleActor>()  // Ensure it's an EntityBackedBattleActor
            .mapNotNull { it.entity }  // Get the entity from the actor
            .filterIsInstance<PokemonEntity>()  // Get PokemonEntity if it exists
            .firstOrNull() ?: return  // Get first or return if none

        val pokemon = wildPokemonEntity.pokemon
        val speciesName = pokemon.species.toString()

        // Levels below StartOnLevel are exempt: with StartOnLevel 10, a level 5 Pokémon returns
        // here.
        if (config.General.StartOnLevel > pokemon.level) return

        // An empty whitelist admits every species; a non-empty one exempts any species it does not
        // list.
        if (config.General.PokemonWhitelist.isNotEmpty() &&
            speciesName !in config.General.PokemonWhitelist
        ) return

        // The blacklist is checked after the whitelist, so a species in both lists is exempt.
        if (speciesName in config.General.PokemonBlacklist) return

        // prevent battle from starting if over hp
        val hpPercentage = wildPokemonEntity.method_6032() / wildPokemonEntity.method_6063()
        // A ratio of 0.8 against a MinHPForBattle of 0.5 cancels the battle after the weaken
        // message is sent.
        if (hpPercentage > config.BeforePokemonBattle.MinHPForBattle) {
            player.method_43496(
                formatMessage(
                    "\u00a7c${messages.weaken}\u00a7f"))
            event.cancel()
        }
    }

    fun onPokemonCapture(event: PokeBallCaptureCalculatedEvent) {
        val player = event.thrower
        if (player !is class_3222) return
        val world = (player.method_37908() as class_3218).method_14178().field_17254.method_37476()

        if (world in config.General.WorldBlacklist) return

        val dimension = player.method_37908().method_27983().method_29177().toString()

        if (dimension in config.General.DimensionBlacklist) return

        val pokeBall = event.pokeBallEntity.pokeBall

        val pokemonEntity = event.pokemonEntity
        val speciesName = pokemonEntity.pokemon.species.toString()
        // speciesName feeds the list checks, while species.name appears in the failure message.
        val species = pokemonEntity.pokemon.species.name

        if (config.General.StartOnLevel > pokemonEntity.pokemon.level) return

        // allowed balls skip all restrictions
        if ((config.InPokemonBattle.AllowMasterBall && pokeBall == PokeBalls.masterBall) ||
            (config.InPokemonBattle.AllowOriginBall && pokeBall == PokeBalls.ancientOriginBall) ||
            (config.InPokemonBattle.AllowQuickBall && pokeBall == PokeBalls.quickBall) ||
            (config.InPokemonBattle.AllowSafariBall && pokeBall == PokeBalls.safariBall)
        ) return

        if (config.General.PokemonWhitelist.isNotEmpty() &&
            speciesName !in config.General.PokemonWhitelist
        ) return

        if (speciesName in config.General.PokemonBlacklist) return

        // Both sides are converted to Float so that the division keeps its fraction.
        val hpPercentage = pokemonEntity.pokemon.currentHealth.toFloat() / pokemonEntity.pokemon.maxHealth.toFloat()

        // keep the limit between 1% and 100%
        val minHp = config.InPokemonBattle.MinHPForCapture.coerceIn(0.01f, 1.0f)
        // Example: MinHPForCapture 0.25 with a ratio of 0.3 is not weak. A setting of 0 becomes
        // 0.01, so only ratios of 0.01 or less pass.
        val isWeak = minHp >= hpPercentage

        // A Pokémon weak enough skips this block and keeps the calculated capture result.
        if (!isWeak) {
            // Overwrites the capture result calculated for this throw with a fixed CaptureContext.
            event.captureResult = CaptureContext(1, false, false)
            // tooStrong is used as a format pattern, with the species name wrapped in formatting
            // codes as its one argument.
            player.method_43496(formatMessage(messages.tooStrong, "\u00a76$species\u00a7f"))

            if (config.InPokemonBattle.ReturnBallOnFail) {
                // give the ball back, or drop it if the inventory is full
                val pokeBallStack = class_1799(pokeBall.item())
                if (!player.method_31548().method_7394(pokeBallStack)) {
                    player.method_7328(pokeBallStack, false)
                }
            }

            return
        }
    }

    fun onPokemonCatchRate(event: PokemonCatchRateEvent) {
        // no bonus unless it's positive
        if (config.InPokemonBattle.BonusCatchRate <= 0) return
        // A bonus of 1 doubles the rate.
        event.catchRate *= 1 + config.InPokemonBattle.BonusCatchRate
    }

    private fun formatMessage(message: String, vararg args: Any): class_2561 {
        // The message is a String.format pattern: a specifier without a matching argument makes it
        // throw, and a literal percent sign must be written as %%.
        return class_2561.method_43470(String.format(message, *args))
    }
}
