/*
 * Prepares Android resources for a Maven build that has no Android plugin, then runs aapt once
 * over the app's and the libraries' resources. main does the steps in order: it unpacks each
 * library archive, copies its classes and resources out, collects the R packages, and then builds
 * and runs the aapt command. frameworkExtras is called while that command is assembled, and it
 * keeps its package between runs. fixRes, isValues, expandMacros and dedupeStyleableAttrs rewrite
 * resource files one at a time, and run, list, hasFiles, unzip and deleteTree are helpers they
 * share. Every output path is resolved against T.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step for a Maven build without the Android Gradle plugin. JDK only; run by
 * exec-maven-plugin in generate-sources as `java build/AndroidRes.java ...` from the project directory.
 *
 *  1. unzips target/aar/*.aar and target/aar-test/*.aar (put there by maven-dependency-plugin copy-dependencies)
 *  2. extracts each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes),
 *     META-INF included (Kotlin needs the *.kotlin_module files to see top-level functions)
 *  3. copies each AAR's res/ to target/aar-res/NAME/, rewriting the aapt2-only syntax Debian's aapt (v1) rejects
 *  4. builds target/framework-extras/framework-extras.apk: framework attrs newer than the API 29 framework-res.apk
 *  5. runs aapt package over src/main/res (+ src/main/assets) and every AAR res/: target/resources.ap_,
 *     target/R.txt, and R.java for the app package, every AAR package and any extra package
 *  6. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric reads
 *
 * Args: appPackage frameworkResApk androidAllJar [extraRPackages(colon-separated, may be empty)] [aaptBinary]
 */
public class AndroidRes {
  /**
   * Made absolute, so the resource and manifest paths written into the test properties file are
   * absolute too. The build.dir system property replaces the default target.
   */
  static final Path T = Paths.get(System.getProperty("build.dir", "target")).toAbsolutePath();

