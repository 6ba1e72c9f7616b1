// Build tool for the tests only. The app calls its own stand-ins under com.google.common (stubs/java),
// while Robolectric runs on the real library of that name, and Robolectric's sandbox loads the app and
// Robolectric's shadows in one class loader. This copies Robolectric and the jars it brings that use
// that library into one jar in which that library lives under another package, so the two never meet.
// Usage: java -cp <asm jars> tools/RelocateTestGuava.java <out.jar> <in.jar>...
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class RelocateTestGuava {
  static final String[][] MOVES = {
      {"com/google/common/", "org/robolectric/relocated/common/"},
      {"com/google/thirdparty/", "org/robolectric/relocated/thirdparty/"}};

  static String move(String name) {
    for (String[] m : MOVES) {
      if (name.startsWith(m[0])) {
        return m[1] + name.substring(m[0].length());
      }
    }
    return name;
  }

  public static void main(String[] args) throws IOException {
    Remapper remapper = new Remapper() {
      @Override public String map(String internalName) {
        return move(internalName);
      }
    };
    Set<String> seen = new HashSet<>();
    Map<String, StringBuilder> services = new TreeMap<>();
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[0]))) {
      for (int i = 1; i < args.length; i++) {
        try (ZipFile in = new ZipFile(args[i])) {
          for (ZipEntry e : Collections.list(in.entries())) {
            String name = e.getName();
            if (e.isDirectory() || name.endsWith("module-info.class")
                || name.startsWith("META-INF/") && (name.endsWith(".SF") || name.endsWith(".RSA"))) {
              continue;
            }
            byte[] data = in.getInputStream(e).readAllBytes();
            if (name.startsWith("META-INF/services/")) {
              services.computeIfAbsent(name, k -> new StringBuilder()).append(new String(data, "UTF-8")).append('\n');
              continue;
            }
            if (name.endsWith(".class")) {
              ClassReader reader = new ClassReader(data);
              ClassWriter writer = new ClassWriter(0);
              reader.accept(new ClassRemapper(writer, remapper), 0);
              data = writer.toByteArray();
              name = move(name);
            }
            if (seen.add(name)) {
              out.putNextEntry(new ZipEntry(name));
              out.write(data);
              out.closeEntry();
            }
          }
        }
      }
      for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
        out.putNextEntry(new ZipEntry(e.getKey()));
        out.write(e.getValue().toString().getBytes("UTF-8"));
        out.closeEntry();
      }
    }
  }
}
