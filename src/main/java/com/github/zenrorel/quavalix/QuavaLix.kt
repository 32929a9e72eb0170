/*
 * Mod entry point: on initialization it logs a line, loads the config and messages into the
 * companion's lateinit fields and subscribes the battle handlers.
 */
package com.github.zenrorel.quavalix

import quavalix.ConfigLoader
import quavalix.QuavaLixConfig
import quavalix.MessageConfig
import quavalix.MessageLoader
import net.fabricmc.api.ModInitializer
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class QuavaLix : ModInitializer {
    companion object {
        const val MOD_ID: String = "quavalix"
        val LOGGER: Logger = LogManager.getLogger()
        lateinit var config: QuavaLixConfig
        lateinit var messages: MessageConfig
    }

    override fun onInitialize() {
        LOGGER.info("QuavaLix initialized")

        // BattleListener reads its own copies, not these fields; reading these before onInitialize
        // throws.
        config = ConfigLoader.loadConfig()
        messages = MessageLoader.loadConfig()
        BattleListener.register()
    }
}
