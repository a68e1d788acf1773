/*
 * Tests the plug-in's install command end to end against stubbed Bukkit classes. The class-wide
 * setup loads the compiled plug-in from the classes folder, enables it and keeps its "plugin"
 * command. It then writes jars into a local dev.bukkit.org folder, which the https stub serves as
 * project downloads. Each test calls the command's executor through a throwaway sender that
 * records the last reply. Tiny is the main class of the served jars, so its static set shows which
 * of them got enabled.
 */
package me.velratix.ingameplugininstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.BeforeClass;
import org.junit.Test;

public class InstallTest {

    public static class Tiny extends JavaPlugin {
        /**
         * This set is shared by every instance: the served jars hold no classes, so their loaders
         * find Tiny through the parent loader and all add to this one set.
         */
        static final Set<String> enabled = new HashSet<>();

        @Override
        public void onEnable() {
            enabled.add(getName());
        }
    }

    private static final String PROJECTS = "https://dev.bukkit.org/projects/";
    private static PluginCommand command;
    private String last;
    /**
     * JUnit 4 makes a new instance for each test, so only the end of refusesWhatItCannotInstall
     * sees false.
     */
    private boolean admin = true;

    @BeforeClass
    public static void enable() throws Exception {
        JavaPlugin plugin = Bukkit.getPluginManager().loadPlugin(new File("classes"));
        // Called by hand because the stub's loadPlugin only builds the instance and enables
        // nothing.
        plugin.onEnable();
        command = plugin.getCommand("plugin");
        serve("Tiny", "name: Tiny\nmain: " + Tiny.class.getName());
        // Other reuses Tiny's main class, so only the plugin.yml name tells the two installs apart
        // in the enabled set.
        serve("Other", "name: Other\nmain: " + Tiny.class.getName());
        // Broken gets no plugin.yml, so loading it fails.
        serve("Broken", null);
    }

    private static void serve(String name, String yml) throws Exception {
        new File("dev.bukkit.org").mkdirs();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream("dev.bukkit.org/" + name + ".jar"), new Manifest())) {
            if (yml != null) {
                jar.putNextEntry(new JarEntry("plugin.yml"));
                jar.write(yml.getBytes());
            }
        }
    }

    /**
     * Checks only the last message sent during the call, because an earlier reply is overwritten.
     */
    private void assertAnswer(String message, String... args) {
        CommandSender sender = new CommandSender() {
            public void sendMessage(String message) {
                last = message;
            }

            public boolean hasPermission(String permission) {
                // Grants ipi.admin alone, and only while admin is true.
                return admin && permission.equals("ipi.admin");
            }
        };
        command.getExecutor().onCommand(sender, command, "plugin", args);
        assertEquals("[IngamePluginInstaller] " + message, last);
    }

    @Test
    public void installsLatestFileFromProjectPage() {
        for (String project : new String[] {"Tiny", "Other/", "Tiny/files/latest"}) {
            // The three URL forms must all reach the same download; for example
            // "Tiny/files/latest".split("/")[0] gives Tiny.
            String name = project.split("/")[0];
            // Deleting first makes the exists check prove this round's install.
            new File("plugins/" + name + ".jar").delete();
            Tiny.enabled.clear();
            assertAnswer("Plugin '" + name + "' installed! Performing reload!", "install", PROJECTS + project);
            assertTrue(new File("plugins/" + name + ".jar").exists());
            assertTrue(Tiny.enabled.contains(name));
        }
    }

    @Test
    public void refusesWhatItCannotInstall() {
        assertAnswer("Wrong usage. Do /plugin install <url>", "install");
        assertAnswer("Wrong usage. Do /plugin install <url>", "update", PROJECTS + "Tiny");
        assertAnswer("This is not a valid url from dev.bukkit.org", "install", "https://example.org/projects/Tiny");
        // No jar is served for Missing, so the download fails.
        assertAnswer("Could not write plugin to servers directory.", "install", PROJECTS + "Missing");
        assertAnswer("Something is wrong with the downloaded plugin. Is the plugin already installed?", "install", PROJECTS + "Broken");
        // None of the refused attempts may leave the download file behind.
        assertFalse(new File("plugins/NEW_PLUGIN.jar").exists());
        admin = false;
        assertAnswer("You don't have permissions to install new plugins!", "install", PROJECTS + "Tiny");
    }

}
