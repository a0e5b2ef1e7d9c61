/*
 * Collects the names of generated route-table classes from two sources into one sorted,
 * duplicate-free set, then patches the library's LogisticsCenter bytecode so those names are
 * registered. main gathers names from the classes directory and from the jar, both through
 * addTable, which applies one shared filter. main then reads the original LogisticsCenter bytes
 * out of the same jar and hands them to rewrite, which returns the patched class. Scanning must
 * finish before rewrite runs, because the name set is baked into the generated instructions.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Build step in place of ARouter's auto-register Gradle plugin: finds the compiled route tables
 * (ARouter$$Root$$*, $$Providers$$*, $$Interceptors$$* implementing IRouteRoot, IProviderGroup or
 * IInterceptorGroup) in the classes dir and in ARouter's classes.jar, and writes a
 * LogisticsCenter.class into the classes dir whose loadRouterMap() calls register("<class>") for
 * each, so ARouter.init finds them without scanning dex files.
 *
 * Usage: java -cp asm.jar build/RegisterRoutes.java <classes dir> <arouter-api classes.jar>
 */
public class RegisterRoutes {
    /**
     * Internal (slash-separated) package path of the route tables. It is used both to locate the
     * directory under the classes root and as a prefix for jar entry names and class names.
     */
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";
    private static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";
    /**
     * A class counts as a route table only if it directly implements at least one of these
     * interfaces.
     */
    private static final List<String> TEMPLATES = Arrays.asList(
            "com/alibaba/android/arouter/facade/template/IRouteRoot",
            "com/alibaba/android/arouter/facade/template/IProviderGroup",
            "com/alibaba/android/arouter/facade/template/IInterceptorGroup");

    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[0]);
        // A TreeSet drops a table found in both the directory and the jar, so it is registered
        // once. It also iterates in sorted order, so the inserted calls come out in the same order
        // on every build.
        TreeSet<String> tables = new TreeSet<>();
        Path routes = classes.resolve(ROUTES);
        // A missing routes directory is not an error: only the jar's tables are used then.
        if (Files.isDirectory(routes)) {
            try (Stream<Path> files = Files.list(routes)) {
                // The method-reference cast lets a for-each loop walk the Stream, which the try
                // block closes. Files.list is not recursive, so only direct children of the routes
                // directory are read.
                for (Path file : (Iterable<Path>) files::iterator) {
                    addTable(tables, Files.readAllBytes(file));
                }
            }
        }
        byte[] center;
        try (ZipFile jar = new ZipFile(args[1])) {
            // toList snapshots the entries so the loop can open each entry's stream while
            // iterating.
            for (ZipEntry entry : jar.stream().toList()) {
                if (entry.getName().startsWith(ROUTES) && entry.getName().endsWith(".class")) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        addTable(tables, in.readAllBytes());
                    }
                }
            }
            // The jar must contain LogisticsCenter.class. Otherwise getEntry returns null and
            // getInputStream throws, which aborts the step before anything is written.
            try (InputStream in = jar.getInputStream(jar.getEntry(CENTER + ".class"))) {
                center = in.readAllBytes();
            }
        }
        Path out = classes.resolve(CENTER + ".class");
        // The classes directory may not yet have the core package directories, so they are created
        // before writing.
        Files.createDirectories(out.getParent());
        Files.write(out, rewrite(center, tables));
        System.out.println("RegisterRoutes: " + tables.size() + " route tables registered in " + out);
    }

    private static void addTable(TreeSet<String> tables, byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        String name = reader.getClassName();
        // getClassName returns the slash form, so the prefix test uses ROUTES directly. Only
        // directly declared interfaces are compared, and disjoint being false means at least one
        // template matches.
        if (name.startsWith(ROUTES + "ARouter$$") && !Collections.disjoint(TEMPLATES, Arrays.asList(reader.getInterfaces()))) {
            // register takes a dotted class name, so a table under the routes path with simple
            // name ARouter$$Root$$app becomes
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
            tables.add(name.replace('/', '.'));
        }
    }

    /**
     * Inserts the register calls before every return of loadRouterMap().
     */
    private static byte[] rewrite(byte[] center, TreeSet<String> tables) {
        ClassReader reader = new ClassReader(center);
        // Passing the reader lets the writer copy unchanged methods straight through. COMPUTE_MAXS
        // recomputes the maximum stack size, which the inserted LDC needs. The inserted code has
        // no branches and leaves the stack as it found it, so existing frames stay valid without
        // recomputing them.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                // Only the no-argument void loadRouterMap is wrapped; every other method passes
                // through unchanged.
                if (!name.equals("loadRouterMap") || !descriptor.equals("()V")) {
                    return visitor;
                }
                return new MethodVisitor(Opcodes.ASM9, visitor) {
                    @Override
                    public void visitInsn(int opcode) {
                        // Only void RETURN triggers insertion. If the method has several returns,
                        // the full sequence goes before each one, so any path through the method
                        // registers every table once. For example, three tables add six
                        // instructions before each return.
                        if (opcode == Opcodes.RETURN) {
                            for (String table : tables) {
                                // LDC pushes the name and the static call consumes it, so the
                                // stack is back where it was before the return.
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        // The original instruction is always emitted, after any inserted calls.
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }
}
