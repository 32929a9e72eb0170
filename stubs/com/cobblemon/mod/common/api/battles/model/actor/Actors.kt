// Stand-in for the battle mod's battle actors, which are on no registry we reach.
package com.cobblemon.mod.common.api.battles.model.actor

import net.minecraft.LivingEntity

enum class ActorType { PLAYER, WILD, NPC }

open class BattleActor(val type: ActorType)

class EntityBackedBattleActor(type: ActorType, val entity: LivingEntity?) : BattleActor(type)
