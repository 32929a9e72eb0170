// Stand-in for the battle mod's Poké Ball events, which are on no registry we reach.
package com.cobblemon.mod.common.api.events.pokeball

import com.cobblemon.mod.common.api.pokeball.PokeBall
import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.minecraft.LivingEntity

class EmptyPokeBallEntity(val pokeBall: PokeBall)

class PokeBallCaptureCalculatedEvent(
    val thrower: LivingEntity,
    val pokemonEntity: PokemonEntity,
    val pokeBallEntity: EmptyPokeBallEntity,
    var captureResult: CaptureContext,
)

class PokemonCatchRateEvent(var catchRate: Float)
