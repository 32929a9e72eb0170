// Stand-in for the battle mod's battle and its start event, which are on no registry we reach.
package com.cobblemon.mod.common.api.events.battles

import com.cobblemon.mod.common.api.battles.model.actor.ActorType
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor
import net.minecraft.class_3222

class PokemonBattle(val actors: List<BattleActor>) {
    /** Player versus wild Pokémon. */
    val isPvW get() = actors.any { it.type == ActorType.PLAYER } && actors.any { it.type == ActorType.WILD }
    val players get() = actors.filterIsInstance<EntityBackedBattleActor>().mapNotNull { it.entity as? class_3222 }
}

class BattleStartedEvent {
    class Pre(val battle: PokemonBattle) {
        var isCanceled = false
            private set

        fun cancel() {
            isCanceled = true
        }
    }
}
