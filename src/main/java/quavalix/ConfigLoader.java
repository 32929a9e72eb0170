package quavalix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Lazily loads config/quavalix.json once and keeps the result for the rest of the process.
 */
public class ConfigLoader {

    private static QuavaLixConfig config;

    /**
     * The path is relative to the working directory. Later calls return the cached object, so file
     * edits made after the first load are not seen.
     */
    public static QuavaLixConfig loadConfig() {
        if (config == null) {
            Path configFilePath = Paths.get("config", "quavalix.json");
            File configFile = configFilePath.toFile();

            // Create config directory if it doesn't exist
            if (!configFile.getParentFile().exists()) {
                if (configFile.getParentFile().mkdirs()) {
                    System.out.println("Created config directory.");
                }
            }

            // Create config file if it doesn't exist
            if (!configFile.exists()) {
                createDefaultConfig(configFile);
            }

            // Load config from file, add missing options
            config = loadConfigFromFile(configFilePath);
            // Saving right after loading fills in keys the file lacked, because Gson leaves absent
            // fields at their constructor defaults.
            saveConfig(configFile);  // Ensure the config file is updated with new fields
        }
        return config;
    }

    /**
     * Read and I/O errors, including a file that could not be created, and an empty file fall back
     * to defaults, which loadConfig then saves over the file.
     */
    private static QuavaLixConfig loadConfigFromFile(Path path) {
        try (FileReader reader = new FileReader(path.toFile())) {
            Gson gson = new Gson();
            QuavaLixConfig loaded = gson.fromJson(reader, QuavaLixConfig.class);
            return loaded != null ? loaded : new QuavaLixConfig(); // an empty file reads as null
        } catch (JsonIOException | IOException e) {
            System.out.println("Error loading config from file: " + path.toString() + ", using default values.");
            e.printStackTrace();
            return new QuavaLixConfig();
        }
    }

    private static void createDefaultConfig(File configFile) {
        try (FileWriter writer = new FileWriter(configFile)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            gson.toJson(new QuavaLixConfig(), writer);
            System.out.println("Created default config file: " + configFile.getPath());
        } catch (IOException e) {
            System.out.println("Failed to create default config file: " + configFile.getPath());
            e.printStackTrace();
        }
    }

    /**
     * Writes the cached config, so it must run after config is assigned.
     */
    private static void saveConfig(File configFile) {
        try (FileWriter writer = new FileWriter(configFile)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            gson.toJson(config, writer);
            System.out.println("Config file updated with new fields.");
        } catch (IOException e) {
            System.out.println("Failed to update config file.");
            e.printStackTrace();
        }
    }
}
