/*
 * Runs the plug-in inside the host Console and checks the exact lines it prints for scripted
 * input. One local update service serves the whole class, and tests change the shared versions
 * table between checks. Before each test, enable rewrites config.yml in the data folder, builds a
 * new Console (whose constructor enables the plug-in) and drains the start-up output. run then
 * feeds input lines, waits for asynchronous threads and returns only the lines printed since its
 * previous call, so each assertion sees just its own output.
 */
package me.zaltaria.mtaser;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import host.Console;
import host.UpdateService;
import java.net.ServerSocket;
import java.nio.file.*;
import java.util.*;
import me.zaltaria.mtaser.utils.ItemBuilder;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;

/** The plug-in enabled from plugin.yml on the stand-in console, driven with console lines. */
class MTaserTest {
    static final List<String> NOTHING = Collections.emptyList();
    /**
     * The update service reads this on every request, so a change applies to the next check.
     */
    static final Properties versions = new Properties();
    static final Path config = Paths.get("plugins/MTaser/config.yml");
    static String url;
    Console console;
    int seen;

    @BeforeAll
    static void service() throws Exception {
        url = UpdateService.start(versions);
    }

    @BeforeEach
    void enable() throws Exception {
        enable("", "");
    }

    /** Enables the plug-in on the jar's config.yml with text replaced by edit. */
    void enable(String text, String edit) throws Exception {
        System.setProperty("mtaser.update-url", url);
        versions.setProperty("12345", "1.1");
        Files.createDirectories(config.getParent());
        // FileManager copies from the jar only when the file is missing, so this written file is
        // the one loaded; if text is not found, replace leaves the config unchanged.
        Files.write(config, new String(Files.readAllBytes(Paths.get("classes/config.yml")), "UTF-8").replace(text, edit).getBytes("UTF-8"));
        start();
        run();
    }

    void start() throws Exception {
        console = new Console();
        seen = 0;
    }

    /** The lines printed since the last run, without colour codes. */
    List<String> run(String... input) throws Exception {
        for (String line : input) console.line(line);
        // Joins threads such as the update check so their log lines are included; scheduled tasks
        // still wait for tick lines.
        console.await();
        // Each § and the character after it are dropped below, so §e§lTaser reads Taser.
        List<String> lines = new ArrayList<>();
        while (seen < console.lines.size()) lines.add(console.lines.get(seen++).replaceAll("§.", ""));
        return lines;
    }

    @Test
    void startsAndStops() throws Exception {
        Files.delete(config);
        start();
        // The constructor's enable has recopied the deleted config from the jar; its start-up
        // lines stay pending for the run below.
        assertTrue(Files.exists(config));
        console.stop();
        assertEquals(asList("console <- MTaser » Starting the plugin ...", "console <- MTaser » A new update is available 1.1",
                "console <- MTaser » Deactivation of the plugin in progress...."), run());
    }

    @Test
    void helpForAnyOtherArguments() throws Exception {
        List<String> help = run("join Bob", "Bob /mtaser").subList(1, 7);
        assertEquals("Bob <- MTaser » V.1.0", help.get(0));
        // Index 0 of the first run is the join line. Both extra-argument commands print six help
        // lines each, and the second block must equal the first help.
        assertEquals(help, run("Bob /mtaser about me", "Bob /mtaser give Bob now").subList(6, 12));
    }

    @Test
    void aboutAndPermission() throws Exception {
        run("join Bob op", "join Eve");
        assertEquals(asList("Bob <- MTaser » Plugin developed by Jaxon || Version 1.0"), run("Bob /mtaser about"));
        assertEquals(Collections.nCopies(4, "Eve <- You do not have permission to do this."),
                run("Eve /mtaser about", "Eve /mtaser give", "Eve /mtaser checkupdate", "Eve /mtaser give Bob"));
        // PluginCommand prints a usage line when the executor returns false, so no output means
        // the executor handled it.
        assertEquals(NOTHING, run("Bob /mtaser unknown"));
    }

