/*
 * Fixed chat texts that are each sent to a command sender behind a shared plugin prefix.
 * sendInstallSuccess builds the one message that names the installed plugin.
 */
package me.velratix.ingameplugininstaller.util;

import org.bukkit.command.CommandSender;

public enum Messages {
    
    NO_PERMISSIONS  ("You don't have permissions to install new plugins!"),
    FILE_CREATION_ERROR("Could not write plugin to servers directory."),
    WRONG_USAGE("Wrong usage. Do /plugin install <url>"),
    INVALID_BUKKIT_URL("This is not a valid url from dev.bukkit.org"),
    INSTALLATION_TRY("Trying to install plugin..."),
    PLUGIN_FILE_CORRUPTED("Something is wrong with the downloaded plugin. Is the plugin already installed?");

    private String message;
    /**
     * Prepended to every message sent by sendTo and sendInstallSuccess.
     */
    private static final String CHAT_PREFIX = "[IngamePluginInstaller] ";
    
    Messages(String message) {
        this.message = message;
    }
    
    public void sendTo(CommandSender sender) {
        sender.sendMessage(CHAT_PREFIX + message);
    }

    /**
     * Kept outside the constants because its text contains the plugin name, which is known only
     * after loading.
     */
    public static void sendInstallSuccess(String newPluginName, CommandSender sender) {
        sender.sendMessage(CHAT_PREFIX + "Plugin '" + newPluginName + "' installed! Performing reload!");
    }

}
