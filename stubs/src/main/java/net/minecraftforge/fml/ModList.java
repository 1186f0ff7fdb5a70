// Stand-in for Forge's ModList: the mods declared in every META-INF/mods.toml on the class path,
// and the @Mod classes found beside each one.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModList {
    private static final String MODS_TOML = "META-INF/mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static ModList instance;
    private final List<String> mods = new ArrayList<>();
    private final List<String> modClasses = new ArrayList<>();

    private ModList() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(MODS_TOML))) {
                String section = "";
                String toml;
                try (InputStream in = url.openStream()) {
                    toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // A line-by-line regex stands in for a TOML parser. Only a double-quoted modId at
                // the start of a line under a header that reads exactly [[mods]] counts.
                for (String line : toml.split("\n")) {
                    if (line.trim().startsWith("[")) section = line.trim();
                    Matcher modId = MOD_ID.matcher(line);
                    if (section.equals("[[mods]]") && modId.find()) mods.add(modId.group(1));
                }
                String root = url.toString().substring(0, url.toString().length() - MODS_TOML.length());
                findModClasses(root.startsWith("jar:")
                        ? FileSystems.newFileSystem(URI.create(root), Map.of()).getPath("/")
                        : Path.of(URI.create(root)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Forge's loader fills its ModList. This one scans every mods.toml visible to the system class
     * loader on the first call and keeps the result.
     */
    public static synchronized ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    /** Host: every mod id. */
    public List<String> getMods() {
        // Forge returns mod info objects here; this stub returns only the id strings.
        return mods;
    }

    /** Host: the class names annotated with @Mod. */
    public List<String> getModClasses() {
        return modClasses;
    }

    private void findModClasses(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        private String name;

                        @Override
                        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                            this.name = name;
                        }

                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            // Forge takes @Mod classes from its own scan data. This stub parses
                            // every class file under the mod's root with ASM, skipping method
                            // code, and records the dotted name.
                            if (descriptor.equals("Lnet/minecraftforge/fml/common/Mod;")) modClasses.add(name.replace('/', '.'));
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        }
    }
}
