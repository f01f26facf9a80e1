/*
 * Replaces DexFile so that ARouter's route discovery works on the JVM. The constructor and close
 * do nothing. entries scans every class path location holding the routes package, whether it is a
 * jar or a directory, and turns each .class file into a dotted class name.
 */
package com.belbevik.host;
import dalvik.system.DexFile;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.*;
import java.util.jar.JarEntry;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
/** Robolectric has no dex files: lists the class path's route classes as the device's dex would. */
@Implements(DexFile.class)
public class ShadowDexFile {
  private static final String ROUTES = "com/alibaba/android/arouter/routes";
  @Implementation protected void __constructor__(String fileName) {}
  @Implementation protected void close() {}
  @Implementation protected Enumeration<String> entries() throws Exception {
    List<String> names = new ArrayList<>();
    Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
    while (urls.hasMoreElements()) {
      URL url = urls.nextElement();
      if ("jar".equals(url.getProtocol())) {
        // A jar is listed whole and filtered by the routes prefix, which also keeps classes in
        // subpackages; a directory contributes only its direct files.
        for (JarEntry e : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries()))
          if (e.getName().startsWith(ROUTES) && e.getName().endsWith(".class")) names.add(e.getName().replace('/', '.').replace(".class", ""));
      } else {
        for (File f : new File(url.toURI()).listFiles())
          if (f.getName().endsWith(".class")) names.add(ROUTES.replace('/', '.') + "." + f.getName().replace(".class", ""));
      }
    }
    return Collections.enumeration(names);
  }
}
