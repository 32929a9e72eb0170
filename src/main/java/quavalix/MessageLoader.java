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
 * Lazily loads config/quavalix_messages.json once, using the same config directory as
 * ConfigLoader.
 */
public class MessageLoader {

    private static MessageConfig messageConfig;

    /**
     * The path is relative to the working directory. The result is cached, so later edits to the
     * file are not picked up by further calls.
     */
    public static MessageConfig loadConfig() {
        if (messageConfig == null) {

            Path configFilePath = Paths.get("config", "quavalix_messages.json");
            File configFile = configFilePath.toFile();

            // Create config directory if it doesn't exist
            if (!configFile.getParentFile().exists()) {
                if (configFile.getParentFile().mkdirs()) {
                    System.out.println("Created message directory.");
                }
            }

            // Create config file if it doesn't exist
            if (!configFile.exists()) {
                createDefaultConfig(configFile);
            }

            // Load config from file, add missing options
            messageConfig = loadConfigFromFile(configFilePath);
            // Saving right after loading writes back any message keys the file lacked, since Gson
            // keeps constructor defaults for absent fields.
            saveConfig(configFile); // Ensure the config file is updated with new fields
        }
        return messageConfig;
    }

    /**
     * A missing or empty file or a read error yields default messages, which loadConfig then writes
     * over the file.
     */
    private static MessageConfig loadConfigFromFile(Path path) {
        try (FileReader reader = new FileReader(path.toFile())) {
            Gson gson = new Gson();
            MessageConfig loaded = gson.fromJson(reader, MessageConfig.class);
            return loaded != null ? loaded : new MessageConfig(); // an empty file reads as null
        } catch (JsonIOException | IOException e) {
            System.out.println("Error loading messages from file: " + path.toString() + ", using default values.");
            e.printStackTrace();
            return new MessageConfig();
        }
    }

    private static void createDefaultConfig(File configFile) {
        try (FileWriter writer = new FileWriter(configFile)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            gson.toJson(new MessageConfig(), writer);
            System.out.println("Created default message file: " + configFile.getPath());
        } catch (IOException e) {
            System.out.println("Failed to create default message file: " + configFile.getPath());
            e.printStackTrace();
        }
    }

    /**
     * Serializes the cached messageConfig, so it must run only after that field is set.
     */
    private static void saveConfig(File configFile) {
        try (FileWriter writer = new FileWriter(configFile)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            gson.toJson(messageConfig, writer);
            System.out.println("Message file updated with new fields.");
        } catch (IOException e) {
            System.out.println("Failed to update message file.");
            e.printStackTrace();
        }
    }
}
