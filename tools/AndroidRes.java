/*
 * Prepares Android resources and R classes for a plain JVM build that uses Debian's aapt v1. main
 * runs the steps in a fixed order: link the sources, unpack the AARs, patch a copy of each res
 * folder, run aapt, swap type ids when needed, compile the generated R sources and write the
 * Robolectric config. The static sets frameworkAttrs, macros and dropped are filled during the run
 * and read by later steps. A stamp of the inputs lets an unchanged rerun exit early. Any failure
 * ends the JVM through fail.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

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
 *    (compiled here into target/classes), and target/resources.ap_. aapt v1 keeps type id 0x01
 *    for attr; a type that res/values/public.xml pins to 0x01 is built under a spare type id and
 *    swapped with attr in the R sources and in resources.ap_ afterwards.
 * 5. Writes com/android/tools/test_config.properties, which Robolectric reads, into test-classes.
 */
public class AndroidRes {
  static final Path T = Paths.get("target");
  static final Path AARS = T.resolve("aar"), APP_RES = T.resolve("aapt/res"), R_SRC = T.resolve("generated-sources/r");
  static final Path APK = T.resolve("resources.ap_"), CONFIG = T.resolve("test-classes/com/android/tools/test_config.properties");
  static final String FRAMEWORK = System.getProperty("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
  static final String MIN_SDK = "21", TARGET_SDK = "35";
  /**
   * Names of the attributes in framework-res.apk; filled in main before any patch call, which
   * reads it.
   */
  static Set<String> frameworkAttrs;
  /**
   * Macro name to body, gathered from every res folder; when two folders define a name, the folder
   * read later wins.
   */
  static final Map<String, String> macros = new HashMap<>();
  /**
   * Names of the attributes that patch removed, sorted, for the closing summary line.
   */
  static final Set<String> dropped = new TreeSet<>();

  /**
   * The order matters: macros are gathered from all folders before patch strips their definitions,
   * and ids are swapped before javac reads the R sources.
   */
  public static void main(String[] args) throws Exception {
    linkSources(Paths.get("src/main/java"), T.resolve("main-src"), Paths.get("excluded-sources.txt"));

    String manifestText = Files.readString(Paths.get("src/main/AndroidManifest.xml"));
    Matcher pm = Pattern.compile("<manifest\\b[^>]*\\bpackage=\"([^\"]+)\"").matcher(manifestText);
    if (!pm.find()) throw fail("no package in src/main/AndroidManifest.xml");
    String appPkg = pm.group(1), extra = System.getProperty("extraPackages", "");
    if (!Files.isRegularFile(Paths.get(FRAMEWORK))) throw fail(FRAMEWORK + " missing: apt-get install aapt android-framework-res");

    List<String> mainAars = list(T.resolve("aars-main.txt")), allAars = list(T.resolve("aars-test.txt"));
    Path stamp = AARS.resolve(".inputs");
    // The stamp text covers both AAR lists, the app package, the extra packages and the framework
    // path, so a change to any of them forces a rebuild.
    String key = String.join("\n", mainAars) + "\n" + String.join("\n", allAars) + "\n" + appPkg + " " + extra + " " + FRAMEWORK;
    // Only src/main/res, the manifest and this tool are compared by time; the AAR inputs count
    // only through the stamp text.
    if (Files.exists(APK) && Files.exists(CONFIG) && Files.exists(stamp) && Files.readString(stamp).equals(key)
        && newestInput() < Files.getLastModifiedTime(APK).toMillis()) {
      System.out.println("android-res: up to date");
      return;
    }
    // R's ids are inlined constants: when they may change, javac must recompile every class
    for (Path p : List.of(T.resolve("maven-status"), AARS, APP_RES, R_SRC)) delete(p);
    Files.createDirectories(R_SRC);
    Files.createDirectories(AARS);
    frameworkAttrs = frameworkAttrs();

    StringBuilder packages = new StringBuilder(extra);
    List<Path> resDirs = new ArrayList<>(List.of(APP_RES));
    for (String aar : allAars) {
      // For example, libs/foo-1.0.aar unpacks into target/aar/foo-1.0.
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
      // A test-only AAR contributes classes only: no res folder and no R package.
      if (!main) continue;
      boolean hasRes = Files.isDirectory(dir.resolve("res")) && !empty(dir.resolve("res"));
      if (hasRes) resDirs.add(dir.resolve("res"));
      Path rTxt = dir.resolve("R.txt");
      if (hasRes || (Files.exists(rTxt) && Files.size(rTxt) > 0)) {  // its classes read <its package>.R
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        // The result is colon-joined after -DextraPackages, e.g. "a.b:lib.one:lib.two".
        if (m.find()) packages.append(packages.length() > 0 ? ":" : "").append(m.group(1));
      }
    }
    copy(Paths.get("src/main/res"), APP_RES);
    // This runs on the copy in target/aapt/res, so src/main/res is never rewritten.
    boolean swapTypes = pinAwayFromAttr(APP_RES.resolve("values/public.xml"));
    Path manifest = T.resolve("aapt/AndroidManifest.xml");
    // A uses-sdk line is added right after the opening manifest tag, but only when the manifest
    // has none.
    Files.writeString(manifest, manifestText.contains("<uses-sdk") ? manifestText : manifestText.replaceFirst(
        "(<manifest\\b[^>]*>)", "$1\n    <uses-sdk android:minSdkVersion=\"" + MIN_SDK + "\" android:targetSdkVersion=\"" + TARGET_SDK + "\" />"));
    for (Path r : resDirs) collectMacros(r);
    for (Path r : resDirs) patch(r);

    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "-M", manifest.toString(), "-I", FRAMEWORK));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));      // the app first: it overrides the libraries
    cmd.addAll(List.of("--auto-add-overlay", "--min-sdk-version", MIN_SDK, "--target-sdk-version", TARGET_SDK,
        "--max-res-version", "30",  // values-v31 and up name framework resources that API 29 lacks
        "-J", R_SRC.toString(), "-F", APK.toString()));
    // With --extra-packages, aapt writes another R.java with the same ids for each listed package.
    if (packages.length() > 0) cmd.addAll(List.of("--extra-packages", packages.toString()));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw fail("aapt failed: " + String.join(" ", cmd));
    // The swap needs both the generated R sources and resources.ap_, so it has to come after aapt
    // and before javac.
    if (swapTypes) swapTypeIds();

    // -implicit:none keeps javac from writing class files for sources it only reads.
    List<String> javac = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "--release", "17", "-implicit:none",
        "-d", T.resolve("classes").toString()));
    try (Stream<Path> s = Files.walk(R_SRC)) { s.filter(f -> f.toString().endsWith(".java")).map(Path::toString).sorted().forEach(javac::add); }
    if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
      throw fail("javac of the R classes failed");

    Files.createDirectories(CONFIG.getParent());
    // The paths are absolute so that Robolectric can find them from any working folder.
    Files.writeString(CONFIG, "android_merged_manifest=" + manifest.toAbsolutePath() + "\nandroid_resource_apk="
        + APK.toAbsolutePath() + "\nandroid_custom_package=" + appPkg + "\n");
    // The stamp is written last; a run that fails leaves no stamp, so the next run builds again.
    Files.writeString(stamp, key);
    System.out.println("android-res: " + allAars.size() + " AARs, R for " + appPkg + ":" + packages
        + (dropped.isEmpty() ? "" : "; attributes newer than " + FRAMEWORK + " dropped: " + dropped));
  }

  /** target/main-src mirrors src with symbolic links, less the excluded files (paths from the project folder). */
  static void linkSources(Path src, Path out, Path excludedList) throws IOException {
    // Entries are paths from the project folder, as is each walked file (src is relative), so the
    // normalized forms compare equal.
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
        // The link points to the absolute source path, so it still resolves from inside
        // target/main-src.
        Path link = out.resolve(src.relativize(f).toString());
        Files.createDirectories(link.getParent());
        Files.createSymbolicLink(link, f.toAbsolutePath());
      }
    }
  }

  // ---- what aapt v1 refuses in resources made for aapt2 ---------------------------------------

  static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * Matches both <id name="x"/> and <id name="x"></id>; the rewrite gives the <item type="id">
   * form.
   */
  static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  /**
   * For example, <dimen name="w">50%</dimen> becomes <item name="w" type="dimen">50%</item>.
   */
  static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
  /**
   * Groups 1 and 3 hold the text around the name; format reads the format= value from them.
   */
  static final Pattern ANDROID_ATTR = Pattern.compile("<attr ([^>]*?)name=\"android:([A-Za-z0-9_]+)\"([^>]*?)/>");
  /**
   * A whole item, with its indentation, that sets an android: attribute in a style.
   */
  static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item name=\"android:([A-Za-z0-9_]+)\">.*?</item>", Pattern.DOTALL);
  /**
   * An android:x="..." attribute in a layout or other non-values XML, together with the whitespace
   * before it.
   */
  static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");

  static void collectMacros(Path res) throws IOException {
    for (Path f : xml(res))
      if (f.getParent().getFileName().toString().startsWith("values")) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
  }

  /**
   * Only XML under folders whose names start with "values" gets the values rewrites; every other
   * XML file gets the layout rewrites.
   */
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
        // An item that sets a non-framework attribute is removed whole; quoteReplacement keeps any
        // $ or \ in a kept item literal.
        t = ANDROID_ITEM.matcher(t).replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : drop(m.group(1)));
      } else {
        t = t.replace("=\"@id/", "=\"@+id/");  // aapt v1 can't refer forward to an id
        t = ANDROID_XML_ATTR.matcher(t).replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : drop(m.group(1)));
      }
      // Up to ten rounds resolve macros whose bodies name other macros; a name with no definition
      // throws a NullPointerException whose message is the reference.
      for (int i = 0; i < 10 && t.contains("@macro/"); i++)
        t = MACRO_REF.matcher(t).replaceAll(m -> Matcher.quoteReplacement(Objects.requireNonNull(macros.get(m.group(1)), m.group())));
      // Files are written only when something changed.
      if (!t.equals(before)) Files.writeString(f, t);
    }
  }

  /**
   * Returns the empty string so a call can serve as the replacement text that deletes the match.
   */
  static String drop(String attr) {
    dropped.add(attr);
    return "";
  }

  /**
   * For example, 'format="dimension"' gives dimension; with no format= value the attr is declared
   * as float.
   */
  static String format(String attrs) {
    Matcher m = Pattern.compile("format=\"([^\"]+)\"").matcher(attrs);
    return m.find() ? m.group(1) : "float";
  }

  /**
   * Reads lines of the form "spec resource 0x... android:attr/name" from aapt's dump; stderr is
   * discarded, so a dump that fails shows up only as an empty set.
   */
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

  // ---- type 0x01: aapt v1 fails with "First type is not attr!" unless attr holds it ----------

  static final int SPARE_TYPE = 0x20;  // free while the table has fewer than 32 types
  /**
   * The lookahead skips attr; for example, <public type="style" name="X" id="0x7f010003"/> becomes
   * id="0x7f200003". The type, name and id attributes must appear in that order.
   */
  static final Pattern PINNED_TO_1 = Pattern.compile("(<public type=\"(?!attr\")\\w+\" name=\"\\w+\" id=\"0x7f)01");
  /**
   * Matches app ids in either type, 0x7f01xxxx or 0x7f20xxxx, as lowercase hex.
   */
  static final Pattern R_ID = Pattern.compile("0x7f(01|" + String.format("%02x", SPARE_TYPE) + ")([0-9a-f]{4})");

  /** Pins the copy's 0x7f01xxxx (non-attr) ids to the spare type instead; true if there were any. */
  static boolean pinAwayFromAttr(Path publicXml) throws IOException {
    if (!Files.exists(publicXml)) return false;
    // Other public ids are left as they were.
    String t = Files.readString(publicXml), u = PINNED_TO_1.matcher(t).replaceAll("$1" + String.format("%02x", SPARE_TYPE));
    Files.writeString(publicXml, u);
    return !u.equals(t);
  }

  /**
   * For example, 0x7f010005 becomes 0x7f200005 and the reverse; 0x01010000 (framework) and
   * 0x7f030001 are returned unchanged.
   */
  static int swap(int id) {
    int type = (id >>> 16) & 0xff;
    if (id >>> 24 != 0x7f || (type != 1 && type != SPARE_TYPE)) return id;
    return (id & 0xff00ffff) | ((type == 1 ? SPARE_TYPE : 1) << 16);
  }

  /** Swaps type ids 0x01 and SPARE_TYPE in the R sources, resources.arsc and every compiled XML of resources.ap_. */
  static void swapTypeIds() throws IOException {
    try (Stream<Path> s = Files.walk(R_SRC)) {
      for (Path f : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".java"))::iterator)
        Files.writeString(f, R_ID.matcher(Files.readString(f)).replaceAll(m -> "0x" + Integer.toHexString(swap(Integer.parseUnsignedInt("7f" + m.group(1) + m.group(2), 16)))));
    }
    Path tmp = APK.resolveSibling("resources.ap_.tmp");
    try (ZipFile in = new ZipFile(APK.toFile());
         ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e : Collections.list(in.entries())) {
        // Resource chunks are little-endian; because the buffer wraps the whole entry, b.array()
        // is exactly the rewritten entry.
        ByteBuffer b = ByteBuffer.wrap(in.getInputStream(e).readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
        if (e.getName().equals("resources.arsc")) swapInTable(b);
        else if (e.getName().endsWith(".xml") && b.limit() > 8 && b.getShort(0) == 0x0003) swapInXml(b);
        ZipEntry o = new ZipEntry(e.getName());
        o.setMethod(e.getMethod());
        // A STORED entry needs its size and CRC before putNextEntry; deflated entries get theirs
        // from the stream.
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(b.array());
          o.setSize(b.limit());
          o.setCrc(crc.getValue());
        }
        out.putNextEntry(o);
        out.write(b.array());
      }
    }
    // The table is replaced only after every entry has been written.
    Files.move(tmp, APK, StandardCopyOption.REPLACE_EXISTING);
  }

  static void swapAt(ByteBuffer b, int at) { b.putInt(at, swap(b.getInt(at))); }

  /** A Res_value at v: its data when it names a resource (reference, attribute, dynamic either). */
  static void swapValue(ByteBuffer b, int v) {
    int type = b.get(v + 3) & 0xff;
    // Types 1 and 2 are a reference and an attribute; 7 and 8 are their dynamic forms.
    if (type == 1 || type == 2 || type == 7 || type == 8) swapAt(b, v + 4);
  }

  static void swapInTable(ByteBuffer b) {
    // Chunks are walked from the end of the table header, stepping by each chunk's size at offset
    // 4.
    for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
      if (b.getShort(c) != 0x0200) continue;  // a package
      // Offset 268 is the package header's typeStrings field, after the 8-byte header, the 4-byte
      // id and the 256-byte name.
      int end = c + b.getInt(c + 4), pool = c + b.getInt(c + 268);
      // Offset 8 of a string pool is its string count; fewer than 0x20 strings means the spare
      // type has no name.
      if (b.getInt(pool + 8) < SPARE_TYPE) throw fail("type 0x" + Integer.toHexString(SPARE_TYPE) + " missing from the table");
      // The string offsets follow the pool header, so the entry for type 1 comes first and the
      // entry for type 0x20 is at index 31.
      int names = pool + b.getShort(pool + 2), first = b.getInt(names);  // type names are indexed by id - 1
      b.putInt(names, b.getInt(names + 4 * (SPARE_TYPE - 1)));
      b.putInt(names + 4 * (SPARE_TYPE - 1), first);
      // Inside a package, only type chunks (0x0201) and type spec chunks (0x0202) carry a type id,
      // in the byte at offset 8.
      for (int t = c + b.getShort(c + 2); t < end; t += b.getInt(t + 4)) {
        int kind = b.getShort(t);
        if (kind != 0x0201 && kind != 0x0202) continue;
        int id = b.get(t + 8) & 0xff;
        if (id == 1 || id == SPARE_TYPE) b.put(t + 8, (byte) (id == 1 ? SPARE_TYPE : 1));
        if (kind != 0x0201) continue;
        // Offset 12 is the entry count and offset 16 the start of the entries; the offset array
        // follows the chunk header.
        int count = b.getInt(t + 12), entries = t + b.getInt(t + 16);
        for (int i = 0; i < count; i++) {
          int off = b.getInt(t + b.getShort(t + 2) + 4 * i);
          // -1 marks an entry absent from this configuration.
          if (off == -1) continue;
          int e = entries + off;
          // Flag 1 marks a bag; otherwise a single Res_value follows the entry header, whose size
          // is at e.
          if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + b.getShort(e)); continue; }
          swapAt(b, e + 8);  // a bag: parent, then (name, value) pairs
          // The map entry count is at offset 12; each map is 12 bytes, a 4-byte name id and an
          // 8-byte Res_value.
          for (int m = 0, map = e + b.getShort(e); m < b.getInt(e + 12); m++, map += 12) {
            swapAt(b, map);
            swapValue(b, map + 4);
          }
        }
      }
    }
  }

  static void swapInXml(ByteBuffer b) {
    for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
      int kind = b.getShort(c);
      // The resource map chunk is a list of attribute ids after its 8-byte header.
      if (kind == 0x0180) for (int i = c + 8; i < c + b.getInt(c + 4); i += 4) swapAt(b, i);  // attribute ids
      else if (kind == 0x0104) swapValue(b, c + b.getShort(c + 2) + 4);  // text
      else if (kind == 0x0102) {  // element: attributes of 20 bytes, typed value at 12
        // The attribute extension keeps attributeStart at 8, attributeSize at 10 and
        // attributeCount at 12.
        int ext = c + b.getShort(c + 2), size = b.getShort(ext + 10);
        for (int i = 0, a = ext + b.getShort(ext + 8); i < b.getShort(ext + 12); i++, a += size) swapValue(b, a + 12);
      }
    }
  }

  // ---- files ----------------------------------------------------------------------------------

  static void unzip(InputStream in, Path dest, Predicate<String> take) throws IOException {
    try (ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !take.test(e.getName())) continue;
        // An entry name such as ../x normalizes to a path outside dest and is refused.
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static List<String> list(Path p) throws IOException {
    if (!Files.exists(p)) return List.of();
    // The path separator is ':' on Unix, as dependency:build-classpath writes it; blank parts are
    // dropped.
    return Arrays.stream(Files.readString(p).trim().split(java.io.File.pathSeparator)).filter(s -> !s.isBlank()).collect(Collectors.toList());
  }

  /**
   * Sorted so that files are handled in the same order on every run.
   */
  static List<Path> xml(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
  }

  static long newestInput() throws IOException {
    long newest = 0;
    for (String d : List.of("src/main/res", "src/main/AndroidManifest.xml", "tools/AndroidRes.java")) {
      if (!Files.exists(Paths.get(d))) continue;
      try (Stream<Path> s = Files.walk(Paths.get(d))) {
        // Folder times count too, so adding or removing a file in res also makes the build stale.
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
        // Relative paths are resolved as strings, so this works even when from and to are on
        // different file systems.
        Path q = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(q);
        else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void delete(Path p) throws IOException {
    if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order deletes children before their folders; walk does not follow links, so
      // clearing target/main-src removes only the links and never the sources.
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }

  /**
   * The JVM exits before the return runs; the return type lets callers write throw fail(...) where
   * a value or a throw is required.
   */
  static RuntimeException fail(String msg) {
    System.err.println("android-res: " + msg);
    System.exit(1);
    return new IllegalStateException(msg);
  }
}
