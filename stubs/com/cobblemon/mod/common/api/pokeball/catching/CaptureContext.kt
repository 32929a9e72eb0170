// Stand-in for the battle mod's capture result, which is on no registry we reach.
package com.cobblemon.mod.common.api.pokeball.catching

data class CaptureContext(val numberOfShakes: Int, val isSuccessfulCapture: Boolean, val isCriticalCapture: Boolean)
