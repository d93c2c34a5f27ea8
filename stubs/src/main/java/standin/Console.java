// Stand-in for the game server's console: loads the plug-in from plugin.yml and lets a person act as players.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    public final JavaPlugin plugin;
    private final Server server = new Server();

    public Console() throws ReflectiveOperationException {
        Bukkit.setServer(server);
        Map<?, ?> description = new Yaml().load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<?, ?>) description.get("commands")).forEach((name, settings) -> server.commands.put(
                name.toString().toLowerCase(), new Command((String) ((Map<?, ?>) settings).get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        System.out.println(description.get("name") + " v" + description.get("version") + " enabled");
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/")) {
                server.dispatchCommand(server.getConsoleSender(), line.trim().substring(1));
            } else if (!words[0].isEmpty()) {
                act(words, line);
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        }
        // Delayed tasks run here once after every input line, whether it failed or not, instead of
        // on the next server tick.
        server.getScheduler().runDueTasks();
    }

    private void act(String[] words, String line) {
        if (words[0].equals("join")) {
            server.players.put(words[1], new Player(words[1]));
            System.out.println(words[1] + " joined the game");
            return;
        }
        Player player = server.getPlayerExact(words[1]);
        if (player == null) {
            throw new IllegalArgumentException("no player " + words[1] + " is online");
        }
        Inventory inventory = player.getInventory();
        switch (words[0]) {
            case "as" -> server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
            case "perm" -> player.addPermission(words[2]);
            case "gamemode" -> player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
            case "level" -> player.setLevel(Integer.parseInt(words[2]));
            case "item" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[3].toUpperCase()));
                enchant(item, words, 4);
                inventory.setItem(Integer.parseInt(words[2]), item);
            }
            case "table" -> {
                ItemStack item = inventory.getItem(Integer.parseInt(words[2]));
                server.getPluginManager().callEvent(new EnchantItemEvent(item));
                if (item.getType() == Material.BOOK) {
                    item.setType(Material.ENCHANTED_BOOK);
                }
                enchant(item, words, 3);
            }
            case "click" -> click(player, Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "inv" -> {
                System.out.println(player.getName() + ": " + player.getGameMode() + ", level " + player.getLevel()
                        + ", cursor " + describe(player.getItemOnCursor()));
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    if (inventory.getItem(slot) != null) {
                        System.out.println("  slot " + slot + ": " + describe(inventory.getItem(slot)));
                    }
                }
            }
            default -> throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    private static void enchant(ItemStack item, String[] words, int first) {
        for (int i = first; i < words.length; i++) {
            String[] keyAndLevel = words[i].split(":");
            Enchantment enchantment = Enchantment.getByKey(NamespacedKey.minecraft(keyAndLevel[0].toLowerCase()));
            if (enchantment == null) {
                throw new IllegalArgumentException("unknown enchantment " + keyAndLevel[0]);
            }
            int level = Integer.parseInt(keyAndLevel[1]);
            if (item.getItemMeta() instanceof EnchantmentStorageMeta meta) {
                meta.addStoredEnchant(enchantment, level, true);
                item.setItemMeta(meta);
            } else {
                item.addUnsafeEnchantment(enchantment, level);
            }
        }
    }

    private void click(Player player, int from, int to) {
        Inventory inventory = player.getInventory();
        player.setItemOnCursor(inventory.getItem(from));
        inventory.setItem(from, null);
        InventoryView view = new InventoryView(new Inventory(InventoryType.CRAFTING, 5), inventory);
        InventoryClickEvent event = new InventoryClickEvent(player, view, InventoryAction.SWAP_WITH_CURSOR, to);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            ItemStack clicked = inventory.getItem(to);
            inventory.setItem(to, player.getItemOnCursor());
            player.setItemOnCursor(clicked);
        }
        inventory.setItem(from, player.getItemOnCursor());
        player.setItemOnCursor(null);
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String text = item.getType().toString();
        if (meta != null && !meta.getEnchants().isEmpty()) {
            text += " enchantments " + meta.getEnchants();
        }
        if (meta instanceof EnchantmentStorageMeta storage && storage.hasStoredEnchants()) {
            text += " stored " + storage.getStoredEnchants();
        }
        if (meta != null && meta.hasLore()) {
            text += " lore " + meta.getLore();
        }
        return text;
    }
}
