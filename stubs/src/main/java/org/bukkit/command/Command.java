// Stand-in for the game server's API (Bukkit): only what this plug-in calls.
package org.bukkit.command;

public class Command {
    private final String usage;
    private CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        try {
            if (executor != null && executor.onCommand(sender, this, label, args)) {
                return true;
            }
            sender.sendMessage(usage);
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
        }
        return false;
    }
}
