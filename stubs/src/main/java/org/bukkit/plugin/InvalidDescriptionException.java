// Stand-in for the Bukkit API: a jar without plugin.yml.
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception { }
