// Stand-in for the Minecraft server, with a console that takes typed lines for players.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Object> description;
    public final File dataFolder;
    public final JavaPlugin plugin;

    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Bukkit.server = this;
        description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    /**
     * Matches only an exact name, ignoring case; Bukkit's getPlayer also accepts a partial name.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    public void broadcastMessage(String message) {
        for (Player p : players.values()) p.sendMessage(message);
    }

    public Player join(String name) {
        Player p = new Player(name);
        players.put(name.toLowerCase(), p);
        pluginManager.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    public void chat(Player p, String text) {
        if (text.startsWith("/")) {
            String[] words = text.substring(1).split(" ");
            String name = words[0].toLowerCase();
            if (((Map<?, ?>) description.get("commands")).containsKey(name)) {
                // The boolean from onCommand is dropped, whereas Bukkit sends the command's usage
                // text when it is false.
                plugin.onCommand(p, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
            } else p.sendMessage("Unknown command.");
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, text);
        pluginManager.callEvent(event);
        // The line goes to every player, with no recipient set as in Bukkit's chat event.
        broadcastMessage(String.format(event.getFormat(), p.getName(), event.getMessage()));
    }

    public InventoryClickEvent click(Player p, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(p, p.open == null ? p.getInventory() : p.open, slot);
        pluginManager.callEvent(event);
        return event;
    }

    public void use(Player p) { pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR)); }

    public void hunger(Player p, int level) {
        FoodLevelChangeEvent event = new FoodLevelChangeEvent(level);
        pluginManager.callEvent(event);
        p.setFoodLevel(event.getFoodLevel());
    }

    public void shoot(Player p, double damage) {
        EntityDamageEvent event = new EntityDamageEvent(p, EntityDamageEvent.DamageCause.PROJECTILE, damage);
        pluginManager.callEvent(event);
        p.setHealth(Math.max(0, p.getHealth() - event.getDamage()));
        if (p.getHealth() == 0) die(p);
    }

    public PlayerDeathEvent die(Player p) {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : p.getInventory().getContents()) if (item != null) drops.add(item);
        PlayerDeathEvent event = new PlayerDeathEvent(p, drops, p.getName() + " died");
        pluginManager.callEvent(event);
        if (event.getDeathMessage() != null) broadcastMessage(event.getDeathMessage());
        // Drops left in the event are discarded and the player is healed at once, whereas Bukkit
        // spawns the drops and keeps the player dead until respawn.
        p.getInventory().clear();
        p.setHealth(20);
        p.killer = null;
        return event;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server(new File("plugins"));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            String[] w = (line + "  ").split(" ", 3);
            Player p = server.getPlayer(w[0]);
            String arg = w[2].trim();
            try {
                switch (p == null ? w[0] : w[1]) {
                    case "join": server.join(w[1]); break;
                    case "op": server.getPlayer(w[1]).op = true; break;
                    case "chat": p.chat(arg); break;
                    case "click": server.click(p, Integer.parseInt(arg)); break;
                    case "hold": p.getInventory().held = Integer.parseInt(arg); break;
                    case "use": server.use(p); break;
                    case "hunger": server.hunger(p, Integer.parseInt(arg)); break;
                    case "shot": server.shoot(p, Double.parseDouble(arg)); break;
                    case "killedby": p.killer = server.getPlayer(arg);
                    case "dies": server.die(p); break;
                    case "look": System.out.println(ChatColor.stripColor(p.getName() + ": health " + p.getHealth() + ", food " + p.getFoodLevel()
                            + ", walk speed " + p.getWalkSpeed() + ", effects " + p.getActivePotionEffects() + "\n" + p.getInventory())); break;
                    default: System.out.println("join|op NAME, stop, or NAME chat|click|hold|use|hunger|shot|killedby|dies|look ...");
                }
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        server.plugin.onDisable();
    }
}
