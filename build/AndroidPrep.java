// Build helper, run with `java build/AndroidPrep.java` from Maven (JDK only, no Android SDK):
//   classes <aar-list> <out-dir>
//       copies the classes (and Kotlin module files) of every AAR's classes.jar and libs/*.jar into out-dir.
//   aapt <manifest> <app-res> <assets> <aar-list> <framework-res.apk> <work-dir> <r-java-dir> <apk-out>
//       unpacks each AAR's res/ (patched for Debian's aapt v1), runs aapt over the app's res first and the
//       AARs' after it, writes com.flatmate.R and, per library package, an R holding that library's
//       symbols with the app's final values (as the Android Gradle plugin does).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Both modes are static and share no state; each reads its inputs from the argument array and
 * writes only under the paths it is given.
 */
public class AndroidPrep {

    /**
     * The first argument picks the mode. The classes mode uses positions 1 and 2, and aapt reads
     * positions 1 to 8 of the whole array.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("classes")) {
            classes(readList(args[1]), Paths.get(args[2]));
        } else if (args[0].equals("aapt")) {
            aapt(args);
        } else {
            throw new IllegalArgumentException("unknown mode " + args[0]);
        }
    }

    /**
     * The file holds one string of paths joined by the platform path separator (':' on Unix). Only
     * entries ending in .aar are kept, so plain jars in the same list are dropped. An empty or
     * blank file gives an empty list.
     */
    static List<Path> readList(String file) throws IOException {
        List<Path> out = new ArrayList<>();
        String text = Files.readString(Paths.get(file)).trim();
        if (text.isEmpty()) return out;
        for (String p : text.split(File.pathSeparator)) {
            if (p.endsWith(".aar")) out.add(Paths.get(p));
        }
        return out;
    }

