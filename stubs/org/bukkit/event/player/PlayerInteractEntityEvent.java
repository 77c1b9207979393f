// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Here not cancellable and without a hand.
 */
public class PlayerInteractEntityEvent {
    private final Player who;
    private final Entity clickedEntity;

    public PlayerInteractEntityEvent(Player who, Entity clickedEntity) {
        this.who = who;
        this.clickedEntity = clickedEntity;
    }

    public Player getPlayer() { return who; }
    public Entity getRightClicked() { return clickedEntity; }
}
