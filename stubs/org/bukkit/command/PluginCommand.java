// Bukkit API stand-in.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** On false from the executor the sender gets the usage line. */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (executor.onCommand(sender, this, commandLabel, args)) return true;
        sender.sendMessage("Usage: /" + commandLabel);
        return false;
    }
}
