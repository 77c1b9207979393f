/*
 * Turns a right-click on another player into a taser hit when the clicker's main-hand item matches
 * the configured material and display name, plus the custom model data when that value is above 1.
 * A hit shows a title to the target, sets its walk speed to zero, and adds jump and blindness
 * effects. It then schedules tasks that restore walking and clear the clicker's entries. Two lists
 * of player names kept on the listener hold the per-player state: a 2-tick double-click guard and
 * the reuse cooldown. Both are filled together on each hit and emptied by those tasks.
 */
package me.zaltaria.mtaser.events;

import java.util.ArrayList;
import java.util.List;

import me.zaltaria.mtaser.main;
import me.zaltaria.mtaser.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TaserEvent implements Listener {

    /**
     * Names of players who hit within the last 2 ticks. A repeat interaction in that window is
     * dropped silently.
     */
    List<String> doubles = new ArrayList<>();
    /**
     * Names of players still on cooldown. They get the countdown message instead of another hit.
     */
    List<String> wating = new ArrayList<>();

    @EventHandler
    public void onTasered(PlayerInteractEntityEvent e) {
        // Clicks on entities other than players are ignored.
        if(!(e.getRightClicked() instanceof Player)) return;
        Player p = e.getPlayer();
        Player t = (Player) e.getRightClicked();


        String itemname = main.config.getString("item.name");
        Material material = Material.getMaterial(main.config.getString("item.material"));
        int cdata = main.config.getInt("item.custom-model-data");
        // Only the main hand counts. Its display name must equal the colored config name, ignoring
        // case, which matches the item built by the give command.
        ItemStack item = p.getInventory().getItemInMainHand();
        ItemMeta itemmeta = item.getItemMeta();
        String taseredmex = main.config.getString("messages.tasered-player");
        taseredmex = taseredmex.replaceAll("%t%", t.getName());
        String taseredtitle = main.config.getString("messages.tasered-title");
        String taseredsubtitle = main.config.getString("messages.tasered-subtitle");
        String countmex = main.config.getString("messages.countdown");
        String prefix = main.config.getString("messages.prefix");

        // Check if the player is holding the tazer
        if(item.getType().equals(material) && itemmeta.getDisplayName().equalsIgnoreCase(ChatUtils.colorChat(itemname))) {

            // Check CustomModelData
                if(cdata > 1) {
                    // A config value of 0 or 1 turns this check off. Above 1 the item must carry
                    // exactly that model data.
                    if(!itemmeta.hasCustomModelData()) return;
                if(itemmeta.getCustomModelData() != cdata) return;
                }

            // The guard is checked before the cooldown, so during the first 2 ticks after a hit no
            // countdown message is sent.
            if(doubles.contains(p.getName())) return;
            if(wating.contains(p.getName())) {
                p.sendMessage(ChatUtils.colorChat(prefix + " " + countmex));
                return;
            }

            // Message player tasered
            t.sendTitle(ChatUtils.colorChat(taseredtitle),
                   ChatUtils.colorChat(taseredsubtitle), 10, 40, 60);
            p.sendMessage(ChatUtils.colorChat(prefix + " " + taseredmex));

            TaseredEffects(p, t);
        }
    }

    /**
     * Config times are in seconds and are multiplied by 20 to get ticks, so 3 s becomes 60 ticks.
     */
    private void TaseredEffects(Player p, Player t) {
        int countdown = main.config.getInt("item.countdown"); // DELAY FOR TASER REUSE
        int stopwalksec = main.config.getInt("taser.block-walk-time"); // TIME OF IMPOSSIBLE WALKING
        int blindsec = main.config.getInt("taser.blindness");// BLINDNESS TIME
        int jumpsec = main.config.getInt("taser.disable-jump"); // DISABLE JUMP TIME

        countdown = countdown * 20;
        int wseconds = stopwalksec * 20;
        int bseconds = blindsec * 20;
        int jseconds = jumpsec * 20;

        // Apply effects to the tasered player
        t.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, jseconds, Integer.MAX_VALUE));
        // Both effects use Integer.MAX_VALUE as the amplifier. With disable-jump at 2, the jump
        // effect lasts 40 ticks.
        t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, bseconds, Integer.MAX_VALUE));
        // Walking stays blocked until the task after wseconds ticks sets the speed to 0.2f.
        t.setWalkSpeed(0);

        wating.add(p.getName()); // ADD COUNDOWN WATING
        doubles.add(p.getName()); // ADD DOUBLES MOVEMENTS WATING
        // remove walk effect
        Bukkit.getScheduler().runTaskLater(main.plugin, () -> {
            t.setWalkSpeed(0.2f);
        }, wseconds);
        // remove reuse cooldown
        Bukkit.getScheduler().runTaskLater(main.plugin, () -> {
            // With item.countdown at 5, the name leaves the list 100 ticks after the hit.
            wating.remove(p.getName());
        }, countdown);
        // remove double interaction guard
        Bukkit.getScheduler().runTaskLater(main.plugin, () -> {
            // This 2-tick delay is fixed and does not come from the config.
            doubles.remove(p.getName());
        }, 2);
    }
}
