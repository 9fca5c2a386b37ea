#!/usr/bin/env python3
"""The Android part of the Maven build (AGP's work, which Maven has no plugin for).

Run by pom.xml (antrun, generate-sources) after the AARs are copied to target/aar/{all,main}:
  1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes);
  2. merges the libraries' manifests into src/main/AndroidManifest.xml;
  3. links the app's and the libraries' resources and assets with Debian's aapt2 into target/android/resources.ap_,
     checks that the committed R.java's ids come out of the linker unchanged;
  4. writes and compiles each library's R class with the linked ids;
  5. points Robolectric at the linked apk (test_config.properties).
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_ID = "com.welnorio.investment"
A = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"
T = "target"
OUT = os.path.join(T, "android")


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(f"{' '.join(cmd[:3])} ... failed:\n{r.stdout}{r.stderr}")


def unpack(aar, dest):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(OUT, "aar", name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    for jar in [os.path.join(d, "classes.jar")] + sorted(glob.glob(os.path.join(d, "libs", "*.jar"))):
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith("/") or entry == "META-INF/MANIFEST.MF":
                    continue
                target = entry
                if entry.startswith("META-INF/") and entry.endswith(".kotlin_module"):
                    # several AARs ship META-INF/library_release.kotlin_module: keep each one
                    target = f"META-INF/{name}-{os.path.basename(jar)[:-4]}.kotlin_module"
                path = os.path.join(dest, target)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with z.open(entry) as src, open(path, "wb") as out:
                    shutil.copyfileobj(src, out)
    return d


def clean(el):
    for key in [k for k in el.attrib if k.startswith(TOOLS)]:
        del el.attrib[key]
    for key, value in el.attrib.items():
        el.attrib[key] = value.replace("${applicationId}", APP_ID)
    for child in el:
        clean(child)


def merge_manifests(libs):
    ET.register_namespace("android", A[1:-1])
    ET.register_namespace("tools", TOOLS[1:-1])
    tree = ET.parse("src/main/AndroidManifest.xml")
    root = tree.getroot()
    app = root.find("application")
    removed = set()
    for d in libs:
        path = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        lib = ET.parse(path).getroot()
        for perm in lib.findall("uses-permission"):
            if not any(p.get(A + "name") == perm.get(A + "name") for p in root.findall("uses-permission")):
                clean(perm)
                root.insert(0, perm)
        lib_app = lib.find("application")
        for el in [] if lib_app is None else list(lib_app):
            key = (el.tag, el.get(A + "name"))
            if el.get(TOOLS + "node") == "remove":
                removed.add(key)
                continue
            clean(el)
            same = next((e for e in app if (e.tag, e.get(A + "name")) == key), None)
            if same is None:
                app.append(el)
            else:  # e.g. androidx.startup's InitializationProvider: merge its meta-data
                names = {m.get(A + "name") for m in same}
                for child in el:
                    if child.get(A + "name") not in names:
                        same.append(child)
    for el in list(app):
        if (el.tag, el.get(A + "name")) in removed:
            app.remove(el)
        for child in list(el):
            if (child.tag, child.get(A + "name")) in removed:
                el.remove(child)
    merged = os.path.join(OUT, "AndroidManifest.xml")
    tree.write(merged, encoding="utf-8", xml_declaration=True)
    return merged


def read_symbols(path):
    """R.txt lines: 'int type name 0x..' or 'int[] styleable name { .. }'."""
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, names, linked, dest):
    classes = {}
    for kind, name in names:
        if (kind, name) in linked:
            classes.setdefault(kind, []).append((name,) + linked[(kind, name)])
    body = "".join(
        f"    public static final class {kind} {{\n"
        + "".join(f"        public static {jtype} {name} = {value};\n" for name, jtype, value in fields)
        + "    }\n" for kind, fields in classes.items())
    path = os.path.join(dest, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(f"package {package};\n\npublic final class R {{\n{body}}}\n")
    return path


def newest(*paths):
    """The latest modification time of the files at or under paths."""
    times = [os.path.getmtime(p) for p in paths if os.path.isfile(p)]
    for p in paths:
        times += [os.path.getmtime(os.path.join(d, f)) for d, _, files in os.walk(p) for f in files]
    return max(times)


def main():
    done = os.path.join(OUT, "done")
    if os.path.exists(done) and os.path.getmtime(done) > newest("pom.xml", __file__, "src/main/res",
                                                                "src/main/assets", "src/main/AndroidManifest.xml"):
        return
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(OUT)
    main_aars = {os.path.basename(p) for p in glob.glob(os.path.join(T, "aar", "main", "*.aar"))}
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, "aar", "all", "*.aar"))):
        is_main = os.path.basename(aar) in main_aars
        libs.append((unpack(aar, os.path.join(T, "classes" if is_main else "test-classes")), is_main))

    merged = merge_manifests([d for d, _ in libs])

    # API 29's framework-res lacks android:lStar, which androidx.core declares in ColorStateListItem
    for values in glob.glob(os.path.join(OUT, "aar", "*", "res", "values*", "*.xml")):
        text = open(values, encoding="utf-8").read()
        if "android:lStar" in text:
            with open(values, "w", encoding="utf-8") as f:
                f.write(re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text))

    compiled = []
    for d, _ in libs + [("src/main", True)]:
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            z = os.path.join(OUT, "compiled", os.path.basename(d) + ".zip")
            os.makedirs(os.path.dirname(z), exist_ok=True)
            run("aapt2", "compile", "--dir", res, "-o", z)
            compiled += ["-R", z]  # the app's own res comes last and overrides

    assets = os.path.join(OUT, "assets")
    for d, _ in libs + [("src/main", True)]:
        if os.path.isdir(os.path.join(d, "assets")):
            shutil.copytree(os.path.join(d, "assets"), assets, dirs_exist_ok=True)

    apk = os.path.join(OUT, "resources.ap_")
    r_txt = os.path.join(OUT, "R.txt")
    run("aapt2", "link", "-I", FRAMEWORK, "--manifest", merged, "-o", apk, "--auto-add-overlay",
        "--no-version-vectors", "--output-text-symbols", r_txt, "-A", assets, *compiled)
    linked = read_symbols(r_txt)

    # The committed R.java stays the app's R: its ids must be the linked ones
    committed = open("src/main/java/com/welnorio/investment/R.java").read()
    for kind, body in re.findall(r"class (\w+) \{(.*?)\n    \}", committed, re.S):
        for name, value in re.findall(r"int (\w+) = (0x[0-9a-f]+);", body):
            got = linked.get((kind, name), (None, None))[1]
            if got != value:
                sys.exit(f"R.{kind}.{name}: R.java says {value}, the linker gave {got} (see res/values/public.xml)")

    for is_main in (True, False):
        packages = {}
        for d, m in libs:
            lib_r = os.path.join(d, "R.txt")
            if m == is_main and os.path.exists(lib_r) and os.path.getsize(lib_r):
                package = ET.parse(os.path.join(d, "AndroidManifest.xml")).getroot().get("package")
                packages.setdefault(package, {}).update(read_symbols(lib_r))
        sources = [write_r(p, names, linked, os.path.join(OUT, "r", "main" if is_main else "test"))
                   for p, names in packages.items()]
        if sources:
            classes = os.path.join(T, "classes" if is_main else "test-classes")
            run("javac", "-nowarn", "-d", classes, *sources)

    config = os.path.join(T, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write(f"android_resource_apk={os.path.abspath(apk)}\n")
    open(done, "w").close()


if __name__ == "__main__":
    main()