    /**
     * Each inner jar is read as a stream straight from the AAR, without unpacking it to disk. When
     * two jars hold the same entry path, the one read later overwrites the earlier file.
     */
    static void classes(List<Path> aars, Path outDir) throws IOException {
        Files.createDirectories(outDir);
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            copyJar(new ZipInputStream(in), outDir);
                        }
                    }
                }
            }
        }
    }

    static void copyJar(ZipInputStream jar, Path outDir) throws IOException {
        ZipEntry e;
        while ((e = jar.getNextEntry()) != null) {
            String n = e.getName();
            // Skips directories, the jar manifest and signature files, so classes and other
            // entries such as META-INF Kotlin module files are what reach outDir.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA")) continue;
            Path target = outDir.resolve(n);
            Files.createDirectories(target.getParent());
            // Copying from a ZipInputStream reads only the bytes of the current entry, so the next
            // getNextEntry call can move on.
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void aapt(String[] a) throws Exception {
        Path manifest = Paths.get(a[1]), appRes = Paths.get(a[2]), assets = Paths.get(a[3]);
        List<Path> aars = readList(a[4]);
        String framework = a[5];
        Path work = Paths.get(a[6]), rDir = Paths.get(a[7]), apk = Paths.get(a[8]);
        // Both output trees are wiped first, so resources or R classes from a library that was
        // dropped from the list don't carry over into this build.
        deleteTree(work);
        deleteTree(rDir);
        Files.createDirectories(work);
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());

        // The -m and -J flags make aapt write the app's own R.java into rDir. --auto-add-overlay
        // lets the later -S directories add resources the app's res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--min-sdk-version", "21", "--target-sdk-version", "29",
                "-M", manifest.toString(), "-I", framework, "-J", rDir.toString(), "-F", apk.toString(),
                "-S", appRes.toString()));
        Map<String, List<String[]>> libSymbols = new LinkedHashMap<>();
        int i = 0;
        for (Path aar : aars) {
            // The three-digit index keeps the unpack directories distinct and in list order; for
            // example, the third entry foo.aar is unpacked to 002-foo.
            Path dir = work.resolve(String.format("%03d-%s", i++, aar.getFileName().toString().replace(".aar", "")));
            String pkg = null;
            List<String[]> symbols = new ArrayList<>();
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.startsWith("res/")) {
                        hasRes = true;
                        Path target = dir.resolve(n);
                        Files.createDirectories(target.getParent());
                        byte[] bytes = zip.getInputStream(e).readAllBytes();
                        // XML files go through patch before they are written. Other files, such as
                        // images, are copied byte for byte.
                        if (n.endsWith(".xml")) bytes = patch(n, new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(target, bytes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        // Without a package attribute, pkg stays null and this library gets no R
                        // class.
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        for (String line : new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                            // A line such as "int string title 0x7f0e001b" splits into kind,
                            // resource type, name and value. The limit of 4 keeps a styleable
                            // array value with its spaces as one part. Blank lines give fewer than
                            // three parts and are skipped.
                            String[] parts = line.trim().split(" ", 4);
                            if (parts.length >= 3) symbols.add(parts);
                        }
                    }
                }
            }
            if (hasRes && Files.isDirectory(dir.resolve("res"))) {
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
            }
            // AARs that share a package pool their symbols under one key. An AAR with no package
            // or no R.txt contributes nothing.
            if (pkg != null && !symbols.isEmpty()) libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(symbols);
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // aapt writes the merged final ids as R.txt into work, and the loop below reads that file.
        cmd.add("--output-text-symbols");
        cmd.add(work.toString());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit aborts the build and reports the full command line.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // type/name -> "int value" or "int[] { ... }" from the app's symbols
        Map<String, String[]> app = new HashMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] parts = line.trim().split(" ", 4);
            // The key is resource type and name, for example "string/title". Only lines with all
            // four parts are kept.
            if (parts.length == 4) app.put(parts[1] + "/" + parts[2], parts);
        }
        for (Map.Entry<String, List<String[]>> lib : libSymbols.entrySet()) {
            // The app's own package is skipped because aapt already wrote its R.
            if (lib.getKey().equals("com.flatmate")) continue;
            // The TreeMap orders the nested classes by resource type, so the generated file comes
            // out the same on every run.
            Map<String, StringBuilder> byType = new TreeMap<>();
            Set<String> seen = new HashSet<>();
            for (String[] s : lib.getValue()) {
                String[] v = app.get(s[1] + "/" + s[2]);
                // seen stops a duplicate field when pooled libraries list the same symbol twice.
                if (v == null || !seen.add(s[1] + "/" + s[2])) continue; // stale symbol the merged resources lack
                // An array value such as "{ 0x7f040001, 0x7f040002 }" loses its outer braces, is
                // trimmed and is rewrapped as "{0x7f040001, 0x7f040002}". Plain int values pass
                // through unchanged.
                String value = v[3].startsWith("{") ? "{" + v[3].substring(1, v[3].length() - 1).trim() + "}" : v[3];
                byType.computeIfAbsent(s[1], k -> new StringBuilder())
                        .append("    public static final ").append(v[0]).append(' ').append(s[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : byType.entrySet()) {
                java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            }
            java.append("}\n");
            // Dots in the package become directories, so a.b gets rDir/a/b/R.java.
            Path out = rDir.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java);
        }
    }

    /** AAR resources are built for aapt2; these are the three forms aapt v1 refuses. */
    static String patch(String name, String xml) {
        if (name.startsWith("res/values")) {
            // In values files, an id element becomes an item of type id. An attr naming an
            // android: attribute loses its format, whichever order the two attributes appear in.
            xml = xml.replaceAll("<id\\s+name=", "<item type=\"id\" name=").replace("</id>", "</item>");
            xml = xml.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        } else {
            // In every other XML file, each @id/ reference becomes @+id/, so aapt creates the id
            // when no values file declares it.
            xml = xml.replace("=\"@id/", "=\"@+id/");
        }
        return xml;
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing directory is left alone.
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order deletes children before their parents. Delete failures are ignored.
            walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
