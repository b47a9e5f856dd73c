import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build, run by exec-maven-plugin in generate-sources from the
 * project folder (java tools/AndroidRes.java). There is no Android SDK and no Gradle here.
 *
 * 1. Links src/main/java, less the files named in excluded-sources.txt, into target/main-src,
 *    the folder kotlinc and javac compile.
 * 2. Unpacks the AARs of target/aars-test.txt (written by dependency:build-classpath): their
 *    classes go to target/classes, or to target/test-classes for test-only AARs.
 * 3. Rewrites the AARs' res/ and a copy of src/main/res where Debian's aapt (v1, Android 10)
 *    refuses aapt2 syntax or attributes newer than its framework-res.apk.
 * 4. Runs aapt: R classes for the manifest's package, -DextraPackages and each AAR's package
 *    (compiled here into target/classes), and target/resources.ap_.
 * 5. Writes com/android/tools/test_config.properties, which Robolectric reads, into test-classes.
 */
public class AndroidRes {
  static final Path T = Paths.get("target");
  static final Path AARS = T.resolve("aar"), APP_RES = T.resolve("aapt/res"), R_SRC = T.resolve("generated-sources/r");
  static final Path APK = T.resolve("resources.ap_"), CONFIG = T.resolve("test-classes/com/android/tools/test_config.properties");
  static final String FRAMEWORK = System.getProperty("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
  static final String MIN_SDK = "21", TARGET_SDK = "35";
  static Set<String> frameworkAttrs;
  static final Map<String, String> macros = new HashMap<>();
  static final Set<String> dropped = new TreeSet<>();

  public static void main(String[] args) throws Exception {
    linkSources(Paths.get("src/main/java"), T.resolve("main-src"), Paths.get("excluded-sources.txt"));

    String manifestText = Files.readString(Paths.get("src/main/AndroidManifest.xml"));
    Matcher pm = Pattern.compile("<manifest\\b[^>]*\\bpackage=\"([^\"]+)\"").matcher(manifestText);
    if (!pm.find()) throw fail("no package in src/main/AndroidManifest.xml");
    String appPkg = pm.group(1), extra = System.getProperty("extraPackages", "");
    if (!Files.isRegularFile(Paths.get(FRAMEWORK))) throw fail(FRAMEWORK + " missing: apt-get install aapt android-framework-res");

    List<String> mainAars = list(T.resolve("aars-main.txt")), allAars = list(T.resolve("aars-test.txt"));
    Path stamp = AARS.resolve(".inputs");
    String key = String.join("\n", mainAars) + "\n" + String.join("\n", allAars) + "\n" + appPkg + " " + extra + " " + FRAMEWORK;
    if (Files.exists(APK) && Files.exists(CONFIG) && Files.exists(stamp) && Files.readString(stamp).equals(key)
        && newestInput() < Files.getLastModifiedTime(APK).toMillis()) {
      System.out.println("android-res: up to date");
      return;
    }
    // R's ids are inlined constants: when they may change, javac must recompile every class
    for (Path p : List.of(T.resolve("maven-status"), AARS, APP_RES, R_SRC)) delete(p);
    Files.createDirectories(R_SRC);
    frameworkAttrs = frameworkAttrs();

    StringBuilder packages = new StringBuilder(extra);
    List<Path> resDirs = new ArrayList<>(List.of(APP_RES)), assetDirs = new ArrayList<>();
    if (Files.isDirectory(Paths.get("src/main/assets"))) assetDirs.add(Paths.get("src/main/assets"));
    for (String aar : allAars) {
      Path dir = AARS.resolve(Paths.get(aar).getFileName().toString().replaceFirst("\\.aar$", ""));
      unzip(Files.newInputStream(Paths.get(aar)), dir, e -> true);
      boolean main = mainAars.contains(aar);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
      for (Path jar : jars)
        unzip(Files.newInputStream(jar), T.resolve(main ? "classes" : "test-classes"), e -> !e.equals("META-INF/MANIFEST.MF")
            && !e.endsWith("module-info.class") && !e.startsWith("META-INF/versions/"));
      if (!main) continue;
      boolean hasRes = Files.isDirectory(dir.resolve("res")) && !empty(dir.resolve("res"));
      if (hasRes) resDirs.add(dir.resolve("res"));
      if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
      Path rTxt = dir.resolve("R.txt");
      if (hasRes || (Files.exists(rTxt) && Files.size(rTxt) > 0)) {  // its classes read <its package>.R
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        if (m.find()) packages.append(packages.length() > 0 ? ":" : "").append(m.group(1));
      }
    }
    copy(Paths.get("src/main/res"), APP_RES);
    Path manifest = T.resolve("aapt/AndroidManifest.xml");
    Files.writeString(manifest, manifestText.contains("<uses-sdk") ? manifestText : manifestText.replaceFirst(
        "(<manifest\\b[^>]*>)", "$1\n    <uses-sdk android:minSdkVersion=\"" + MIN_SDK + "\" android:targetSdkVersion=\"" + TARGET_SDK + "\" />"));
    for (Path r : resDirs) collectMacros(r);
    for (Path r : resDirs) patch(r);

    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "-M", manifest.toString(), "-I", FRAMEWORK));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));      // the app first: it overrides the libraries
    for (Path a : assetDirs) cmd.addAll(List.of("-A", a.toString()));
    cmd.addAll(List.of("--auto-add-overlay", "--min-sdk-version", MIN_SDK, "--target-sdk-version", TARGET_SDK,
        "--max-res-version", "30",  // values-v31 and up name framework resources that API 29 lacks
        "-J", R_SRC.toString(), "-F", APK.toString()));
    if (packages.length() > 0) cmd.addAll(List.of("--extra-packages", packages.toString()));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw fail("aapt failed: " + String.join(" ", cmd));

    List<String> javac = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "--release", "17", "-implicit:none",
        "-d", T.resolve("classes").toString()));
    try (Stream<Path> s = Files.walk(R_SRC)) { s.filter(f -> f.toString().endsWith(".java")).map(Path::toString).sorted().forEach(javac::add); }
    if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
      throw fail("javac of the R classes failed");

    Files.createDirectories(CONFIG.getParent());
    Files.writeString(CONFIG, "android_merged_manifest=" + manifest.toAbsolutePath() + "\nandroid_resource_apk="
        + APK.toAbsolutePath() + "\nandroid_custom_package=" + appPkg + "\n");
    Files.writeString(stamp, key);
    System.out.println("android-res: " + allAars.size() + " AARs, R for " + appPkg + ":" + packages
        + (dropped.isEmpty() ? "" : "; attributes newer than " + FRAMEWORK + " dropped: " + dropped));
  }

  /** target/main-src mirrors src with symbolic links, less the excluded files (paths from the project folder). */
  static void linkSources(Path src, Path out, Path excludedList) throws IOException {
    Set<Path> excluded = new HashSet<>();
    if (Files.exists(excludedList))
      for (String line : Files.readAllLines(excludedList)) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) continue;
        if (!Files.isRegularFile(Paths.get(line))) throw fail(excludedList + " names a file that isn't there: " + line);
        excluded.add(Paths.get(line).normalize());
      }
    delete(out);
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        if (excluded.contains(f.normalize())) continue;
        Path link = out.resolve(src.relativize(f).toString());
        Files.createDirectories(link.getParent());
        Files.createSymbolicLink(link, f.toAbsolutePath());
      }
    }
  }

  // ---- what aapt v1 refuses in resources made for aapt2 ---------------------------------------

  static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
  static final Pattern ANDROID_ATTR = Pattern.compile("<attr ([^>]*?)name=\"android:([A-Za-z0-9_]+)\"([^>]*?)/>");
  static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item name=\"android:([A-Za-z0-9_]+)\">.*?</item>", Pattern.DOTALL);
  static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");

  static void collectMacros(Path res) throws IOException {
    for (Path f : xml(res))
      if (f.getParent().getFileName().toString().startsWith("values")) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
  }

  static void patch(Path res) throws IOException {
    for (Path f : xml(res)) {
      String t = Files.readString(f), before = t;
      if (f.getParent().getFileName().toString().startsWith("values")) {
        t = MACRO.matcher(t).replaceAll("");
        t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
        t = PERCENT_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
        // a framework attr may not be declared again with a format; one newer than API 29 (lStar) becomes
        // a local attr named android_x, so R.styleable keeps the field name the library's classes read
        t = ANDROID_ATTR.matcher(t).replaceAll(m -> Matcher.quoteReplacement(frameworkAttrs.contains(m.group(2))
            ? "<attr name=\"android:" + m.group(2) + "\"/>"
            : drop(m.group(2)) + "<attr name=\"android_" + m.group(2) + "\" format=\"" + format(m.group(1) + m.group(3)) + "\"/>"));
        t = ANDROID_ITEM.matcher(t).replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : drop(m.group(1)));
      } else {
        t = t.replace("=\"@id/", "=\"@+id/");  // aapt v1 can't refer forward to an id
        t = ANDROID_XML_ATTR.matcher(t).replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : drop(m.group(1)));
      }
      for (int i = 0; i < 10 && t.contains("@macro/"); i++)
        t = MACRO_REF.matcher(t).replaceAll(m -> Matcher.quoteReplacement(Objects.requireNonNull(macros.get(m.group(1)), m.group())));
      if (!t.equals(before)) Files.writeString(f, t);
    }
  }

  static String drop(String attr) {
    dropped.add(attr);
    return "";
  }

  static String format(String attrs) {
    Matcher m = Pattern.compile("format=\"([^\"]+)\"").matcher(attrs);
    return m.find() ? m.group(1) : "float";
  }

  static Set<String> frameworkAttrs() throws Exception {
    Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    String dump = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    Set<String> attrs = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+)").matcher(dump);
    while (m.find()) attrs.add(m.group(1));
    if (attrs.isEmpty()) throw fail("no attributes read from " + FRAMEWORK);
    return attrs;
  }

  // ---- files ----------------------------------------------------------------------------------

  static void unzip(InputStream in, Path dest, Predicate<String> take) throws IOException {
    try (ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !take.test(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static List<String> list(Path p) throws IOException {
    if (!Files.exists(p)) return List.of();
    return Arrays.stream(Files.readString(p).trim().split(java.io.File.pathSeparator)).filter(s -> !s.isBlank()).collect(Collectors.toList());
  }

  static List<Path> xml(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
  }

  static long newestInput() throws IOException {
    long newest = 0;
    for (String d : List.of("src/main/res", "src/main/assets", "src/main/AndroidManifest.xml", "tools/AndroidRes.java")) {
      if (!Files.exists(Paths.get(d))) continue;
      try (Stream<Path> s = Files.walk(Paths.get(d))) {
        for (Path f : (Iterable<Path>) s::iterator) newest = Math.max(newest, Files.getLastModifiedTime(f).toMillis());
      }
    }
    return newest;
  }

  static boolean empty(Path dir) throws IOException {
    try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); }
  }

  static void copy(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path q = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(q);
        else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void delete(Path p) throws IOException {
    if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }

  static RuntimeException fail(String msg) {
    System.err.println("android-res: " + msg);
    System.exit(1);
    return new IllegalStateException(msg);
  }
}
