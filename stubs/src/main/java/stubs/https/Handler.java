// Stand-in for dev.bukkit.org: serves https://dev.bukkit.org/projects/NAME/files/latest from dev.bukkit.org/NAME.jar
package stubs.https;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        // Only a path ending in files/latest is rewritten; every URL is read from a local folder
        // named after its host, not the network.
        String path = url.getPath().replaceFirst("^/projects/([^/]+)/files/latest$", "/$1.jar");
        return new File(url.getHost() + path).toURI().toURL().openConnection();
    }

}
