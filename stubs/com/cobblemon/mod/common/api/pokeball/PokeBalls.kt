// Stand-in for the battle mod's Poké Balls, which are on no registry we reach.
package com.cobblemon.mod.common.api.pokeball

import net.minecraft.Item

data class PokeBall(val name: String) {
    fun item() = Item(name)
}

object PokeBalls {
    val masterBall = PokeBall("master_ball")
    val ancientOriginBall = PokeBall("ancient_origin_ball")
    val quickBall = PokeBall("quick_ball")
    val safariBall = PokeBall("safari_ball")
}
