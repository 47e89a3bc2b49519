#!/usr/bin/env python3
"""Puts the Android libraries on the class path and builds the resources, as Maven's generate-sources step.

Each AAR that Maven copied into target/aars/{main,test} is unpacked: its classes.jar and libs/*.jar go into
target/classes (test-only ones into target/test-classes). Its res/ is copied with the rewrites Debian's aapt v1
needs, then aapt links the app's res with every library's into target/resources.ap_ and writes the app's R. Each
library package gets a small R whose nested classes extend the app's. Last, Robolectric's test_config.properties.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, "target")
gen = os.path.join(target, "generated-sources", "r")
work = os.path.join(target, "aar-res")
app_package = "com.example.videodownloader"
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
app_assets = os.path.join(base, "src", "main", "assets")
framework = "/usr/share/android-framework-res/framework-res.apk"
L_STAR = "0x01010647"


def stamp():
    h = hashlib.sha1()
    for path in sorted(glob.glob(os.path.join(target, "aars", "*", "*.aar"))) + [manifest, __file__]:
        h.update(f"{path}:{os.path.getmtime(path)}".encode())
    for root, _, files in sorted(os.walk(app_res)) + sorted(os.walk(app_assets)):
        for f in sorted(files):
            p = os.path.join(root, f)
            h.update(f"{p}:{os.path.getmtime(p)}".encode())
    return h.hexdigest()


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(target, "tmp.jar")
                with open(tmp, "wb") as out:
                    out.write(z.read(name))
                with zipfile.ZipFile(tmp) as jar:
                    for entry in jar.namelist():
                        if not entry.endswith("/") and entry != "META-INF/MANIFEST.MF":
                            jar.extract(entry, dest)
                os.remove(tmp)


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        text = z.read("AndroidManifest.xml").decode("utf-8")
    return re.search(r'package="([^"]+)"', text).group(1)


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def rewrite_res(aar, dest):
    """Copies the AAR's res/ into dest with the rewrites aapt v1 needs; returns whether it holds any."""
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return False
        files = {n[4:]: z.read(n) for n in names}
    macros = {}
    for path, data in files.items():
        if path.startswith("values") and path.endswith(".xml"):
            for m in re.finditer(rb'<macro name="([^"]+)">([^<]*)</macro>', data):
                macros[m.group(1)] = m.group(2).strip()
    base_names = set()
    high = {}
    for path, data in files.items():
        folder = path.split("/")[0]
        names = set()
        if folder.startswith("values"):
            for m in re.finditer(rb'<(\w+)(?: [^>]*?)? name="([^"]+)"', data):
                names.add((m.group(1), m.group(2)))
        else:
            names.add((folder.split("-")[0].encode(), os.path.splitext(os.path.basename(path))[0].encode()))
        if api_level(folder) >= 30:
            high.setdefault(folder, set()).update(names)
        else:
            base_names.update(names)
    out = {}
    for path, data in files.items():
        folder = path.split("/")[0]
        if api_level(folder) >= 30:
            continue
        if path.endswith(".xml"):
            data = re.sub(rb'\s*<macro name="[^"]+">[^<]*</macro>', b"", data)
            data = re.sub(rb"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), data)
            data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
            data = re.sub(rb'<attr format="[^"]*" name="(android:[^"]+)"', rb'<attr name="\1"', data)
            data = re.sub(rb'<attr name="(android:[^"]+)" format="[^"]*"', rb'<attr name="\1"', data)
            data = re.sub(rb'<dimen name="([^"]+)">([^<]*%)</dimen>', rb'<item type="dimen" name="\1">\2</item>', data)
            data = re.sub(rb'\s*<attr name="android:lStar"\s*/>', b"", data)
            data = re.sub(rb'\s*android:lStar="[^"]*"', b"", data)
            data = re.sub(rb'\s*<item name="android:lStar">[^<]*</item>', b"", data)
            if folder.startswith("values"):
                data = re.sub(rb"<declare-styleable.*?</declare-styleable>", dedupe_styleable, data, flags=re.S)
            else:
                data = re.sub(rb'="@id/', b'="@+id/', data)
        out[path] = data
    # A resource defined only in a -v30+ folder keeps its R field through a placeholder value.
    placeholders = []
    for folder, names in high.items():
        for kind, name in sorted(names - base_names):
            if kind == b"item":
                continue
            base_names.add((kind, name))
            if kind in (b"style",):
                placeholders.append(b'<style name="%s"/>' % name)
            elif kind in (b"bool",):
                placeholders.append(b'<bool name="%s">false</bool>' % name)
            elif kind in (b"integer",):
                placeholders.append(b'<integer name="%s">0</integer>' % name)
            elif kind in (b"dimen",):
                placeholders.append(b'<dimen name="%s">0dp</dimen>' % name)
            elif kind in (b"color",):
                placeholders.append(b'<color name="%s">#00000000</color>' % name)
            elif kind in (b"string",):
                placeholders.append(b'<string name="%s"></string>' % name)
            else:
                print("no placeholder for", folder, kind, name)
    if placeholders:
        out["values/placeholders-v30.xml"] = b"<resources>\n" + b"\n".join(placeholders) + b"\n</resources>\n"
    for path, data in out.items():
        p = os.path.join(dest, path)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, "wb") as f:
            f.write(data)
    return True


