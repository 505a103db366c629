/*
 * Everything runs from main, which sets the absolute base and target paths that every helper
 * resolves against, then links sources, fills frameworkAttrs, and unpacks and patches the AARs.
 * After that comes a single aapt run, whose R.txt supplies the values for the AAR R classes.
 * frameworkAttrs is shared between readFrameworkAttrs and patchXml, so the framework dump must
 * come before any patching. app-src, aar-res and generated-sources/r are deleted before being
 * rebuilt, so nothing from an earlier run stays.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling (JDK only, plus Debian's aapt):
 * 1. links the sources named in pom.xml's app.sources into target/app-src;
 * 2. unpacks each AAR that maven-dependency-plugin copied to target/aars: classes.jar and libs/*.jar into
 *    target/classes (test-only AARs into target/test-classes), res/ into target/aar-res, patched for aapt 1;
 * 3. runs aapt over src/main/res and the AARs' res, writing R for the app packages and resources.ap_;
 * 4. writes an R for each AAR package with the fields of its R.txt, and Robolectric's test_config.properties.
 * Arguments: basedir target frameworkRes extraPackages(':'-separated) sources(','-separated).
 */
public class AarRes {
    static Path base, target;
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        // Made absolute so the symlinks linkSources creates get absolute targets.
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String framework = args[2];
        String extra = args[3];
        linkSources(args[4]);

        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // Must run before the AAR loop, because patchXml, reached through patchRes, reads the
        // attribute names this collects.
        readFrameworkAttrs(framework);

        Path resRoot = target.resolve("aar-res");
        // Wiped each run so the res of AARs no longer copied does not linger, and patches always
        // start from the unpacked original.
        deleteTree(resRoot);
        // A test AAR with the same file name as a main one is skipped below, so its classes land
        // only in target/classes.
        Set<String> mainAars = names(target.resolve("aars/main"));
        List<String[]> libs = new ArrayList<>(); // {package, R.txt path}
        List<String> resDirs = new ArrayList<>();
        for (String dir : new String[]{"aars/main", "aars/test"}) {
            Path d = target.resolve(dir);
            if (!Files.isDirectory(d)) continue;
            List<Path> aars;
            // Sorted so the unpack order is the same each run, and with it which jar's copy of a
            // duplicate class file survives, since later copies overwrite.
            try (Stream<Path> s = Files.list(d)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
            for (Path aar : aars) {
                String name = aar.getFileName().toString();
                boolean main = dir.equals("aars/main");
                if (!main && mainAars.contains(name)) continue;
                Path out = resRoot.resolve(name.replace(".aar", ""));
                unpackAar(aar, main ? classes : testClasses, out);
                // Test AARs contribute classes only: their res goes neither to aapt nor into an R.
                if (!main) continue;
                Path res = out.resolve("res");
                if (Files.isDirectory(res)) { patchRes(res); resDirs.add(res.toString()); }
                Path manifest = out.resolve("AndroidManifest.xml"), rtxt = out.resolve("R.txt");
                // An AAR without a manifest, or with a missing or empty R.txt, gets no R of its
                // own.
                if (Files.exists(manifest) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                    if (m.find()) libs.add(new String[]{m.group(1), rtxt.toString()});
                }
            }
        }

        Path gen = target.resolve("generated-sources/r"), symbols = target.resolve("aapt-symbols");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // With several -S directories aapt 1 lets the leftmost match win, so src/main/res
        // overrides an AAR resource of the same name; --auto-add-overlay accepts resources found
        // only in the later directories.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-I", framework, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString(), "--extra-packages", extra));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new HashMap<>();
        // Each line reads javaType type name value, and limit 4 keeps an array value whole: "int[]
        // styleable Foo { 0x7f010001, 0x7f010002 }" maps "styleable Foo" to "{ 0x7f010001,
        // 0x7f010002 }".
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        // These packages already get an R from aapt through --extra-packages, so AARs declaring
        // one of them are skipped.
        Set<String> appPackages = new HashSet<>(Arrays.asList(extra.split(":")));
        // AARs sharing a package merge into one R.
        Map<String, List<String>> byPackage = new TreeMap<>();
        for (String[] lib : libs) if (!appPackages.contains(lib[0]))
            byPackage.computeIfAbsent(lib[0], k -> new ArrayList<>()).add(lib[1]);
        for (Map.Entry<String, List<String>> e : byPackage.entrySet()) writeLibR(gen, e.getKey(), e.getValue(), values);

        // Written under test-classes so it is a resource on the test classpath; the assets path is
        // written even when that directory does not exist.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=com.mizhuan.kuku\n");
    }

