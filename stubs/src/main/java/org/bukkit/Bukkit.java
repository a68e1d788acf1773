// Stand-in for a Bukkit server: enables plugins/*.jar and hands console commands to their executors.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    private static final List<JavaPlugin> plugins = new ArrayList<>();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void reload() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            try {
                JavaPlugin plugin = pluginManager.loadPlugin(jar);
                plugin.onEnable();
                plugins.add(plugin);
                System.out.println("Enabled " + plugin.getName());
            } catch (Exception e) {
                System.out.println(jar + ": " + e);
            }
        }
    }

    public static void main(String[] args) {
        reload();
        CommandSender console = new CommandSender() {
            public void sendMessage(String message) {
                System.out.println(message);
            }

            public boolean hasPermission(String permission) {
                return true;
            }
        };
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().replaceFirst("^/", "").split(" ");
            for (JavaPlugin plugin : new ArrayList<>(plugins)) {
                PluginCommand command = plugin.getCommand(words[0]);
                if (command != null) {
                    command.getExecutor().onCommand(console, command, words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
    }

}
