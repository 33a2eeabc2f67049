/*
 * Holds an enabled flag and a two-level map from option key to value to id. addOption rejects any
 * null argument with a logged error and otherwise creates the inner map the first time a key is
 * used. Adding the same key and value again replaces the stored id, so only the latest id is kept.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class GranularOptionStore {
    public Boolean enabled;
    public Map<String, Map<String, String>> options;

    public GranularOptionStore(Boolean enabled) {
        this.enabled = enabled;
        this.options = new HashMap<>();
    }

    public void addOption(String key, String value, String id) {
        if (key == null || value == null || id == null) {
            Logger.getLogger().error("Cannot add granular option with any null value");
            return;
        }
        Map<String, String> keyMap = this.options.get(key);

        if (keyMap == null) {
            keyMap = new HashMap<>();
            this.options.put(key, keyMap);
        }

        keyMap.put(value, id);
    }
}
