// Server stand-in: loads the plug-in from plugin.yml, hands it the lines typed on standard input
// and prints one line for each thing it does.
package host;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.*;

public class Console implements Server, PluginManager, BukkitScheduler {
    /** Every line printed, in order. */
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Person> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Thread> async = new ArrayList<>();
    private long now;
    private final JavaPlugin plugin;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) { out("console", message); }
        public boolean hasPermission(String name) { return true; }
        public String getName() { return "console"; }
    };

    public Console() throws Exception {
        Bukkit.setServer(this);
        PluginDescriptionFile description = new PluginDescriptionFile(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.getLogger().setUseParentHandlers(false);
        plugin.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) { out("console", "[" + description.getName() + "] " + record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("mtaser.update-url") == null) {
            Properties versions = new Properties();
            try (InputStream in = new FileInputStream("stubs/host/updates.properties")) { versions.load(in); }
            System.setProperty("mtaser.update-url", UpdateService.start(versions));
        }
        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                console.line(line);
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        console.stop();
        System.exit(0);
    }

    /** One input line: join NAME [op], NAME /command ARGS..., NAME click TARGET or tick N. */
    public void line(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join")) {
            players.put(words[1], new Person(words[1], words.length > 2 && words[2].equals("op")));
            out(words[1], "joined");
        } else if (words[0].equals("tick")) {
            // Time moves only on tick lines here, one step per tick, and a task runs once now
            // reaches its due tick; a Bukkit server ticks on its own about twenty times a second.
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                now++;
                for (Task task : new ArrayList<>(tasks)) {
                    if (task.due > now) continue;
                    tasks.remove(task);
                    task.run.run();
                }
            }
        } else if (words.length == 3 && words[1].equals("click")) {
            Entity target = players.containsKey(words[2]) ? players.get(words[2]) : new Entity() {};
            PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(players.get(words[0]), target);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    // Only public handler methods are found here, with no priority order or
                    // ignoreCancelled check, while Bukkit also registers non-public handlers
                    // declared on the listener class.
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
                }
            }
        } else if (words.length > 1 && words[1].startsWith("/")) {
            CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
            String label = words[1].substring(1);
            PluginCommand command = plugin.getCommand(label);
            if (command == null) sender.sendMessage("Unknown command");
            else command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
        } else {
            out("console", "Unknown input: " + line);
        }
    }

    /** Waits for the asynchronous tasks started so far. */
    public void await() throws InterruptedException {
        for (Thread thread : new ArrayList<>(async)) thread.join();
    }

    public void stop() throws InterruptedException {
        await();
        plugin.onDisable();
    }

    void out(String who, String what) {
        lines.add(who + " <- " + what);
        System.out.println(who + " <- " + what);
    }

    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    public ConsoleCommandSender getConsoleSender() { return console; }

    public Player getPlayerExact(String name) {
        for (Person person : players.values()) {
            if (person.name.equalsIgnoreCase(name)) return person;
        }
        return null;
    }

    /**
     * The first joined player whose name starts with the prefix wins here, whereas Bukkit picks
     * the online name closest in length to it.
     */
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        for (Person person : players.values()) {
            if (found == null && person.name.toLowerCase().startsWith(name.toLowerCase())) found = person;
        }
        return found;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable run, long delay) {
        Task task = new Task();
        task.due = now + delay;
        task.run = run;
        tasks.add(task);
        return task;
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable run) {
        // Each call gets its own new thread here; Bukkit runs asynchronous tasks on a shared pool.
        Thread thread = new Thread(run);
        async.add(thread);
        thread.start();
        return new Task();
    }

    private static class Task implements BukkitTask {
        long due;
        Runnable run;
    }

    /** An online player and its inventory of 36 slots; slot 0 is the main hand. */
    public class Person implements Player, PlayerInventory {
        public final ItemStack[] slots = new ItemStack[36];
        private final String name;
        private final boolean op;

        Person(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        public String getName() { return name; }
        public boolean isOnline() { return true; }
        public void sendMessage(String message) { out(name, message); }
        /**
         * Ops pass every permission check and others pass none here; Bukkit also consults
         * permission defaults and attachments.
         */
        public boolean hasPermission(String permission) { return op; }
        public PlayerInventory getInventory() { return this; }
        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { out(name, "title " + title + " / " + subtitle); }
        public boolean addPotionEffect(PotionEffect effect) { out(name, "effect " + effect); return true; }
        public void setWalkSpeed(float value) { out(name, "walk speed " + value); }
        public ItemStack getItemInMainHand() { return slots[0] == null ? new ItemStack(Material.AIR) : slots[0]; }

        /**
         * Each item takes a whole empty slot here; Bukkit first merges items into matching stacks.
         */
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                int free = Arrays.asList(slots).indexOf(null);
                if (free < 0) {
                    left.put(i, items[i]);
                } else {
                    slots[free] = items[i];
                    out(name, "item " + items[i]);
                }
            }
            return left;
        }
    }

    public static class Meta implements ItemMeta {
        private String displayName = "";
        private Integer customModelData;
        private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
        private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

        public String getDisplayName() { return displayName; }
        public void setDisplayName(String name) { displayName = name; }
        public boolean hasCustomModelData() { return customModelData != null; }
        public int getCustomModelData() { return customModelData; }
        public void setCustomModelData(Integer data) { customModelData = data; }
        public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) { return enchants.put(ench, level) == null; }
        public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(Arrays.asList(itemFlags)); }

        @Override
        public String toString() { return "name " + displayName + ", custom model data " + customModelData + ", enchantments " + enchants + ", flags " + flags; }
    }
}
