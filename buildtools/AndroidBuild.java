/*
 * Turns AAR archives into inputs that a plain JVM build can use. main passes every sorted .aar in
 * target/aars and target/test-aars to unpackAar. unpackAar hands each embedded jar to unpackJar
 * and, for main AARs only, extracts res/ and collects manifest packages. Class files from AARs for
 * which isAndroidx returns false go through rewriteConstantPool, which edits only the constant
 * pool. The collected resource folders and packages then feed one aapt run, and a nonzero aapt
 * exit aborts with an exception.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin in generate-sources: unpacks the classes of the AAR
 * dependencies (copied to target/aars and target/test-aars) into target/classes and
 * target/test-classes, unpacks their res/, and runs Debian's aapt to make R.java and the
 * resources apk that Robolectric loads.
 * Usage: java buildtools/AndroidBuild.java TARGET_DIR FRAMEWORK_RES_APK
 */
public class AndroidBuild {

    /** android.support names that arouter-api's bytecode uses, and their androidx twins. */
    private static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/annotation/", "androidx/annotation/"},
            {"android.support.v4.app.Fragment", "androidx.fragment.app.Fragment"},
    };

    /**
     * Captures the first package attribute value in the manifest text; for
     * package="com.example.lib" group 1 is com.example.lib.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches only a self-closing <id name="x"/> with optional whitespace; an id element with
     * other attributes or with a closing tag is left as it is.
     */
    private static final Pattern BARE_ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");

    /**
     * Expects the target folder and the framework apk as its two arguments; the src/main paths are
     * relative, so it must run from the project root.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String frameworkRes = args[1];
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path resRoot = target.resolve("aar-res");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<String> resDirs = new ArrayList<>();
        TreeSet<String> extraPackages = new TreeSet<>();
        // Files are handled in sorted order and Files.write replaces existing files, so when two
        // AARs hold the same class path, the later AAR's copy is the one that remains.
        for (Path aar : list(target.resolve("aars"))) {
            unpackAar(aar, classes, resRoot, resDirs, extraPackages);
        }
        for (Path aar : list(target.resolve("test-aars"))) {
            // The null arguments make unpackAar skip res/ and the package lookup, so test AARs add
            // classes only.
            unpackAar(aar, testClasses, null, null, null);
        }

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -f overwrites old output, -m writes R.java under package folders inside -J, -I links
        // against the framework resources and -F names the resource apk; the project's own res is
        // always the first -S.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes,
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // TreeSet keeps the packages sorted and unique, so {b.lib, a.lib} is passed as a.lib:b.lib
        // and aapt writes an R class for each.
        if (!extraPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", extraPackages));
        }
        if (Files.isDirectory(Paths.get("src/main/assets"))) {
            cmd.add("-A");
            cmd.add("src/main/assets");
        }
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
    }

    /**
     * Returns an empty list when dir is missing, so a build with no test AARs still runs.
     */
    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    private static void unpackAar(Path aar, Path classesOut, Path resRoot, List<String> resDirs,
                                  TreeSet<String> extraPackages) throws IOException {
        // Only a trailing .aar is removed, so lib-1.0.aar extracts to aar-res/lib-1.0/res.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        String manifest = null;
        boolean hasR = false;
        Path res = resRoot == null ? null : resRoot.resolve(name).resolve("res");
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String entry = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                // The main jar and any bundled libs jars all go to the same output folder; the
                // rewrite flag is the negation of isAndroidx.
                if (entry.equals("classes.jar") || (entry.startsWith("libs/") && entry.endsWith(".jar"))) {
                    unpackJar(zip.readAllBytes(), classesOut, !isAndroidx(aar));
                } else if (entry.equals("AndroidManifest.xml")) {
                    manifest = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                } else if (entry.equals("R.txt")) {
                    // A zero-length R.txt leaves hasR false, so that AAR's package is not added to
                    // the extra packages.
                    hasR = zip.readAllBytes().length > 0;
                } else if (res != null && entry.startsWith("res/")) {
                    Path out = res.resolve(entry.substring(4));
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.readAllBytes();
                    // Any XML entry whose path contains /values, such as values-zh, is edited: <id
                    // name="title"/> becomes <item type="id" name="title"/>.
                    if (entry.endsWith(".xml") && entry.contains("/values")) {
                        Matcher m = BARE_ID.matcher(new String(data, StandardCharsets.UTF_8));
                        data = m.replaceAll("<item type=\"id\" name=\"$1\"/>").getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(out, data);
                }
            }
        }
        if (res != null && Files.isDirectory(res)) {
            resDirs.add(res.toString());
        }
        // The package counts only when the AAR has both a non-empty R.txt and a manifest; a
        // manifest with no package attribute adds nothing.
        if (extraPackages != null && hasR && manifest != null) {
            Matcher m = PACKAGE.matcher(manifest);
            if (m.find()) {
                extraPackages.add(m.group(1));
            }
        }
    }

    /**
     * Returns true for every file name that does not start with arouter, butterknife or rxandroid,
     * so only those three kinds of AAR get their classes rewritten.
     */
    private static boolean isAndroidx(Path aar) {
        // copy-dependencies names files artifactId-version.aar; androidx artifacts need no rewrite
        String n = aar.getFileName().toString();
        return !(n.startsWith("arouter") || n.startsWith("butterknife") || n.startsWith("rxandroid"));
    }

    private static void unpackJar(byte[] jar, Path out, boolean rewrite) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                byte[] data = zip.readAllBytes();
                if (rewrite && e.getName().endsWith(".class")) {
                    data = rewriteConstantPool(data);
                }
                Path file = out.resolve(e.getName());
                Files.createDirectories(file.getParent());
                Files.write(file, data);
            }
        }
    }

    /** Rewrites the android.support names in a class file's UTF8 constants to their androidx twins. */
    static byte[] rewriteConstantPool(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The count is one more than the number of slots because slot 0 is unused, which is why
        // the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the class file's two-byte length and modified UTF-8
                    // form, so the length is recomputed. Pairs apply in array order; for example,
                    // Landroid/support/annotation/NonNull; becomes Landroidx/annotation/NonNull;.
                    String s = in.readUTF();
                    for (String[] pair : SUPPORT_TO_ANDROIDX) {
                        s = s.replace(pair[0], pair[1]);
                    }
                    out.writeUTF(s);
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double entries take two slots; without this extra step the loop
                    // would read one entry too many.
                    i++;
                    break;
                // An unknown tag has an unknown length, so the rest of the pool cannot be located
                // and the class is rejected.
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Fields, methods and attributes refer to constants by index, and no index moves, so the
        // rest of the class is copied unchanged.
        in.transferTo(out);
        out.flush();
        return bytes.toByteArray();
    }
}
