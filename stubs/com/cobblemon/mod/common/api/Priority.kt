// Stand-in for the battle mod's event priorities, which are on no registry we reach.
package com.cobblemon.mod.common.api

/** Subscribers of a higher priority are called first. */
enum class Priority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
