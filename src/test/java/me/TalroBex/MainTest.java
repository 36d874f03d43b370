/*
 * Runs the plugin end to end on the test server. Before each test a fresh temporary folder serves
 * as the plugins folder, a server started on it enables the plugin, and two players join. Tests
 * type chat and commands, click slots and fire damage, death, hunger and item-use events, then
 * check messages, inventories, effects, health and the YAML written to disk.
 */
package me.TalroBex;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    /**
     * Static and never cleared, so it gathers log lines from every server started in the run,
     * which lets any test check the enable message.
     */
    static final List<String> log = new ArrayList<>();
    /**
     * The plugin's logger is created under its runtime class name, Main, so this handler receives
     * the plugin's log lines.
     */
    static final Logger logger = Logger.getLogger(Main.class.getName());
    static {
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) { log.add(r.getMessage()); }
            public void flush() {}
            public void close() {}
        });
    }

    /**
     * This folder is the plugins folder; the plugin writes into a subfolder named after it, which
     * saved reads as KitPvP.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    Server server;
    Player steve, alex;

    @Before public void start() throws Exception {
        server = new Server(dir.getRoot());
        steve = server.join("Steve");
        alex = server.join("Alex");
    }

    /**
     * Reads the file anew from disk, so it sees only saved values and never unsaved in-memory
     * edits.
     */
    Object saved(String key) { return YamlConfiguration.loadConfiguration(new File(dir.getRoot(), "KitPvP/Steve.yml")).get(key); }

    String last(Player p) { return p.messages.get(p.messages.size() - 1); }

    String at(int slot) { return steve.getInventory().getItem(slot).toString(); }

    /**
     * Grants a kit in memory only, as the string "true" to match the "false" written on join;
     * nothing is saved.
     */
    void owns(String kit) { ConfigManager.getConfig(steve).getConfig().set("accessTo" + kit, "true"); }

    @Test public void enableJoinAndDisableKeepData() throws Exception {
        assertTrue(log.contains("KitPvP Enabled"));
        assertEquals(Arrays.asList(0, "false", "false"), Arrays.asList(saved("balance"), saved("accessToArcher"), saved("accessToTank")));
        steve.chat("/setbal Steve 50");
        // A second server on the same folder replaces the static server and makes a new Player
        // object, so ConfigManager loads a fresh copy and the 50 must come from the saved file.
        steve = new Server(dir.getRoot()).join("Steve");
        steve.chat("/bal");
        assertEquals("§7Balance: §c$50", last(steve));
        server.plugin.onDisable();
        assertTrue(log.contains("KitPvP Disabled"));
    }

    @Test public void kitMenuShowsPrices() {
        steve.chat("/kits");
        // Only the free Knight kit shows as owned; Archer and Tank each cost $100.
        assertEquals("§cKits\n  3: DIAMOND_SWORD '§aKnight' [§7Owned]\n  4: BOW '§cArcher' [§7Cost: $100]\n  5: IRON_SWORD '§cTank' [§7Cost: $100]", steve.open.toString());
    }

    @Test public void kitCommandsReplaceTheKit() {
        steve.chat("/kit archer");
        steve.chat("/kit tank");
        assertNull(steve.getInventory().getBoots());
        owns("Archer");
        owns("Tank");
        steve.chat("/kit archer");
        assertEquals("LEATHER_BOOTS {DURABILITY=10, PROTECTION_FALL=10}", at(36));
        assertEquals("BOW {ARROW_DAMAGE=3, ARROW_INFINITE=1}", at(1));
        // The effect text adds one to the amplifier, so JUMP 10 is amplifier 9, lasting 480000
        // ticks.
        assertEquals("[JUMP 10 for 480000 ticks]", steve.getActivePotionEffects().toString());
        steve.chat("/kit tank");
        assertEquals("[INCREASE_DAMAGE 1 for 480000 ticks, SLOW 2 for 480000 ticks]", steve.getActivePotionEffects().toString());
        steve.chat("/kit knight");
        assertEquals("Inventory (36-39: armour)\n  0: DIAMOND_SWORD\n  8: EMERALD x8\n  36: IRON_BOOTS\n  37: IRON_LEGGINGS\n  38: IRON_CHESTPLATE\n  39: IRON_HELMET", steve.getInventory().toString());
        assertEquals("[SPEED 1 for 480000 ticks]", steve.getActivePotionEffects().toString());
    }

    @Test public void clickOnOwnedKitEquipsIt() {
        steve.chat("/kit");
        // Slot 3 of the menu is Knight; the click is cancelled, the menu closes and the kit is put
        // on.
        assertTrue(server.click(steve, 3).cancelled);
        assertNull(steve.open);
        assertEquals("IRON_HELMET", at(39));
        assertFalse(server.click(steve, 0).cancelled);
    }

    @Test public void buyingChecksFundsAndConfirms() {
        steve.chat("/kit");
        server.click(steve, 4);
        // A balance of 0 is below the $100 price, so the purchase is refused and the menu closes.
        assertEquals("§4Insufficient funds.", last(steve));
        assertNull(steve.open);
        steve.chat("/setbal Steve 150");
        steve.chat("/kit");
        server.click(steve, 5);
        assertEquals("§0Confirmation: Buy TANK kit?", steve.open.getName());
        // Slot 8 of the confirmation menu goes back to the kit menu, while slot 0 confirms the
        // purchase.
        server.click(steve, 8);
        assertEquals("§cKits", steve.open.getName());
        server.click(steve, 5);
        server.click(steve, 0);
        assertEquals("§aBought Kit Tank!", last(steve));
        // 150 minus the 100 price leaves 50, saved as the string "50" although a new player's
        // balance is an integer.
        assertEquals(Arrays.asList("50", "true"), Arrays.asList(saved("balance"), saved("accessToTank")));
        steve.chat("/kit");
        server.click(steve, 5);
        assertEquals("DIAMOND_HELMET", at(39));
    }

    @Test public void setBalanceTellsThePlayerOrShowsUsage() {
        alex.chat("/setbal Steve 40");
        assertEquals("§7New balance: §c$40", last(steve));
        // A missing amount, an unknown player and a negative amount each send the usage line to
        // the sender.
        for (String wrong : new String[] {"/setbal Steve", "/setbal Nobody 5", "/setbal Steve -1"}) {
            alex.chat(wrong);
            assertEquals("§c/setbal [player] [new balance]", last(alex));
        }
    }

    @Test public void deathsRewardTheKiller() {
        alex.chat("/kit knight");
        alex.killer = steve;
        PlayerDeathEvent death = server.die(alex);
        // With a killer, the death message and the drops are cleared and the victim's last message
        // names the killer.
        assertNull(death.getDeathMessage());
        assertTrue(death.getDrops().isEmpty());
        assertEquals("§cAlex§7 tried to pick a fight with §cSteve", last(alex));
        int reward = (Integer) saved("balance");
        // The killer's saved balance started at 0, so the reward is between 4 and 7.
        assertTrue(reward >= 4 && reward <= 7);
        server.die(steve);
        assertEquals("§cSteve§7 died", last(alex));
    }

    @Test public void chatFormat() {
        steve.op = true;
        steve.chat("50% off");
        // The text goes into String.format as an argument, so its percent sign is printed as is;
        // an op's name shows in dark red.
        assertEquals("§4Steve§f§7 » §f50% off", last(alex));
        alex.chat("hi");
        assertEquals("Alex§7 » §fhi", last(steve));
    }

    @Test public void emeraldHealsUpToTwenty() {
        steve.chat("/kit knight");
        steve.getInventory().held = 8;
        steve.setHealth(5);
        server.use(steve);
        // Each use heals 8: 5 + 8 = 13 and one emerald is spent; the next use would reach 21 and
        // stops at 20.
        assertEquals(13, steve.getHealth(), 0);
        assertEquals("EMERALD x7", at(8));
        server.use(steve);
        assertEquals(20, steve.getHealth(), 0);
    }

    @Test public void hungerIsHeld() {
        // A request for food level 3 ends at 17, so a listener rewrites the level the event
        // carries.
        server.hunger(steve, 3);
        assertEquals(17, steve.getFoodLevel());
    }

    @Test public void archerTakesHalfProjectileDamage() {
        owns("Archer");
        steve.chat("/kit archer");
        alex.chat("/kit knight");
        server.shoot(steve, 6);
        server.shoot(alex, 6);
        // Archer takes half of 6, so 20 - 3 = 17; Knight takes the full 6 and ends at 14.
        assertEquals(17, steve.getHealth(), 0);
        assertEquals(14, alex.getHealth(), 0);
    }
}
