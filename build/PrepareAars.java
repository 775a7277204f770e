// Build step run by maven-antrun-plugin (generate-sources): unpacks the AAR libraries that
// Maven resolved (target/aars-main.txt, target/aars-test.txt), puts their classes where javac,
// kotlinc and surefire see them, compiles the resources of the app and the libraries with aapt
// into target/resources.ap_ and writes the R classes (the app's and each library's own).
// Arguments: target directory, aapt command, framework-res.apk.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every step reads or writes files under the target directory given as the first argument, or
 * paths relative to the working directory such as src/main/res and stubs/res.
 */
public class PrepareAars {
    static final String APP_PACKAGE = "com.quadator";
    /**
     * Colon-separated, the form aapt's --extra-packages takes; aapt writes R classes for these
     * packages itself, so main leaves them out of writeLibraryR.
     */
    static final String EXTRA_PACKAGES = "com.mibezo:com.imagepicker";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path work = target.resolve("aar");
        Path rDir = target.resolve("generated-sources/r");
        List<String> main = list(target.resolve("aars-main.txt"));
        List<String> test = list(target.resolve("aars-test.txt"));
        // An AAR on both lists is unpacked once, with its classes in target/classes where tests
        // also see them; removeAll needs the mutable lists that list returns.
        test.removeAll(main);

        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        // Maps a library package to its R.txt. Insertion order writes the R classes in
        // dependency-list order, and putIfAbsent keeps the first AAR that declares a package.
        Map<String, Path> symbols = new LinkedHashMap<>();
        for (String aar : main) {
            Path dir = unpack(Paths.get(aar), work, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // An AAR without a manifest package or an R.txt gets no R class of its own.
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) symbols.putIfAbsent(pkg, dir.resolve("R.txt"));
        }
        // Test-only AARs add only classes; their resources and assets are not packaged.
        for (String aar : test) unpack(Paths.get(aar), work, target.resolve("test-classes"));

        // The app's assets and the libraries' assets go into one folder for aapt's single -A.
        Path assets = work.resolve("assets");
        // Cleared first so that assets of an AAR dropped since the last build do not linger.
        deleteTree(assets);
        Files.createDirectories(assets);
        for (Path a : assetDirs) copyTree(a, assets);
        // Copied last with REPLACE_EXISTING, so an app asset overwrites a library asset at the
        // same relative path.
        copyTree(Paths.get("src/main/assets"), assets);

        // Emptied so that no R.java from an earlier run, for a library no longer used, gets
        // compiled.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -f overwrites an existing resources.ap_, and -m writes R.java into package directories
        // under the -J directory.
        List<String> cmd = new ArrayList<>(List.of(args[1], "package", "-f", "-m", "--auto-add-overlay",
                "--no-crunch", "-M", "src/main/AndroidManifest.xml", "-I", args[2]));
        // The app's own directories come before every library's res in the -S list.
        for (String own : List.of("src/main/res", "stubs/res"))
            if (Files.isDirectory(Paths.get(own))) { cmd.add("-S"); cmd.add(own); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-A", assets.toString(), "--extra-packages", EXTRA_PACKAGES, "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", work.toString()));
        // inheritIO shows aapt's output in the build log; a non-zero exit stops the build with the
        // full command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // aapt wrote this R.txt into the --output-text-symbols directory; it holds the values of
        // every packaged resource, the libraries' included.
        Map<String, String> appSymbols = readSymbols(work.resolve("R.txt"));
        // APP_PACKAGE plus EXTRA_PACKAGES splits into com.quadator, com.mibezo and
        // com.imagepicker; a library with one of these packages keeps the R that aapt wrote.
        Set<String> own = new HashSet<>(Arrays.asList((APP_PACKAGE + ":" + EXTRA_PACKAGES).split(":")));
        for (Map.Entry<String, Path> e : symbols.entrySet())
            if (!own.contains(e.getKey())) writeLibraryR(e.getKey(), e.getValue(), appSymbols, rDir);
    }

