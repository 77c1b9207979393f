package me.zaltaria.mtaser.utils;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update service for the latest version of a resource. The address is the system
 * property mtaser.update-url, followed by the resource id.
 */
public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Runs asynchronously and hands the first word of the answer to the consumer. When nothing can
     * be read, logs one line and calls nothing.
     */
    public void getVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            // Read on each call, so a changed property applies to the next check.
            String url = System.getProperty("mtaser.update-url", "https://api.spigotmc.org/legacy/update.php?resource=");
            try (Scanner scanner = new Scanner(new URL(url + resourceId).openStream())) {
                // Runs on the asynchronous thread; only the first word is passed on, so "1.1 beta"
                // gives "1.1".
                consumer.accept(scanner.next());
            } catch (IOException | NoSuchElementException e) {
                plugin.getLogger().info("Cannot look for updates: " + e);
            }
        });
    }
}
