/*
 * Runs a kit-based PvP game mode as one plugin class that handles events and commands and keeps
 * per-player data through ConfigManager. /kit opens a nine-slot menu, and a click there either
 * equips a kit by making the player run /kit <name> or opens a buy confirmation. Purchases, kill
 * rewards and /setbal change the "balance" key in the player's config and then save it. The
 * "ignoreThis" key links the two menus: a red kit click sets it to "1" or "2", and the YES click
 * reads it back to decide which kit to unlock.
 */
package me.TalroBex;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener{



        /**
         * Created when the plugin instance is constructed and shared by onEnable and onDisable for
         * status messages.
         */
        public Logger logger = getLogger();

        public void onEnable(){


            logger.info("KitPvP Enabled");
            // Registers this class so that its @EventHandler methods receive events. Without this
            // call, the damage, hunger, chat, interact, click and death handlers would never run.
            getServer().getPluginManager().registerEvents(this, this);


            PluginManager pm = Bukkit.getPluginManager();
            // Listeners in other classes need their own registration against this plugin.
            pm.registerEvents(new PlayerJoin(), this);



        }

        @Override
        public void onDisable() {



            logger.info("KitPvP Disabled");
            // Saves the config of every player still online, so balances and kit access changed
            // during the session are written before shutdown.
            for(Player all : getServer().getOnlinePlayers()){
                ConfigManager cm = ConfigManager.getConfig(all);
                cm.saveConfig();

            }


        }


        /**
         * Halves projectile damage for a player wearing leather boots, which only the archer kit
         * hands out.
         */
        @EventHandler
        public void onDamage(EntityDamageEvent event){

            Player p = (Player) event.getEntity();
            if(p.getInventory().getBoots().getType() == Material.LEATHER_BOOTS){

                if(event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE){

                    // For example, an arrow hit of 7.0 becomes 3.5.
                    event.setDamage(event.getDamage() / 2);


                }


            }


        }





    /**
     * Builds a fresh nine-slot "Kits" menu each time it is called. Locked kits get a red name and
     * a cost lore, and unlocked ones get a green name and "Owned". onInventoryClick tells the two
     * cases apart by the coloured display name alone, so these names and colours must stay in step
     * with it.
     */
    public void openKitGUI(Player player){
        ConfigManager cm = ConfigManager.getConfig(player);
        Inventory kitselect = Bukkit.createInventory(null, 9, ChatColor.RED + "Kits");

        ItemStack knight = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta knightMeta = knight.getItemMeta();
        ItemStack tank = new ItemStack(Material.IRON_SWORD);
        ItemMeta tankMeta = tank.getItemMeta();
        ItemStack archer = new ItemStack(Material.BOW);
        ItemMeta archerMeta = archer.getItemMeta();
        List<String> knightKit = Arrays.asList(ChatColor.GRAY + "Owned");
        List<String> archerCost = Arrays.asList(ChatColor.GRAY + "Cost: $100");
        List <String> archerKit = Arrays.asList(ChatColor.GRAY + "Owned");
        List <String> tankCost = Arrays.asList(ChatColor.GRAY + "Cost: $100");
        List <String> tankKit = Arrays.asList(ChatColor.GRAY + "Owned");

        knightMeta.setLore(knightKit);
        knightMeta.setDisplayName(ChatColor.GREEN + "Knight");


        // Access is stored as the string "true". Any other value, including "false", shows the kit
        // as locked.
        if(cm.getConfig().get("accessToArcher").equals("true")){
            archerMeta.setDisplayName(ChatColor.GREEN + "Archer");
            archerMeta.setLore(archerKit);
        }else{
            archerMeta.setDisplayName(ChatColor.RED + "Archer");
            archerMeta.setLore(archerCost);
        }

        if(cm.getConfig().get("accessToTank").equals("true")){
            tankMeta.setDisplayName(ChatColor.GREEN + "Tank");
            tankMeta.setLore(tankKit);
        }else{
            tankMeta.setDisplayName(ChatColor.RED + "Tank");
            tankMeta.setLore(tankCost);
        }


        knight.setItemMeta(knightMeta);
        tank.setItemMeta(tankMeta);
        archer.setItemMeta(archerMeta);


        // Puts the three kits in the middle slots 3 to 5 of the nine-slot row.
        kitselect.setItem(3, knight);
        kitselect.setItem(4, archer);
        kitselect.setItem(5, tank);

        player.openInventory(kitselect);

    }

    /**
     * Opens a menu whose title starts with "Confirmation", which is the prefix onInventoryClick
     * matches after stripping colours. The kit name only appears in the title, and the pending kit
     * itself is tracked through "ignoreThis".
     */
    public void openConfirmGUI(Player player, String kit){

        Inventory confirm = Bukkit.createInventory(null, 9, ChatColor.BLACK + "Confirmation: Buy " + kit + " kit?");

        ItemStack no= new ItemStack(Material.WOOL, 1, (short) 14);


        ItemStack yes= new ItemStack(Material.WOOL, 1, (short) 5);

        ItemMeta yesMeta = yes.getItemMeta();
        ItemMeta noMeta = no.getItemMeta();

        yesMeta.setDisplayName(ChatColor.GREEN + "YES");
        noMeta.setDisplayName(ChatColor.RED + "NO");

        yes.setItemMeta(yesMeta);
        no.setItemMeta(noMeta);


        // Slots 0 to 3 hold YES and slots 5 to 8 hold NO, leaving slot 4 empty as a divider.
        confirm.setItem(0, yes);
        confirm.setItem(1, yes);
        confirm.setItem(2, yes);
        confirm.setItem(3, yes);

        confirm.setItem(5, no);
        confirm.setItem(6, no);
        confirm.setItem(7, no);
        confirm.setItem(8, no);


        player.openInventory(confirm);

    }

    /**
     * Resets the food level to 17 on every hunger change, so hunger neither drains below that
     * value nor rises above it.
     */
    @EventHandler
    public void loseHunger(FoodLevelChangeEvent event) {

        event.setFoodLevel(17);
    }



    /*CHAT PREFIX FORMAT*/
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {


        // Builds the format string for the chat event. Operators get their name in dark red, and
        // everyone else gets it in the default colour.
        String toSay = "";
        if(event.getPlayer().isOp()){
            toSay +=  ChatColor.DARK_RED + event.getPlayer().getName();
            toSay += ChatColor.WHITE;
        }else toSay += event.getPlayer().getName();


        toSay += ChatColor.GRAY + " » ";
        // the message becomes part of a format string, so '%' has to be escaped
        toSay += ChatColor.WHITE + event.getMessage().replace("%", "%%");

        // The format string replaces the server's usual name-and-message layout, so it contains no
        // placeholders for them.
        event.setFormat(toSay);


    }

    @EventHandler
    public void interact(PlayerInteractEvent event) {

        Player p = event.getPlayer();


        // Right-clicking with emeralds in the main hand eats one emerald and heals the player.
        if(event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if(p.getInventory().getItemInMainHand().getType() == Material.EMERALD) {
                // Replaces the held stack with a new emerald stack one smaller than the old one.
                p.getInventory().setItemInMainHand(new ItemStack(Material.EMERALD, p.getInventory().getItemInMainHand().getAmount() - 1));
                // Healing adds 8 and caps at 20. At 15 health, 15 + 8 = 23 exceeds 20, so health
                // becomes 20; at 10 health it becomes 18.
                if (p.getHealth() + 8 > 20) {
                    p.setHealth(20);
                } else {
                    p.setHealth(p.getHealth() + 8);

                }

            }
        }
    }





    /*inventory clicking when you get a kit*/
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {


        // Handles clicks in the kit, confirmation and shop menus. It runs the checks top to bottom
        // and returns early after each step that opens or reopens a menu.
        ConfigManager cm = ConfigManager.getConfig((Player) event.getWhoClicked());

        // Menus are recognised by their title with colours stripped; "Confi" matches the title set
        // by openConfirmGUI.
        if (ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase("Kits") || ChatColor.stripColor(event.getInventory().getName()).startsWith("Confi") || ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase("Shop")) {

            Player p = (Player) event.getWhoClicked();
            // Cancelling every click in these menus keeps players from taking or moving the
            // display items.
            event.setCancelled(true);


            // Empty slots and items without a custom name end handling here, so the name
            // comparisons below only see named items.
            if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR || event.getCurrentItem().getItemMeta().getDisplayName() == null) {
                return;

            }


            // Green kit names are owned kits. The player is made to send /kit <name>, which
            // onCommand turns into the kit loadout.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Knight")) {
                p.closeInventory();
                p.chat("/kit knight");
            }

            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Tank")) {
                p.closeInventory();
                p.chat("/kit tank");
            }

            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Archer")) {
                p.closeInventory();
                p.chat("/kit archer");

            }


            // A red Archer is a locked kit. The balance is checked against the price of 100 here,
            // before the confirmation menu opens.
            if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "Archer")){

                if(Integer.parseInt(cm.getConfig().get("balance").toString()) < 100){

                    event.getWhoClicked().sendMessage(ChatColor.DARK_RED + "Insufficient funds.");
                    p.closeInventory();
                    return;
                }


                openConfirmGUI(p, "ARCHER");
                // Records "1" as the pending archer purchase so that the YES click below knows
                // which kit is being bought.
                cm.getConfig().set("ignoreThis", "1");
                cm.saveConfig();
                return;

            }


            // YES only unlocks archer when the pending marker is "1". The tank YES branch further
            // down checks for "2".
            if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "YES") && (cm.getConfig().get("ignoreThis").equals("1"))){


                 p.sendMessage(ChatColor.GREEN + "Bought Kit Archer!");
                p.closeInventory();
                // The balance may be stored as an Integer or as a String, so it is parsed from
                // toString(). For example, "250" becomes "150" and is written back as a string.
                cm.getConfig().set("balance",
                        String.valueOf(Integer.parseInt(cm.getConfig().get("balance").toString()) - 100));
                cm.getConfig().set("accessToArcher", "true");
                // Resetting the marker to "0" stops a later YES click from buying the same kit
                // again.
                cm.getConfig().set("ignoreThis", "0");
                cm.saveConfig();

            }

            // NO goes back to the kit menu without changing any config values.
            if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "NO")){

                p.closeInventory();
                openKitGUI(p);
                return;
            }

            if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "Tank")){

                if(Integer.parseInt(cm.getConfig().get("balance").toString()) < 100){


                    event.getWhoClicked().sendMessage(ChatColor.DARK_RED + "Insufficient funds.");
                    p.closeInventory();
                    return;
                }



                openConfirmGUI(p, "TANK");
                cm.getConfig().set("ignoreThis", "2");
                cm.saveConfig();
                return;

            }


            if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "YES") && (cm.getConfig().get("ignoreThis").equals("2"))){


 p.sendMessage(ChatColor.GREEN + "Bought Kit Tank!");
                p.closeInventory();
                cm.getConfig().set("balance",
                        String.valueOf(Integer.parseInt(cm.getConfig().get("balance").toString()) - 100));
                cm.getConfig().set("accessToTank", "true");
                cm.getConfig().set("ignoreThis", "0");
                cm.saveConfig();

            }


            if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "NO")){

                p.closeInventory();
                openKitGUI(p);
                return;
            }



        }

    }
    /**
     * Hides the default death message, clears the dropped items and broadcasts a custom message
     * instead. Only deaths with a killer pay out a reward.
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player p = event.getEntity();

        event.setDeathMessage(null);
        event.getDrops().clear();
        if (p.getKiller() != null) {
            // Math.random() is in [0, 1), so the reward falls between 4 and 7; for example, 0.9 ×
            // 4 = 3.6, which is truncated to 3, plus 4 gives 7.
            int reward = (int)(Math.random() * 4) + 4;
            Bukkit.getServer().broadcastMessage(ChatColor.RED + p.getName() + ChatColor.GRAY + " tried to pick a fight with " + ChatColor.RED + p.getKiller().getName());

            ConfigManager cm = ConfigManager.getConfig(p.getKiller());
            FileConfiguration config = cm.getConfig();

            p.getKiller().sendMessage(ChatColor.GRAY + "Recieved" + ChatColor.RED + " $" + reward + ChatColor.GRAY + " from killing " + ChatColor.RED + p.getName());

            // Stores the new balance as an Integer, unlike the purchase paths, which store a
            // String; every reader handles both types through toString().
            config.set("balance", Integer.parseInt(config.get("balance").toString()) + reward);
            cm.saveConfig();
        } else {
            Bukkit.getServer().broadcastMessage(ChatColor.RED + p.getName() + ChatColor.GRAY + " died");
        }
    }

    /**
     * Every command is treated as coming from a player and is checked in order. Every path returns
     * true, including requests for a locked kit, which do nothing.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

    Player p = (Player) sender;

        // /kit or /kits with no arguments opens the menu, and execution then falls through to the
        // final return.
        if((cmd.getName().equalsIgnoreCase("KIT") || cmd.getName().equalsIgnoreCase("KITS")) && args.length == 0){
            openKitGUI(p);
        }



    // Knight needs no access flag. Each kit path first removes every active potion effect and
    // clears the inventory, so loadouts never stack.
    if(cmd.getName().equalsIgnoreCase("KIT") && (args.length == 1) && (args[0].equalsIgnoreCase("KNIGHT"))){

        for (PotionEffect effect : p.getActivePotionEffects()) {
            p.removePotionEffect(effect.getType());
        }

        // Resets walk speed to the server default of 0.2.
        p.setWalkSpeed(0.2f);

        p.getInventory().clear();
        p.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS));
        p.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        p.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
        p.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
        p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        // The duration is in ticks, so 480000 ticks is 400 minutes at 20 ticks per second;
        // amplifier 0 is level I.
        p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 480000, 0));
        p.getInventory().setItem(8, new ItemStack(Material.EMERALD, 8));



        return true;
    }

    // Tank is only given when "accessToTank" equals "true", which is set by the purchase in
    // onInventoryClick.
    if(cmd.getName().equalsIgnoreCase("KIT") && (args.length == 1) && (args[0].equalsIgnoreCase("TANK")) && ConfigManager.getConfig(p).getConfig().get("accessToTank").equals("true")){

        for (PotionEffect effect : p.getActivePotionEffects()) {
            p.removePotionEffect(effect.getType());
        }

        p.getInventory().clear();
        p.getInventory().setBoots(new ItemStack(Material.DIAMOND_BOOTS));
        p.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        p.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
        p.getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS));
        p.getInventory().setItem(0, new ItemStack(Material.IRON_SWORD));
        // Amplifier 1 gives Slowness II, which offsets the diamond armour.
        p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 480000, 1));
        p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 480000, 0));
        p.getInventory().setItem(8, new ItemStack(Material.EMERALD, 8));



        return true;
    }

        // Archer is only given when "accessToArcher" equals "true".
        if(cmd.getName().equalsIgnoreCase("KIT") && (args.length == 1) && (args[0].equalsIgnoreCase("ARCHER")) && ConfigManager.getConfig(p).getConfig().get("accessToArcher").equals("true")){

            for (PotionEffect effect : p.getActivePotionEffects()) {
                p.removePotionEffect(effect.getType());
            }
            p.getInventory().clear();
            ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
            boots.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 10);
            boots.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
            p.getInventory().setBoots(boots);

            ItemStack helmet = new ItemStack(Material.CHAINMAIL_HELMET);
            helmet.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
            p.getInventory().setHelmet(helmet);


            ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);

            chestplate.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
            p.getInventory().setChestplate(chestplate);


            ItemStack legs = new ItemStack(Material.CHAINMAIL_LEGGINGS);
            legs.addUnsafeEnchantment(Enchantment.DURABILITY, 10);

            p.getInventory().setLeggings(legs);

            ItemStack sword = new ItemStack(Material.WOOD_SWORD);
            sword.addUnsafeEnchantment(Enchantment.KNOCKBACK, 4);
            sword.addUnsafeEnchantment(Enchantment.DURABILITY, 10);

            p.getInventory().setItem(0, sword);

            ItemStack bow = new ItemStack(Material.BOW);
            bow.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 3);
            bow.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
            // An Infinity bow still needs at least one arrow in the inventory, so a single arrow
            // is placed in slot 17.
            p.getInventory().setItem(17, new ItemStack(Material.ARROW));
            p.getInventory().setItem(1, bow);
            p.getInventory().setItem(8, new ItemStack(Material.EMERALD, 8));
    // Amplifier 9 gives Jump Boost X, and the Feather Falling boots soften the higher landings.
    p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 480000, 9));
            return true;


        }

    // Shows the stored balance as it is held, whether that is a String or an Integer.
    if(cmd.getName().equalsIgnoreCase("BAL")) {

        ConfigManager cm = ConfigManager.getConfig(p);
        p.sendMessage(ChatColor.GRAY + "Balance: " + ChatColor.RED + "$" + cm.getConfig().get("balance").toString());


}
if(cmd.getName().equalsIgnoreCase("SETBAL")){


        // Requires a player name that is online and a balance of one to nine digits. The
        // nine-digit limit keeps later Integer.parseInt calls within int range: 999,999,999 is
        // less than 2,147,483,647.
        if(!(args.length > 1)||getServer().getPlayer(args[0]) == null || !args[1].matches("\\d{1,9}")){
            p.sendMessage(ChatColor.RED + "/setbal [player] [new balance]");
            return true;
        }
        ConfigManager cm = ConfigManager.getConfig(getServer().getPlayer(args[0]));
        // The new balance is stored as the raw digit string from the command.
        cm.getConfig().set("balance", args[1]);
        cm.saveConfig();
        getServer().getPlayer(args[0]).sendMessage(ChatColor.GRAY + "New balance: " + ChatColor.RED + "$" + args[1]);



}

    // Returning true means the server never prints the command's usage message.
    return true;
    }


    }
