/*
 * Lets one loader take precedence over the normal parent-first lookup. Every name goes to
 * preferredLoader first, and only its ClassNotFoundException falls through to the standard
 * ClassLoader.loadClass path.
 */
package app.core;

/**
 * Tries the preferred loader first, then the parent chain.
 */
public class DelegatingClassLoader extends ClassLoader {
    public final ClassLoader preferredLoader;

    public DelegatingClassLoader(ClassLoader parent, ClassLoader preferredLoader) {
        super(parent);
        this.preferredLoader = preferredLoader;
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        Class<?> clazz = null;
        try {
            // Calls the one-argument loadClass, so the resolve flag only reaches the fallback.
            clazz = preferredLoader.loadClass(className);
        } catch (ClassNotFoundException ignored) {
        }
        if (clazz == null) {
            clazz = super.loadClass(className, resolve);
        }
        if (clazz == null) {
            throw new ClassNotFoundException();
        }
        return clazz;
    }
}
