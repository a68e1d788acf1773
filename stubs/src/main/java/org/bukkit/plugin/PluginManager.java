// Stand-in for the Bukkit API: loads a plug-in jar or folder by its plugin.yml.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    /**
     * Unlike Bukkit's plugin manager, which records each loaded plug-in for later lookup, this
     * stub keeps nothing and returns a fresh instance.
     */
    public JavaPlugin loadPlugin(File file) throws InvalidDescriptionException, InvalidPluginException {
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
            URL yml = loader.findResource("plugin.yml");
            if (yml == null) {
                throw new InvalidDescriptionException();
            }
            // uncached: every download lands at the same NEW_PLUGIN.jar path
            URLConnection connection = yml.openConnection();
            connection.setUseCaches(false);
            Map<String, Object> description;
            try (InputStream in = connection.getInputStream()) {
                description = new Yaml().load(in);
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
            plugin.init(description);
            return plugin;
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            throw new InvalidPluginException(e);
        }
    }

}
