// The run: plays the game's part around the mod, as the loader and a server would, for one wild
// Pokémon and one ball. Not part of the mod.
package example

import com.cobblemon.mod.common.api.battles.model.actor.ActorType
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.battles.BattleStartedEvent
import com.cobblemon.mod.common.api.events.battles.PokemonBattle
import com.cobblemon.mod.common.api.events.pokeball.EmptyPokeBallEntity
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent
import com.cobblemon.mod.common.api.events.pokeball.PokemonCatchRateEvent
import com.cobblemon.mod.common.api.pokeball.PokeBall
import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext
import com.cobblemon.mod.common.entity.pokemon.Pokemon
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.entity.pokemon.Species
import net.fabricmc.loader.Loader
import net.minecraft.Item
import net.minecraft.LivingEntity
import net.minecraft.class_1799
import net.minecraft.class_3218
import net.minecraft.class_3222

const val BASE_CATCH_RATE = 45f
const val INVENTORY_SLOTS = 36

/** A player in a world, and a wild Pokémon, from the run's arguments. */
class Scene(vararg args: String) {
    private val options = args.drop(5)
    private fun option(key: String, default: String) =
        options.find { it.startsWith("$key=") }?.substringAfter('=') ?: default

    private val npc = "npc" in options
    val player = class_3222(class_3218(option("world", "world"), option("dimension", "minecraft:overworld")), INVENTORY_SLOTS)
    val ball = PokeBall(args[4])
    val pokemon = PokemonEntity(Pokemon(Species(args[0]), args[1].toInt(), args[2].toInt(), args[3].toInt()))

    init {
        if ("full" in options) repeat(INVENTORY_SLOTS) { player.method_31548().method_7394(class_1799(Item("dirt"))) }
    }

    /** The player, or with `npc` a trainer with no entity, battles the Pokémon; true when cancelled. */
    fun battle(): Boolean {
        val opponent = if (npc) BattleActor(ActorType.NPC) else EntityBackedBattleActor(ActorType.PLAYER, player)
        val event = BattleStartedEvent.Pre(PokemonBattle(listOf(opponent, EntityBackedBattleActor(ActorType.WILD, pokemon))))
        CobblemonEvents.BATTLE_STARTED_PRE.post(event)
        return event.isCanceled
    }

    fun catchRate() = PokemonCatchRateEvent(BASE_CATCH_RATE).also { CobblemonEvents.POKEMON_CATCH_RATE.post(it) }.catchRate

    /** The player, or with `npc` another entity, throws the ball; the calculation found a catch. */
    fun capture() = PokeBallCaptureCalculatedEvent(
        if (npc) LivingEntity() else player, pokemon, EmptyPokeBallEntity(ball), CaptureContext(4, true, false),
    ).also { CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.post(it) }.captureResult

    fun ballPlace() = when {
        player.method_31548().stacks.any { it.item == ball.item() } -> "back in the inventory"
        player.dropped.any { it.item == ball.item() } -> "dropped"
        else -> "not returned"
    }
}

fun main(args: Array<String>) {
    if (args.size < 5) return println("usage: SPECIES LEVEL HP MAX_HP BALL [full] [world=NAME] [dimension=ID] [npc]")
    println("mods loaded: ${Loader.start()}")
    val scene = Scene(*args)
    println("battle: " + if (scene.battle()) "cancelled" else "started")
    println("catch rate: $BASE_CATCH_RATE -> ${scene.catchRate()}")
    println("capture: ${scene.capture()}")
    scene.player.messages.forEach { println("message to the player: ${it.string}") }
    println("ball: ${scene.ballPlace()}")
}