    /** Links each listed source file (under src/main/java or stubs/) into target/app-src; '!' entries leave out. */
    static void linkSources(String list) throws IOException {
        Path out = target.resolve("app-src");
        deleteTree(out);
        Files.createDirectories(out);
        List<String> in = new ArrayList<>(), ex = new ArrayList<>();
        for (String e : list.split(",")) {
            e = e.trim();
            if (e.isEmpty()) continue;
            // A leading '!' turns the rest into an exclusion; blank items left by stray commas are
            // skipped.
            if (e.startsWith("!")) ex.add(e.substring(1).trim()); else in.add(e);
        }
        for (String e : in) {
            Path start = base.resolve(e);
            if (!Files.exists(start)) throw new FileNotFoundException("app.sources: " + e);
            List<Path> files;
            // Walking a single file yields just that file, so an entry may name one file or a
            // whole directory.
            try (Stream<Path> s = Files.walk(start)) {
                files = s.filter(f -> f.toString().endsWith(".kt") || f.toString().endsWith(".java")).toList();
            }
            for (Path f : files) {
                String rel = base.relativize(f).toString().replace('\\', '/');
                // An exclusion matches the path itself or anything below it as a directory:
                // "!src/main/java/ad/permission" skips that tree but not
                // src/main/java/ad/permissions.
                if (ex.stream().anyMatch(x -> rel.equals(x) || rel.startsWith(x.endsWith("/") ? x : x + "/"))) continue;
                // 14 and 6 are the lengths of "src/main/java/" and "stubs/", so both roots map
                // onto one package tree in app-src.
                String inRoot = rel.startsWith("src/main/java/") ? rel.substring(14)
                        : rel.startsWith("stubs/") ? rel.substring(6) : null;
                if (inRoot == null) throw new IllegalArgumentException("app.sources: not under src/main/java or stubs: " + rel);
                Path link = out.resolve(inRoot);
                Files.createDirectories(link.getParent());
                // When two listed files map to the same path, say one in src/main/java and one in
                // stubs, the first one linked is kept.
                if (!Files.exists(link, LinkOption.NOFOLLOW_LINKS)) Files.createSymbolicLink(link, f);
            }
        }
    }

