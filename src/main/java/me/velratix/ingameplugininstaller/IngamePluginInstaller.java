/*
 * Plugin entry point that stores itself in a static field for getInstance when enabled and hands
 * the "plugin" command to a PluginCMD executor.
 */
package me.velratix.ingameplugininstaller;

import me.velratix.ingameplugininstaller.commands.PluginCMD;

import org.bukkit.plugin.java.JavaPlugin;

public class IngamePluginInstaller extends JavaPlugin {

    private static IngamePluginInstaller ourInstance;
    
    /**
     * Returns the instance of the plugin
     * 
     * @return - ourInstance
     */
    public static IngamePluginInstaller getInstance() { 
        // Null until onEnable has run.
        return ourInstance;
    }
    
    @Override
    public void onEnable() {
        ourInstance = this;
        // The "plugin" command must be declared in the plugin descriptor, since getCommand finds
        // only declared commands.
        getCommand("plugin").setExecutor(new PluginCMD());
    }
    
    @Override
    public void onDisable() {
    
    }
    
}
