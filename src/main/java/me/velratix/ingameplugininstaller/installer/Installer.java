package me.velratix.ingameplugininstaller.installer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;

public class Installer {
    
    private static Installer ourInstance = new Installer();
    
    public static Installer getInstance() {
        return ourInstance;
    }
    
    private Installer() { }
    
    /**
     * Resolved against the working directory, e.g. "/srv/." + "/plugins/" gives "/srv/./plugins/".
     */
    private final String PLUGINS_DIRECTORY = new File(".").getAbsolutePath().concat("/plugins/");
    
    /**
     * Installs a plugin from the given url
     * @param url - The URL to install from; ends with '/files/latest'
     * @return Plugin - The newly installed plugin
     */
    public Plugin installFromURL(String url) throws IOException, InvalidDescriptionException, InvalidPluginException {
    
        // Setup the new plugin file
        File newPluginFile = new File(PLUGINS_DIRECTORY + "NEW_PLUGIN.jar");
        // Connect and read timeouts are 10000 ms each, and an existing NEW_PLUGIN.jar is
        // overwritten.
        FileUtils.copyURLToFile(new URL(url), newPluginFile, 10000, 10000);
    
        // Actually installing the new plugin
        Plugin newPlugin = Bukkit.getPluginManager().loadPlugin(newPluginFile);
    
        // Rename the new plugin file to the name provided in the plugin.yml
        newPluginFile.renameTo(new File(PLUGINS_DIRECTORY + newPlugin.getName() + ".jar"));
        
        return newPlugin;
    }
    
    /**
     * Deletes the new plugin JAR file, in case an InvalidDescriptionException or an InvalidPluginException
     * is thrown during the installation.
     */
    public void deleteNewPluginJAR() {
        try {
            // The fixed name has to match the file installFromURL writes; a missing file or a
            // failed delete is silently ignored.
            Files.deleteIfExists(Paths.get(PLUGINS_DIRECTORY + "NEW_PLUGIN.jar"));
        } catch (IOException ignored) { }
    }

}
