/*
 * Collects the fully qualified names of classes in a package and its subpackages. It first asks
 * the class loader for resources at the package path, walking folder URLs recursively through
 * addFromFolder and scanning the entries of jar URLs. Only when that finds nothing and a context
 * is given does it read the app's base and split APKs with DexFile.
 */
package com.belderix.mx_lib_router_api.deviceStateHandler;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Lists the classes in a package and below it: from the class loader's folders and jars (a JVM
 * host such as Robolectric), else from the app's dex files (a device).
 */
public class ClassUtil {

    public static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> classNames = new HashSet<>();
        String folder = packageName.replace('.', '/');
        try {
            // Every classpath root that holds the package folder yields its own URL, so a package
            // spread over several roots is merged into one set.
            Enumeration<URL> urls = ClassUtil.class.getClassLoader().getResources(folder);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    addFromFolder(new File(url.toURI()), packageName + ".", classNames);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        // The trailing slash stops a sibling such as com/foo/barx from matching
                        // com/foo/bar, while entries of subpackages still match.
                        if (name.startsWith(folder + "/") && name.endsWith(".class")) {
                            // Drops the six-character .class suffix and turns slashes into dots:
                            // com/a/B.class becomes com.a.B.
                            classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure ends the scan but keeps the names already found, and any non-empty result
            // then skips the dex fallback.
            e.printStackTrace();
        }
        // With a null context there is no dex fallback, so an empty set is returned.
        if (!classNames.isEmpty() || context == null) {
            return classNames;
        }
        ApplicationInfo info = context.getApplicationInfo();
        List<String> apks = new ArrayList<>();
        apks.add(info.sourceDir);
        if (info.splitSourceDirs != null) {
            apks.addAll(Arrays.asList(info.splitSourceDirs));
        }
        for (String apk : apks) {
            try {
                DexFile dexFile = new DexFile(apk);
                for (Enumeration<String> entries = dexFile.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement();
                    // Dex entries are already dotted names, and the added dot limits matches to
                    // the package and its subpackages.
                    if (name.startsWith(packageName + ".")) {
                        classNames.add(name);
                    }
                }
                dexFile.close();
            } catch (Exception e) {
                // An unreadable APK is skipped and the remaining ones are still scanned.
                e.printStackTrace();
            }
        }
        return classNames;
    }

    private static void addFromFolder(File folder, String prefix, Set<String> classNames) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Each subfolder extends the dotted prefix, so a/C.class under the package folder
                // yields pkg.a.C.
                addFromFolder(file, prefix + name + ".", classNames);
            } else if (name.endsWith(".class")) {
                classNames.add(prefix + name.substring(0, name.length() - 6));
            }
        }
    }
}
