// Stand-in for the Paper API (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file read as nested maps, addressed by dotted paths such as "locations.Steve". */
public class FileConfiguration {
    private final File file;
    private Map<String, Object> root = new LinkedHashMap<>();

    public FileConfiguration(File file) {
        this.file = file;
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) {
                    root = loaded;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public Location getLocation(String path) {
        return get(path) instanceof Map<?, ?> map ? Location.deserialize(map) : null;
    }

    /**
     * Setting null stores a null value under the key in this stub, where Bukkit removes the key.
     */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value instanceof Location location ? location.serialize() : value);
    }

    /**
     * Takes no file and throws unchecked here; Bukkit's save takes a file or path and throws
     * IOException.
     */
    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }
}
