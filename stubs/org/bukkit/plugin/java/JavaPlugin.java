// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** plugin.yml comes from the plug-in's class loader. */
public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = Logger.getAnonymousLogger();

    public void onEnable() {}
    public void onDisable() {}

    public final PluginDescriptionFile getDescription() { return description; }

    public PluginCommand getCommand(String name) {
        if (!description.getCommands().containsKey(name)) return null;
        return commands.computeIfAbsent(name, n -> new PluginCommand());
    }

    public File getDataFolder() { return new File("plugins", description.getName()); }

    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(getDataFolder(), resourcePath);
        // An existing file is skipped silently here, but Bukkit logs a warning.
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Bukkit logs a failed copy instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * An anonymous logger with no plug-in prefix, unlike Bukkit's.
     */
    public Logger getLogger() { return logger; }
}
