/*
 * Looks up the class and its get(String, String) method by reflection on every call, then invokes
 * it statically with a null receiver. The catch covers every Exception from both the lookup and
 * the invocation.
 */
package app.core;

/**
 * Reads a system property through the hidden android.os.SystemProperties; def when it can't.
 */
public class SystemProperties {
    public static String get(String key, String def) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
