// Stand-in for the game, which is on no registry we reach: the classes that the mod names, by their
// intermediary names, and the types that their called members return, by plain names.
package net.minecraft

/** Chat text. */
class class_2561 private constructor(val string: String) {
    companion object {
        /** Literal text. */
        fun method_43470(string: String) = class_2561(string)
    }
}

data class Item(val id: String)

/** Item stack. */
class class_1799(val item: Item)

open class LivingEntity

open class World(private val dimension: String) {
    /** The world's registry key. */
    fun method_27983() = WorldKey(dimension)
}

class WorldKey(private val id: String) {
    /** The key's id, such as minecraft:overworld. */
    fun method_29177() = id
}

/** Server world, whose chunk storage knows the name of the world's save. */
class class_3218(name: String, dimension: String) : World(dimension) {
    private val chunkManager = ChunkManager(ChunkStorage(name))

    fun method_14178() = chunkManager
}

class ChunkManager(@JvmField val field_17254: ChunkStorage)

class ChunkStorage(private val worldName: String) {
    fun method_37476() = worldName
}

class Inventory(private val capacity: Int) {
    val stacks = mutableListOf<class_1799>()

    /** Puts the stack into a free slot; false when every slot is taken. */
    fun method_7394(stack: class_1799) = (stacks.size < capacity).also { if (it) stacks += stack }
}

/** Server player. */
class class_3222(private val world: World, inventorySize: Int) : LivingEntity() {
    private val inventory = Inventory(inventorySize)
    val messages = mutableListOf<class_2561>()
    val dropped = mutableListOf<class_1799>()

    fun method_37908() = world

    /** Sends a chat message to the player. */
    fun method_43496(message: class_2561) {
        messages += message
    }

    fun method_31548() = inventory

    /** Drops the stack in front of the player. */
    fun method_7328(stack: class_1799, retainOwnership: Boolean) {
        dropped += stack
    }
}
