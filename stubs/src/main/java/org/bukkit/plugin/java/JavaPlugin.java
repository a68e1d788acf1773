// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * Bukkit has no public init; its own loader sets up a plug-in's description and commands.
     */
    public void init(Map<String, Object> description) {
        name = (String) description.get("name");
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        if (declared != null) {
            for (Object command : declared.keySet()) {
                commands.put((String) command, new PluginCommand());
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() { }

    public void onDisable() { }

}