    static Set<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return Set.of();
        try (Stream<Path> s = Files.list(dir)) { return s.map(p -> p.getFileName().toString()).collect(Collectors.toSet()); }
    }

    static void unpackAar(Path aar, Path classes, Path out) throws IOException {
        Files.createDirectories(out);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Every class jar is extracted into the one shared classes directory, and other
                // entries such as assets are not extracted.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream is = zip.getInputStream(e)) { unzipJar(is, classes); }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path f = out.resolve(n);
                    Files.createDirectories(f.getParent());
                    try (InputStream is = zip.getInputStream(e)) { Files.copy(is, f, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
    }

    static void unzipJar(InputStream in, Path dest) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // By operator precedence a META-INF entry is skipped unless it is a service
            // registration or a .kotlin_module file, so signatures and manifests are dropped.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
            Path f = dest.resolve(n).normalize();
            // Entries whose normalised path would leave dest, such as names with ../, are skipped.
            if (!f.startsWith(dest)) continue;
            Files.createDirectories(f.getParent());
            Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void readFrameworkAttrs(String framework) throws Exception {
        // stderr is merged so that one reader drains all the output; each "spec resource" line
        // naming an android:attr adds its bare name.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = attr.matcher(l);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        // An empty dump leaves frameworkAttrs empty, and patchXml then treats every android:
        // attribute as unknown.
        p.waitFor();
    }

    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)(-.*)?");
    /**
     * Requires whitespace directly before android:, so an xmlns:android declaration never matches.
     */
    static final Pattern ANDROID_ATTR_USE = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");

    /** Makes aapt 1 accept resources written for aapt 2 (only the unpacked copies are changed). */
    static void patchRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.toList(); }
        for (Path d : dirs) {
            Matcher v = VERSIONED.matcher(d.getFileName().toString());
            // "values-v31" or "layout-land-v33" is deleted whole, while "values-v29" and
            // unversioned directories are kept and patched.
            if (v.matches() && Integer.parseInt(v.group(1)) > 29) { deleteTree(d); continue; }
            List<Path> files;
            try (Stream<Path> s = Files.list(d)) { files = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
            for (Path f : files) {
                String x = Files.readString(f), y = patchXml(x, d.getFileName().toString().startsWith("values"));
                if (!x.equals(y)) Files.writeString(f, y);
            }
        }
    }

    static String patchXml(String x, boolean values) {
        if (values) {
            x = x.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            x = x.replaceAll("<id name=\"(\\w+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // declare-styleable: duplicate attrs, format on android: attrs, android: attrs the framework lacks
            Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>(.*?)</declare-styleable>").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String body = m.group(1);
                Set<String> seen = new HashSet<>();
                Matcher a = Pattern.compile("(?s)<attr\\s+[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(body);
                StringBuilder nb = new StringBuilder();
                while (a.find()) {
                    String name = a.group(1), rep = a.group();
                    // Within one styleable only the first attr of a name is kept, and later ones
                    // are replaced by nothing.
                    if (!seen.add(name)) rep = "";
                    else if (name.startsWith("android:")) {
                        String bare = name.substring(8);
                        // A framework attr keeps only its name, losing any format or children; an
                        // unknown one such as android:foo becomes <attr name="android_foo"
                        // format="float"/>.
                        rep = frameworkAttrs.contains(bare) ? "<attr name=\"" + name + "\"/>"
                                : "<attr name=\"android_" + bare + "\" format=\"float\"/>";
                    }
                    // quoteReplacement stops $ and backslashes in the XML from being read as group
                    // references.
                    a.appendReplacement(nb, Matcher.quoteReplacement(rep));
                }
                a.appendTail(nb);
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replace(body, nb.toString())));
            }
            m.appendTail(sb);
            x = sb.toString();
            // style items naming android: attrs the framework lacks
            Matcher it = Pattern.compile("(?s)<item\\s+name=\"android:(\\w+)\"[^>]*>.*?</item>").matcher(x);
            sb = new StringBuilder();
            while (it.find()) it.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(it.group(1)) ? it.group() : ""));
            it.appendTail(sb);
            x = sb.toString();
        } else {
            Matcher u = ANDROID_ATTR_USE.matcher(x);
            StringBuilder sb = new StringBuilder();
            while (u.find()) u.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(u.group(1)) ? u.group() : ""));
            u.appendTail(sb);
            // Turning @id/ into @+id/ lets aapt 1 create ids that no values file declares.
            x = sb.toString().replace("=\"@id/", "=\"@+id/");
        }
        return x;
    }

    /** Writes pkg.R with the fields of the AARs' R.txt, valued as aapt assigned them (0 where none). */
    static void writeLibR(Path gen, String pkg, List<String> rtxts, Map<String, String> values) throws IOException {
        Map<String, Map<String, String>> types = new TreeMap<>();
        for (String rtxt : rtxts) for (String line : Files.readAllLines(Paths.get(rtxt))) {
            String[] f = line.split(" ", 4);
            if (f.length < 3) continue;
            boolean array = f[0].equals("int[]");
            String v = values.get(f[1] + " " + f[2]);
            // A name aapt gave no value, for example a resource defined only in a deleted v30+
            // directory, still gets a field, valued 0 or an empty array.
            if (v == null) v = array ? "{ }" : "0";
            // The nested TreeMaps sort classes and fields by name, and a name repeated across
            // R.txt files is written once, from the last file read.
            types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], (array ? "int[] " : "int ") + f[2] + " = " + v);
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String decl : t.getValue().values()) sb.append("    public static final ").append(decl).append(";\n");
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their directory; walk does not follow links,
            // so clearing app-src removes the links and not the sources they point to.
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
