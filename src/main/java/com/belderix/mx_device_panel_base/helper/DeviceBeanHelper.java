/*
 * Reflection helpers that copy the non-null property values of one bean onto another of the same
 * kind. mergeDeviceProperties and mergePropertiesIgnoreArray walk fields. They overwrite leaf
 * values (primitives, their boxes and String, listed in types) and merge nested objects
 * recursively, differing in how arrays, collections, maps and enums are handled.
 * simpleMergeDeviceProperties instead pairs getters with setters, and cloneList copies a list by
 * calling clone on each element.
 */
package com.belderix.mx_device_panel_base.helper;

import com.belderix.mx_device_panel_base.bean.Clone;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DeviceBeanHelper {

    /**
     * Type names treated as leaves, compared against Class.getName(); primitives appear by keyword
     * and wrappers by full name. The list is public and mutable, so adding a name changes which
     * fields a merge overwrites rather than recursing into.
     */
    public static List<String> types = new ArrayList<>();

    static {
        types.add("java.lang.Integer");
        types.add("java.lang.Double");
        types.add("java.lang.Float");
        types.add("java.lang.Long");
        types.add("java.lang.Short");
        types.add("java.lang.Byte");
        types.add("java.lang.Boolean");
        types.add("java.lang.Character");
        types.add("java.lang.String");

        types.add("int");
        types.add("double");
        types.add("long");
        types.add("short");
        types.add("byte");
        types.add("boolean");
        types.add("char");
        types.add("float");
    }

    public static ArrayList cloneList(ArrayList<? extends Clone> list) {
        // Size is read once; a null element fails on clone, and the result has the same order and
        // length as the input.
        int size = list.size();
        ArrayList newList = new ArrayList<>();
        for (int i = 0; i < size; i++)
            newList.add(list.get(i).clone());
        return newList;
    }

    private static Field[] allFields(Class<?> clz) {
        List<Field> list = new ArrayList<>();
        // Walks from the class up to Object, so subclass fields come first and a field hidden by a
        // subclass appears once per declaring class.
        for (Class<?> c = clz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields())
                list.add(f);
        }
        return list.toArray(new Field[0]);
    }

    private static <T> T merge(T target, T sub) throws IllegalAccessException {
        //得到类中的所有属性集合
        Class<?> clz = target.getClass();
        Field[] fields = allFields(clz);
        Field[] subFields = allFields(sub.getClass());
        for (int i = 0; i < fields.length; i++) {
            final Field field = fields[i];
            final Field subField = fields[i];
            if (Modifier.isStatic(subField.getModifiers()))
                continue;
            if (Modifier.isStatic(subFields[i].getModifiers()))
                continue;
            // Needed to read and write private fields; without it get and set throw
            // IllegalAccessException.
            field.setAccessible(true);
            subField.setAccessible(true);
            Object objChild = subField.get(sub);
            // Null source values are skipped, so a partially filled source leaves the target's
            // existing values in place.
            if (objChild == null)
                continue;
            boolean isArray = field.getType().isArray();
            if (isArray) {
                // Arrays of leaf values, and a null target array or one longer than the source,
                // are replaced whole. Otherwise elements are merged pairwise over the target's length.
                Object targetArray = field.get(target);
                if (targetArray == null || types.contains(field.getType().getComponentType().getName())
                        || Array.getLength(targetArray) > Array.getLength(objChild)) {
                    field.set(target, objChild);
                } else {
                    int targetLength = Array.getLength(targetArray);
                    for (int j = 0; j < targetLength; j++) {
                        Array.set(targetArray, j, mergeDeviceProperties(Array.get(targetArray, j), Array.get(objChild, j)));
                    }
                }
            } else {
                String typeName = field.getType().getName();
                if (!types.contains(typeName) && !Collection.class.isAssignableFrom(field.getType())
                        && !Map.class.isAssignableFrom(field.getType()) && !field.getType().isEnum()) {
                    // Non-leaf fields are merged recursively, and the result is assigned back so a
                    // null target field takes the source value.
                    field.set(target, mergeDeviceProperties(field.get(target), objChild));
                } else {
                    // Leaf values, Collections, Maps and enums are assigned by reference rather
                    // than merged.
                    field.set(target, subField.get(sub));
                }
            }
        }
        return target;
    }

    /**
     * 合并两个实体的属性（来源属性不为 NULL 时）
     *
     * @param target 要合并至的实体
     * @param sub    从这个实体合并
     * @return 合并后的实体
     */

    public static <T> T mergeDeviceProperties(final T target, final T sub) throws IllegalAccessException {
        // A null source changes nothing and a null target yields the source itself; otherwise the
        // same target instance is mutated and returned.
        if (sub == null) {
            return target;
        }
        if (target == null) {
            return sub;
        }

        Class<?> clazz = sub.getClass();

        // The merge runs once for each class from sub's class up to Object. merge itself reads
        // the declared fields of target's class and all its superclasses.
        do {

            // cast only checks the type and returns sub unchanged; merge reads sub.getClass()
            // itself, so every pass sees the same fields.
            merge(target, clazz.cast(sub));
            clazz = clazz.getSuperclass();
        } while (clazz != null);

        return target;
    }

    private static <T> T mergeIgnoreArray(T target, T sub) throws IllegalAccessException {
        //得到类中的所有属性集合
        Class<?> clz = target.getClass();
        Field[] fields = allFields(clz);
        Field[] subFields = allFields(sub.getClass());
        for (int i = 0; i < fields.length; i++) {
            final Field field = fields[i];
            final Field subField = fields[i];
            if (Modifier.isStatic(subField.getModifiers()))
                continue;
            if (Modifier.isStatic(subFields[i].getModifiers()))
                continue;
            field.setAccessible(true);
            subField.setAccessible(true);
            Object objChild = subField.get(sub);
            if (objChild == null)
                continue;
            String typeName = field.getType().getName();
            // Unlike merge, arrays are always replaced whole, and Collections, Maps and enums go
            // through the recursive branch rather than being copied.
            if (types.contains(typeName) || field.getType().isArray()) {
                field.set(target, subField.get(sub));
            } else {
                field.set(target, mergePropertiesIgnoreArray(field.get(target), subField.get(sub)));
            }

        }
        return target;
    }

    /**
     * 合并两个实体的属性（来源属性不为 NULL 时），数组整体覆盖
     *
     * @param target 要合并至的实体
     * @param sub    从这个实体合并
     * @return 合并后的实体
     */

    public static <T> T mergePropertiesIgnoreArray(final T target, final T sub) throws IllegalAccessException {
        // Same null handling as mergeDeviceProperties: a null source returns target, and a null
        // target returns the source.
        if (sub == null) {
            return target;
        }
        if (target == null) {
            return sub;
        }

        Class<?> clazz = sub.getClass();

        do {
            mergeIgnoreArray(target, clazz.cast(sub));
            clazz = clazz.getSuperclass();
        } while (clazz != null);

        return target;
    }

    public static <T> T simpleMergeDeviceProperties(final T target, final T sub) {
        // Only target is null-checked; sub must be non-null here because its class is read next.
        if (target == null) {
            return sub;
        }
        Class<?> clazz = sub.getClass();
        // Stops before Object, so getClass and other inherited Object methods are not treated as
        // getters.
        while (clazz != null && !clazz.getName().toLowerCase().equals("java.lang.object")) {
            Method[] methods = clazz.getDeclaredMethods();// 获得方法
            for (int j = 0; j < methods.length; j++) {
                Method get = methods[j];
                String MethedGetName = get.getName();
                // Any name starting with get or containing is gets invoked with no arguments;
                // methods that need arguments throw and are caught below.
                if (MethedGetName.startsWith("get") || MethedGetName.contains("is")) {
                    try {
                        Object methodsRes = methods[j].invoke(sub);//获取bean的属性值
                        if (methodsRes != null) {
                            if (MethedGetName.startsWith("get")) {
                                // The setter takes the getter's return type, so getName returning
                                // String is paired with setName(String); getDeclaredMethod
                                // searches only this class, so the setter must be declared beside
                                // the getter.
                                clazz.getDeclaredMethod("set" + MethedGetName.replaceFirst("get", ""), methods[j].getReturnType()).invoke(target, methodsRes);
                            }
                            if (MethedGetName.startsWith("is")) {
                                // For isOnline returning boolean the setter looked up is
                                // setOnline(boolean); names that only contain is elsewhere get no
                                // setter call.
                                clazz.getDeclaredMethod("set" + MethedGetName.replaceFirst("is", ""), methods[j].getReturnType()).invoke(target, methodsRes);
                            }
                        }
                    } catch (Exception e) {
                        // A missing setter or a failing call is printed and that property is
                        // skipped; the merge continues with the next method.
                        e.printStackTrace();
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return target;
    }
}
