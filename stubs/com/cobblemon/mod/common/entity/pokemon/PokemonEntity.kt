// Stand-in for the battle mod's Pokémon, which are on no registry we reach.
package com.cobblemon.mod.common.entity.pokemon

import net.minecraft.LivingEntity

class Species(val name: String) {
    override fun toString() = name
}

class Pokemon(val species: Species, val level: Int, val currentHealth: Int, val maxHealth: Int)

class PokemonEntity(val pokemon: Pokemon) : LivingEntity() {
    /** Health, that of the Pokémon it shows. */
    fun method_6032() = pokemon.currentHealth.toFloat()

    /** Max health. */
    fun method_6063() = pokemon.maxHealth.toFloat()
}