    static List<String> list(Path file) throws IOException {
        if (!Files.exists(file)) return new ArrayList<>();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return new ArrayList<>();
        // Splits on File.pathSeparator, so on Unix "a.aar:b.aar" gives [a.aar, b.aar], returned as
        // a mutable list.
        return new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    /** Unpacks one AAR once: classes (classes.jar and libs/*.jar) into classesDir, the rest into work. */
    static Path unpack(Path aar, Path work, Path classesDir) throws IOException {
        // For example, lib-1.2.aar unpacks into work/lib-1.2; AARs are told apart only by their
        // file name.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = work.resolve(name);
        Path done = dir.resolve(".done");
        // The .done marker is created only after extraction and fixResources finish, so an unpack
        // cut short is redone from an emptied directory on the next build.
        if (Files.exists(done)) return dir;
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Native libraries under jni/ and entry names containing .. are not extracted.
                if (e.isDirectory() || n.startsWith("jni/") || n.contains("..")) continue;
                try (InputStream in = zip.getInputStream(e)) {
                    // Jars are expanded rather than copied, so their class files merge into the
                    // one classes directory with those of every other AAR.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        extractJar(in, classesDir);
                    } else {
                        Path out = dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        if (Files.isDirectory(dir.resolve("res"))) fixResources(dir.resolve("res"));
        Files.createFile(done);
        return dir;
    }

    static void extractJar(InputStream in, Path classesDir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        // Files.copy reads the ZipInputStream only to the end of the current entry, so the loop
        // moves through the jar entry by entry.
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.contains("..") || n.equals("module-info.class")) continue;
            // Of META-INF, only .kotlin_module files and services entries are kept;
            // module-info.class and the rest of META-INF are skipped.
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
            Path out = classesDir.resolve(n);
            Files.createDirectories(out.getParent());
            // With REPLACE_EXISTING, a class present in two jars ends up as the copy from the jar
            // extracted later.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites the three forms of newer library resources that aapt 1 rejects. */
    static void fixResources(Path res) throws IOException {
        // Collected first so that the walk's stream is closed before any file is rewritten.
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            String fixed;
            // XML directly in values, values-v21 and similar qualified directories gets the values
            // rewrites; layouts, drawables and other XML get the id rewrite.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>, and <attr
                // name="android:textSize" format="dimension"/>, or the same with format first,
                // becomes <attr name="android:textSize"/>.
                fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            } else {
                // A reference "@id/x" becomes "@+id/x", which declares the id where it is used.
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            // Unchanged files are not rewritten, so they keep their timestamps.
            if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package attribute anywhere in the file; returns null when there is no
        // manifest or no such attribute.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** "type name" to the value aapt gave it, from an R.txt. */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // For example, "int string app_name 0x7f0b0001" gives the key "int string app_name"
            // and the value "0x7f0b0001". The limit of 4 keeps a styleable array such as "int[]
            // styleable Foo { 0x1, 0x2 }" whole, as "{ 0x1, 0x2 }".
            String[] f = line.trim().split(" ", 4);
            // Lines with fewer than four fields, such as blank ones, are dropped.
            if (f.length == 4) map.put(f[0] + " " + f[1] + " " + f[2], f[3]);
        }
        return map;
    }

    /** A library's R: its own symbols, with the ids of the app's R; symbols the app lacks are skipped. */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> app, Path rDir) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        // Symbols keep the library's R.txt order, but each value comes from the app's R.txt, so
        // the fields match the ids aapt put in resources.ap_.
        for (String key : readSymbols(rTxt).keySet()) {
            String value = app.get(key);
            if (value == null) continue;
            String[] f = key.split(" ");
            // Grouped by type name, such as string or styleable, and the TreeMap writes the nested
            // classes alphabetically. An int[] value keeps its braces, which gives a valid array
            // initializer.
            types.computeIfAbsent(f[1], t -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        src.append("}\n");
        // For example, com.foo.bar goes to rDir/com/foo/bar/R.java.
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.toString());
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                // Relativized through toString so the path can be resolved against to. The walk
                // lists a directory before its contents, so each directory exists before its files
                // are copied.
                Path out = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(out);
                else Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // The reverse sort puts each child before its parent directory, so every directory is
            // already empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