def dedupe_styleable(match):
    seen = set()

    def keep(m):
        name = m.group(1)
        if name in seen:
            return b""
        seen.add(name)
        return m.group(0)

    return re.sub(rb'\s*<attr name="([^"]+)"(?:[^>]*/>|.*?</attr>)', keep, match.group(0), flags=re.S)


def fix_r(text):
    """Makes R's nested classes extendable and puts android:lStar back into ColorStateListItem."""
    text = text.replace("public static final class", "public static class")
    m = re.search(r"public static final int\[\] ColorStateListItem = \{\s*([^}]*)\};", text)
    if m and L_STAR not in m.group(1):
        ids = [x.strip() for x in m.group(1).split(",") if x.strip()]
        at = sum(1 for x in ids if x.startswith("0x0101"))
        ids.insert(at, L_STAR)
        text = text.replace(m.group(0), "public static final int[] ColorStateListItem = {\n            %s\n        };" % ", ".join(ids))
        for f in re.finditer(r"public static final int ColorStateListItem_(\w+) = (\d+);", text):
            if int(f.group(2)) >= at:
                text = text.replace(f.group(0), "public static final int ColorStateListItem_%s = %d;" % (f.group(1), int(f.group(2)) + 1))
        text = text.replace("public static final int ColorStateListItem_android_alpha = ",
                            "public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_alpha = " % at)
    return text


def main():
    stamp_file = os.path.join(target, "android.stamp")
    now = stamp()
    if os.path.exists(stamp_file) and open(stamp_file).read() == now and os.path.isdir(gen):
        return
    main_aars = sorted(glob.glob(os.path.join(target, "aars", "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(target, "aars", "test", "*.aar"))) if os.path.basename(a) not in main_names]
    for aar in main_aars:
        unpack_classes(aar, os.path.join(target, "classes"))
    for aar in test_aars:
        unpack_classes(aar, os.path.join(target, "test-classes"))
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res_dirs, packages = [], set()
    for aar in main_aars + test_aars:
        packages.add(aar_package(aar))
        dest = os.path.join(work, os.path.basename(aar)[:-4])
        if rewrite_res(aar, dest):
            res_dirs.append(dest)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", framework, "-S", app_res, "-A", app_assets]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-J", gen, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)
    r_path = os.path.join(gen, *app_package.split("."), "R.java")
    text = fix_r(open(r_path).read())
    open(r_path, "w").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for package in sorted(packages - {app_package}):
        body = "".join("    public static class %s extends %s.R.%s {}\n" % (k, app_package, k) for k in kinds)
        path = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.join(target, "resources.ap_"), manifest, app_package))
    open(stamp_file, "w").write(now)


main()
