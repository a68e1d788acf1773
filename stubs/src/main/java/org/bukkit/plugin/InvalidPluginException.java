// Stand-in for the Bukkit API: a plug-in whose main class fails.
package org.bukkit.plugin;

public class InvalidPluginException extends Exception {

    public InvalidPluginException(Throwable cause) {
        super(cause);
    }

}
