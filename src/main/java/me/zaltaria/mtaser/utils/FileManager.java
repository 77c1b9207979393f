package me.zaltaria.mtaser.utils;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin's data folder. The jar's copy is written there the first time, and
 * after that the file in the data folder is the one read, so it can be edited.
 */
public class FileManager {

    private final YamlConfiguration config;

    /**
     * Read once here; later changes to the file are seen only by a new FileManager.
     */
    public FileManager(JavaPlugin plugin, String name) {
        File file = new File(plugin.getDataFolder(), name);
        if(!file.exists()) plugin.saveResource(name, false);
        config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * A missing path gives null here, 0 from getInt and false from getBoolean.
     */
    public String getString(String path) {
        return config.getString(path);
    }

    public int getInt(String path) {
        return config.getInt(path);
    }

    public boolean getBoolean(String path) {
        return config.getBoolean(path);
    }
}
