/*
 * Handles "/plugin install <url>". It checks for an admin permission, turns a dev.bukkit.org
 * project URL into its files/latest download URL, and asks Installer to download and load the
 * plugin. It reports each outcome through Messages and reloads the server on success. The sender
 * is kept in a field so that getValidURL can report a rejected URL, so onCommand must set it
 * before calling that helper. Every path returns true, so Bukkit never prints the command's own
 * usage text.
 */
package me.velratix.ingameplugininstaller.commands;

import java.io.IOException;

import me.velratix.ingameplugininstaller.installer.Installer;
import me.velratix.ingameplugininstaller.util.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;

public class PluginCMD implements CommandExecutor {
    
    /**
     * Overwritten on each command call; getValidURL reads it to send its error message.
     */
    private CommandSender sender;
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        
        this.sender = sender;
        
        // Either permission node is enough; a sender with neither is refused here.
        if (!sender.hasPermission("ingameplugininstaller.admin") && !sender.hasPermission("ipi.admin")) {
            Messages.NO_PERMISSIONS.sendTo(sender);
            return true;
        }
        
        // Only exactly two arguments can reach the install branch; any other count falls through
        // to the usage message.
        switch (args.length) {
            
            case 2: // command: /plugin <action> <url>
    
                // A different action, e.g. "/plugin remove x", breaks out of the switch to the
                // usage message.
                if (!(args[0].equalsIgnoreCase("install"))) {
                    break;
                }
               
                // Null means the URL was rejected and the sender has already been told.
                String url = getValidURL(args[1]);
                
                try {
                    
                    if (url == null) {
                        return true;
                    }
    
                    Messages.INSTALLATION_TRY.sendTo(sender);
                    Plugin installedPlugin = Installer.getInstance().installFromURL(url);
                    
                    Messages.sendInstallSuccess(installedPlugin.getName(), sender);
                    
                    // Reached only if installFromURL returned without throwing; the server then
                    // reloads all plugins.
                    Bukkit.reload();
    
                } catch (IOException e) { // crashes on installing the new plugin; io stuff
                    
                    Messages.FILE_CREATION_ERROR.sendTo(sender);
                    return true;
                    
                } catch (InvalidDescriptionException | InvalidPluginException e) {
                    
                    Messages.PLUGIN_FILE_CORRUPTED.sendTo(sender); // broken plugin file
                    // Removes the downloaded NEW_PLUGIN.jar so the unloadable file does not stay
                    // in the plugins folder.
                    Installer.getInstance().deleteNewPluginJAR();
                    
                }
                return true;
    
        }
        
        Messages.WRONG_USAGE.sendTo(sender);
        return true;
    
    }
    
    /**
     * Checks if the provided url is a valid URL to a downloadable plugin on dev.bukkit.org
     * @param url - The url provided by the executor via command
     * @return      - The valid URL; string ends with '/files/latest'; null if url is invalid
     */
    private String getValidURL(String url) {
        
        if (url.startsWith("https://dev.bukkit.org/projects")) {
            
            // A URL already ending in files/latest is returned unchanged.
            if (url.endsWith("files/latest")) {
                return url;
            } else {
                
                if (url.endsWith("/")) {
                    return url.concat("files/latest");
                } else {
                    return url.concat("/files/latest");
                }
                
            }
            
        } else {
            Messages.INVALID_BUKKIT_URL.sendTo(sender);
            return null;
        }
        
    }
    
}
