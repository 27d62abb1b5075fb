package com.belderix.mx_lib_annotation.bean;

/**
 * One route of the router's tables: the target's type and class. The class is named by its full
 * name and loaded on first use, so a table may name a module that is not in the build.
 */
public class RouterBean {

    private Type type;
    private String className;
    private Class<?> clazz;

    private RouterBean(Type type, String className) {
        this.type = type;
        this.className = className;
    }

    public static RouterBean create(Type type, String className) {
        return new RouterBean(type, className);
    }

    /**
     * Null when the named class is not present.
     */
    public Class<?> getClazz() {
        // The class is cached once it loads. A missing class is not cached, so every call tries to
        // load it again.
        if (clazz == null) {
            try {
                // forName also initialises the class, running its static initialisers on first
                // use.
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return clazz;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        ACTIVITY
    }
}
