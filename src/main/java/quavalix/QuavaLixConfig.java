package quavalix;

import java.util.List;

/**
 * Field names are the JSON keys, so renaming one drops its stored value on the next load and save.
 */
public class QuavaLixConfig {

    // BeforePokemonBattle Configuration
    public static class BeforeBattleConfig {
        public float MinHPForBattle = 1.0f; // Percentage of HP required to trigger battle
    }

    // InPokemonBattle Configuration
    public static class InBattleConfig {
        public float MinHPForCapture = 0.2f; // Percentage of HP required for capture
        public float BonusCatchRate = 0.0f; // Bonus catch rate
        public boolean ReturnBallOnFail = true; // Whether to return the Poke Ball if capture fails
        public boolean AllowMasterBall = false; // Allow Master Ball usage
        public boolean AllowOriginBall = false; // Allow Origin Ball usage
        public boolean AllowQuickBall = false; // Allow Quick Ball usage
        public boolean AllowSafariBall = false; // Allow Safari Ball usage
    }

    // General Configuration
    public static class GeneralConfig {
        public int StartOnLevel = 1;

        // Disable the mod in certain worlds, none if blank
        public List<String> WorldBlacklist = List.of(
        );

        // Disable the mod in certain dimensions, none if blank
        public List<String> DimensionBlacklist = List.of(
        );

        // Pokemon names on the blacklist
        public List<String> PokemonBlacklist = List.of(
        );

        // Pokemon names on the whitelist
        public List<String> PokemonWhitelist = List.of(
        );

    }

    /**
     * Sections are created here so they survive when their key is missing from the file; a present
     * key gets a new object whose absent fields keep these defaults.
     */
    public BeforeBattleConfig BeforePokemonBattle = new BeforeBattleConfig();
    public InBattleConfig InPokemonBattle = new InBattleConfig();
    public GeneralConfig General = new GeneralConfig();

}
