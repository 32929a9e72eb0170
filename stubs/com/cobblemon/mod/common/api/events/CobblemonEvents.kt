// Stand-in for the battle mod's events, which are on no registry we reach.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.battles.BattleStartedEvent
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent
import com.cobblemon.mod.common.api.events.pokeball.PokemonCatchRateEvent

class EventObservable<T> {
    private val subscribers = mutableListOf<Pair<Priority, (T) -> Unit>>()

    fun subscribe(priority: Priority, handler: (T) -> Unit) {
        subscribers += priority to handler
        subscribers.sortBy { it.first }
    }

    fun post(event: T) = subscribers.forEach { it.second(event) }
}

object CobblemonEvents {
    val BATTLE_STARTED_PRE = EventObservable<BattleStartedEvent.Pre>()
    val POKE_BALL_CAPTURE_CALCULATED = EventObservable<PokeBallCaptureCalculatedEvent>()
    val POKEMON_CATCH_RATE = EventObservable<PokemonCatchRateEvent>()
}