    @Test
    void give() throws Exception {
        run("join Bob op", "join Alice");
        // The prefix al reaches Alice through Console.getPlayer; the item line is the stack's
        // toString with colour codes removed.
        assertEquals(asList("Alice <- item BLAZE_ROD name Taser, custom model data 1001, enchantments {DURABILITY=1}, flags [HIDE_ATTRIBUTES]",
                "Alice <- MTaser » Bob gave you a taser.", "Bob <- MTaser » Alice got the taser."), run("Bob /mtaser give al"));
        assertEquals(asList("Bob <- MTaser » The player N$1 is not online.", "Bob <- Use /mtaser give <player>",
                "console <- » Devi essere un player per eseguire questo comando."), run("Bob /mtaser give N$1", "Bob /mtaser give", "console /mtaser give Bob"));
        // With all 36 slots filled, addItem hands the rod back as left over.
        Arrays.fill(console.players.get("Alice").slots, new ItemStack(Material.STICK));
        assertEquals(asList("Bob <- MTaser » The inventory of Alice is full."), run("Bob /mtaser give Alice"));
    }

    @Test
    void taserHitAndItsTimes() throws Exception {
        run("join Bob op", "join Alice", "Bob /mtaser give Bob");
        List<String> hit = asList("Alice <- title TASERED / You cannot move", "Bob <- MTaser » You tasered Alice.",
                "Alice <- effect JUMP 40 ticks, amplifier 2147483647", "Alice <- effect BLINDNESS 80 ticks, amplifier 2147483647", "Alice <- walk speed 0.0");
        List<String> recharging = asList("Bob <- MTaser » The taser is recharging.");
        assertEquals(hit, run("Bob click Alice"));
        // Tracing now: the hit is at tick 0. A click at 1 prints nothing and one at 2 reports
        // recharging. Walk speed returns at 60, a click at 99 is still refused, and one at 100
        // hits again.
        assertEquals(NOTHING, run("tick 1", "Bob click Alice"));
        assertEquals(recharging, run("tick 1", "Bob click Alice"));
        assertEquals(NOTHING, run("tick 57"));
        assertEquals(asList("Alice <- walk speed 0.2"), run("tick 1"));
        assertEquals(recharging, run("tick 39", "Bob click Alice"));
        assertEquals(hit, run("tick 1", "Bob click Alice"));
    }

    @Test
    void customModelDataAndEditedConfig() throws Exception {
        // Alice is not op, so her give is refused and her main hand stays empty.
        run("join Bob op", "join Alice", "Alice /mtaser give Alice");
        ItemStack[] bob = console.players.get("Bob").slots;
        bob[0] = new ItemStack(Material.STICK);
        assertEquals(NOTHING, run("Bob click Alice", "Alice click Zombie", "tick 2", "Alice click Bob", "Bob click Alice"));
        ItemStack otherModel = new ItemBuilder(Material.BLAZE_ROD).setName("§e§lTaser").setCustomModelData(7).toItemStack();
        bob[0] = otherModel;
        // Same name but model data 7 instead of the configured 1001, so no hit.
        assertEquals(NOTHING, run("Bob click Alice"));
        // A new Console loads model data 1 with no hidden attributes and no enchantment, so
        // players must join again.
        enable("1001\n  hide-attributes: true\n  enchanted: true", "1\n  hide-attributes: false\n  enchanted: false");
        run("join Bob op", "join Alice");
        assertEquals("Bob <- item BLAZE_ROD name Taser, custom model data 1, enchantments {}, flags []", run("Bob /mtaser give Bob").get(0));
        console.players.get("Bob").slots[0] = otherModel;
        assertEquals(5, run("Bob click Alice").size());
    }

    @Test
    void updateCheck() throws Exception {
        run("join Bob op");
        versions.setProperty("12345", "1.$1");
        assertEquals(asList("Bob <- MTaser » A new update is available: 1.$1"), run("Bob /mtaser checkupdate"));
        versions.setProperty("12345", "1.0");
        assertEquals(asList("Bob <- MTaser » The plugin is up to date."), run("Bob /mtaser checkupdate"));
        start();
        assertEquals(asList("console <- MTaser » Starting the plugin ...", "console <- MTaser » There is not a new update available"), run());
        try (ServerSocket closed = new ServerSocket(0)) {
            // The free port is closed again when the try ends, so the connection is refused and
            // UpdateChecker logs the exception.
            System.setProperty("mtaser.update-url", "http://127.0.0.1:" + closed.getLocalPort() + "/?resource=");
        }
        List<String> lines = run("join Bob op", "Bob /mtaser checkupdate");
        // The join line and the logged failure, which the log handler prefixes with the bracketed
        // plug-in name.
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).startsWith("console <- [MTaser] Cannot look for updates: java.net.ConnectException"), lines.get(1));
    }
}