  /**
   * The first three arguments are required. If one is missing, main throws
   * ArrayIndexOutOfBoundsException before it does any work.
   */
  public static void main(String[] args) throws Exception {
    String appPackage = args[0];
    String framework = args[1];
    String androidAll = args[2];
    String extraPackages = args.length > 3 ? args[3].trim() : "";
    String aapt = args.length > 4 ? args[4] : "aapt";

    List<String> resArgs = new ArrayList<>();
    Set<String> packages = new TreeSet<>();
    // The split accepts colons, commas or runs of whitespace, so "a.b:c.d" and "a.b, c.d" both
    // give two packages. An empty argument splits to one empty string, which the isEmpty check
    // drops. The TreeSet sorts and removes duplicates, so --extra-packages comes out the same on
    // every run.
    for (String extra : extraPackages.split("[:,\\s]+")) if (!extra.isEmpty()) packages.add(extra);

    // Each pair names an archive folder under T and the class folder its jars are extracted into.
    // Only the first kind adds -S directories and R packages.
    for (String[] kind : new String[][] {{"aar", "classes"}, {"aar-test", "test-classes"}}) {
      Path dir = T.resolve(kind[0]);
      if (!Files.isDirectory(dir)) continue;
      for (Path aar : list(dir, ".aar")) {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path out = dir.resolve(name);
        // An AAR that an earlier run already unpacked is reused as it is and not unpacked again.
        if (!Files.isDirectory(out)) unzip(aar, out);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        if (Files.isDirectory(out.resolve("libs"))) jars.addAll(list(out.resolve("libs"), ".jar"));
        // Jars are extracted in sorted order into one shared directory, overwriting as they go.
        // When two jars hold the same entry, the later jar's copy is the one that remains.
        for (Path j : jars) unzip(j, T.resolve(kind[1]));
        if (!kind[0].equals("aar")) continue;            // test-only AARs: classes only
        Path res = out.resolve("res");
        // A res tree with no regular file at any depth is skipped and gets no -S.
        if (Files.isDirectory(res) && hasFiles(res)) {
          Path fixed = T.resolve("aar-res").resolve(name);
          fixRes(res, fixed);
          // Library -S options follow the app's own -S and keep the sorted order of the AAR files.
          resArgs.add("-S");
          resArgs.add(fixed.toString());
        }
        // an R class for every AAR that declares resources (R.txt not empty), in its manifest package
        Path rtxt = out.resolve("R.txt");
        Path manifest = out.resolve("AndroidManifest.xml");
        if (Files.exists(manifest) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
          // The first package attribute in the manifest text is taken with a regex; the XML is not
          // parsed.
          Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
          if (m.find()) packages.add(m.group(1));
        }
      }
    }
    // The app's R is already generated from the manifest given with -M, so the app package is not
    // listed again under --extra-packages.
    packages.remove(appPackage);

    Path gen = T.resolve("generated-sources/aapt");
    // The directory is cleared first, so R.java files for packages that dropped out since the last
    // run do not stay behind.
    deleteTree(gen);
    Files.createDirectories(gen);
    // frameworkExtras runs while this list is built, so the extras APK exists before the main aapt
    // call starts.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", "src/main/AndroidManifest.xml",
        "-I", framework, "-I", frameworkExtras(aapt, framework, androidAll),
        "-S", "src/main/res"));                  // first -S wins: app resources override library ones
    cmd.addAll(resArgs);
    // Assets are optional, and -A is added only when the directory exists.
    if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
    // The option is left out when no package remains, so it never has an empty value.
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    // -J takes the generated R.java sources, -F the packaged resources, and --output-text-symbols
    // the directory where R.txt is written.
    cmd.addAll(List.of("-J", gen.toString(), "-F", T.resolve("resources.ap_").toString(),
        "--output-text-symbols", T.toString()));
    // The command is saved before it runs, so the failure message from run can point to the exact
    // command line.
    Files.writeString(T.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    run(cmd, "aapt package");

    Path cfg = T.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // The three keys give the resource package, the manifest and the package name for generated R
    // classes. All paths are absolute, so the file works from any working directory.
    Files.writeString(cfg,
        "android_resource_apk=" + T.resolve("resources.ap_") + "\n"
      + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
      + "android_custom_package=" + appPackage + "\n");
  }

  /**
   * Debian's framework-res.apk is API 29. AAR values name newer framework attrs (android:lStar in
   * androidx.core's ColorStateListItem, ...). Build a tiny package "android" (aapt -x: package id 0x01)
   * declaring every android.R.attr past the API 29 table, at its real id read from android-all's
   * android.R$attr, and pass it as a second -I: aapt puts both in package group 0x01. The ids are the
   * platform's own, so they resolve under Robolectric's sdk 35 framework.
   */
  static String frameworkExtras(String aapt, String framework, String androidAll) throws Exception {
    Path dir = T.resolve("framework-extras");
    Path apk = dir.resolve("framework-extras.apk");
    // The APK is built only once. On later runs the existing file is returned at once, and the
    // dump and reflection are skipped.
    if (Files.exists(apk)) return apk.toString();
    Process dump = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    // Output is read to the end before waitFor, so aapt cannot stall on a full pipe.
    String out = new String(dump.getInputStream().readAllBytes());
    dump.waitFor();
    // Captures the low 16 bits of every framework attr id, which is the entry number inside
    // 0x0101. For example, a line with 0x010100ff yields ff, parsed as 255.
    Matcher m = Pattern.compile("spec resource 0x0101([0-9a-f]{4}) android:attr/").matcher(out);
    int maxAttr = -1;
    while (m.find()) maxAttr = Math.max(maxAttr, Integer.parseInt(m.group(1), 16));
    // Without this check maxAttr would stay at -1, and every attr would pass the filter below.
    if (maxAttr < 0) throw new IllegalStateException("no android:attr found in " + framework);
    // Each kept attr gets an attr declaration plus a public entry that pins its id. %2$08x pads
    // the id to eight hex digits.
    StringBuilder values = new StringBuilder("<resources>\n");
    // The null parent keeps the class lookup inside the android-all jar, so an android.R class on
    // the build's own class path cannot be loaded instead.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(androidAll).toUri().toURL()}, null)) {
      for (java.lang.reflect.Field f : Class.forName("android.R$attr", true, cl).getFields()) {
        int id = f.getInt(null);
        // Keeps ids whose upper 16 bits are 0x0101 and whose entry is above the dumped maximum.
        // With maxAttr 255, 0x01010100 is kept and 0x010100ff is not.
        if ((id & 0xffff0000) == 0x01010000 && (id & 0xffff) > maxAttr)
          values.append(String.format("  <attr name=\"%1$s\"/>\n  <public type=\"attr\" name=\"%1$s\" id=\"0x%2$08x\"/>\n",
              f.getName(), id));
      }
    }
    values.append("</resources>\n");
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/public.xml"), values);
    // The manifest does nothing more than name the package android, the same package name as the
    // framework it extends.
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()), "aapt (framework extras)");
    return apk.toString();
  }

  // ---- aapt2 -> aapt (v1) rewrites of AAR resources ----
  static final int FRAMEWORK_API = 29;   // Debian's framework-res.apk
  /**
   * Matches an API suffix only at the end of a directory name. values-night-v31 gives 31, while
   * values-v21-land does not match at all.
   */
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
  /**
   * Non-greedy with DOTALL, so each macro body ends at the nearest closing tag, even when it spans
   * lines.
   */
  static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * The three groups are the opening tag, the body and the closing tag, so only the body gets
   * rewritten.
   */
  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  /**
   * Matches a whole attr element, either self-closing or with a body such as enum or flag
   * children, so removing a duplicate leaves no stray tags. Group 1 is the attr name.
   */
  static final Pattern STYLEABLE_ATTR =
      Pattern.compile("<attr\\b[^>]*?\\bname=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)", Pattern.DOTALL);

  static void fixRes(Path src, Path dst) throws IOException {
    // The target is cleared first, so files that were removed or are now filtered out do not
    // survive from an earlier run.
    deleteTree(dst);
    List<Path> files;
    // Sorting fixes the order of files, and that order decides which definition wins when two
    // values files define the same macro.
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    Map<String, String> macros = new HashMap<>();      // <macro name="x">value</macro>, used as @macro/x
    // A first pass over all values files gathers the macros, because a reference can sit in a
    // different file from its definition. When two files define the same name, the later file's
    // definition replaces the earlier one.
    for (Path f : files)
      if (isValues(f) && f.toString().endsWith(".xml")) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    for (Path f : files) {
      String dirName = f.getParent().getFileName().toString();
      Matcher v = VERSION_QUALIFIER.matcher(dirName);
      // configurations for APIs newer than the framework we link against reference framework resources it
      // lacks (@android:color/system_*, ...); drop them, the unversioned ones remain
      if (v.find() && Integer.parseInt(v.group(1)) > FRAMEWORK_API) continue;
      Path out = dst.resolve(src.relativize(f).toString());
      Files.createDirectories(out.getParent());
      // Non-XML files such as images are copied byte for byte. dst was just cleared, so no target
      // file exists yet.
      if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
      String x = Files.readString(f);
      // Macros are expanded in every XML file, but their definitions are removed only from values
      // files.
      if (x.contains("@macro/")) x = expandMacros(x, macros);
      // In non-values XML (layouts, drawables, menus and the like), only a reference that opens a
      // quoted attribute value changes. For example, android:layout_below="@id/title" becomes
      // "@+id/title", which declares the id if it is not declared yet.
      if (!isValues(f)) {
        // aapt resolves @id/x only after @+id/x appeared earlier in the file; aapt2 allows forward references
        x = x.replace("\"@id/", "\"@+id/");
      } else {
        // Definitions are removed only after every reference in this file has been expanded above.
        x = MACRO.matcher(x).replaceAll("");
        // <id name="x"/> is aapt2 shorthand for <item type="id" name="x"/>
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Covers the paired form when only whitespace sits between the tags; an id element with
        // any other content is left as it is.
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // aapt rejects an attr listed twice in one declare-styleable
        x = dedupeStyleableAttrs(x);
        // a format on a framework attr (<attr format="dimension" name="android:translationX"/>) is aapt2-only
        x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
        // <dimen>30%</dimen> (a fraction) is aapt2-only; aapt takes it as <item type="dimen">
        x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
      }
      // A framework attr written with name before format, or one that has a body, reaches this
      // point unchanged. A value such as <dimen name="w">30%</dimen> arrives here as <item
      // name="w" type="dimen">30%</item>.
      Files.writeString(out, x);
    }
  }

  /**
   * Only the parent directory name is checked, so values, values-night and values-v21 all count,
   * while a file under layout does not.
   */
  static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

  static String expandMacros(String x, Map<String, String> macros) {
    // Runs at most five passes, so a chain of macros resolves up to five levels deep. For a →
    // @macro/b and b → 4dp, the first pass yields @macro/b and the second yields 4dp.
    for (int i = 0; i < 5 && x.contains("@macro/"); i++) {   // macros may name other macros
      Matcher m = MACRO_REF.matcher(x);
      // An unknown name is replaced by its own reference text, so it stays in place and keeps the
      // loop going until its cap. quoteReplacement keeps any $ or backslash in a value literal.
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      m.appendTail(sb);
      x = sb.toString();
    }
    return x;
  }

  /**
   * Within each declare-styleable, the first attr of a given name is kept and later ones are
   * removed. The seen set starts fresh for each styleable, so the same attr appearing in two
   * styleables survives in both.
   */
  static String dedupeStyleableAttrs(String x) {
    Matcher m = STYLEABLE.matcher(x);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      Set<String> seen = new HashSet<>();
      Matcher a = STYLEABLE_ATTR.matcher(m.group(2));
      // seen.add returns false for a repeated name, and that element is then replaced with
      // nothing. Text between the attrs is carried over by appendReplacement and appendTail.
      StringBuilder body = new StringBuilder();
      while (a.find()) a.appendReplacement(body, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
      a.appendTail(body);
      // quoteReplacement keeps any $ or backslash in the rebuilt styleable literal.
      m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  // ---- helpers ----
  static void run(List<String> cmd, String what) throws Exception {
    // Output is merged with stderr and read to the end before waitFor, so the process cannot block
    // on a full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String log = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    // aapt warns on every lookup past the API 29 attr table (the extras package answers those): drop that noise
    log.lines().filter(l -> !l.contains("beyond type entryCount") && !l.contains("entry count inconsistent"))
        .filter(l -> !l.isBlank()).forEach(System.out::println);
    // The filtered output is printed before the exit code is checked, so a failing run still shows
    // its messages.
    if (rc != 0) throw new IllegalStateException(what + " failed (exit " + rc + "); command: target/aapt-command.txt");
  }

  /**
   * Lists direct children only, filtered by name suffix and sorted, so callers see the same order
   * on every run.
   */
  static List<Path> list(Path dir, String suffix) throws IOException {
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  static boolean hasFiles(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  /**
   * Existing files are overwritten. Each entry's path is normalized against dest, and an entry
   * such as ../x that would land outside dest is skipped.
   */
  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        // Parent directories are created for file entries too, so an archive that lists a file
        // without its directory entry still unpacks.
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * A missing directory is treated as nothing to do.
   */
  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      // Reverse order sorts a/b before a, so children are deleted before the directories that hold
      // them.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
