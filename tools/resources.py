#!/usr/bin/env python3
"""Android resources for the Maven build (run from app/, by the build):
merges the app manifest with each AAR's <application> children, rewrites the AARs' res for Debian's
aapt (aapt1), runs one `aapt package` that writes the app's R.java (and those of the other packages
the code imports), R.txt and a resources apk, writes each library package's R from its R.txt with the
app's ids, and writes the Robolectric test config."""
import glob, os, re, shutil, subprocess, sys

APP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(APP, "app", "target")
MAIN = os.path.join(APP, "src", "main")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
EXTRA_PACKAGES = ["to.telnetor.mobile", "app"]
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def aars():
    dirs = []
    for mod in ("libs", "testlibs"):
        dirs += sorted(d for d in glob.glob(os.path.join(APP, mod, "target", "aars", "*")) if os.path.isdir(d))
    return dirs


def package_of(manifest):
    m = re.search(r'<manifest[^>]*?\spackage="([^"]+)"', open(manifest, encoding="utf-8").read(), re.S)
    return m.group(1) if m else None


def app_package():
    return package_of(os.path.join(MAIN, "AndroidManifest.xml"))


def merge_components(apps):
    """One element per component name, as Android's manifest merger does: the <meta-data> children of
    later copies (e.g. each Firebase library's ComponentDiscoveryService registrars) join the first."""
    comp = re.compile(r'<(activity|service|receiver|provider)\b([^>]*?)(/>|>(.*?)</\1>)', re.S)
    first, extra = {}, {}
    for m in comp.finditer(apps):
        name = re.search(r'android:name="([^"]+)"', m.group(2)).group(1)
        if name in first:
            extra.setdefault(name, []).extend(re.findall(r"<meta-data\b.*?/>", m.group(4) or "", re.S))
        else:
            first[name] = m.start()

    def keep(m):
        name = re.search(r'android:name="([^"]+)"', m.group(2)).group(1)
        if first[name] != m.start():
            return ""
        metas = [x for x in dict.fromkeys(extra.get(name, [])) if x not in (m.group(4) or "")]
        if not metas:
            return m.group(0)
        return "<%s%s>%s\n%s</%s>" % (m.group(1), m.group(2), m.group(4) or "", "\n".join(metas), m.group(1))
    return comp.sub(keep, apps)


def merge_manifest(pkg, libs):
    s = open(os.path.join(MAIN, "AndroidManifest.xml"), encoding="utf-8").read()
    apps, perms = [], []
    for d in libs:
        mf = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(mf):
            continue
        t = open(mf, encoding="utf-8").read().replace("${applicationId}", pkg)
        t = re.sub(r"<!--.*?-->", "", t, flags=re.S)
        m = re.search(r"<application[^>]*?(?:/>|>(.*?)</application>)", t, re.S)
        if m and m.group(1):
            apps.append(m.group(1))
        perms += re.findall(r"<uses-permission\b[^>]*?/>", t, re.S)
    known = set(re.findall(r'android:name="([^"]+)"', s))
    perms = [p for p in dict.fromkeys(perms) if re.search(r'android:name="([^"]+)"', p).group(1) not in known]
    s = s.replace("</application>", merge_components("\n".join(apps)) + "\n    </application>", 1)
    s = re.sub(r"(<application\b)", "\n".join(perms) + r"\n    \1", s, count=1)
    s = re.sub(r'\s(tools:[a-zA-Z]+)="[^"]*"', "", s)
    out = os.path.join(TARGET, "AndroidManifest.xml")
    open(out, "w", encoding="utf-8").write(s)
    return out


def rewrite_res(src, dest):
    """aapt1 can't read some newer library res: drop -v30+ folders and android:lStar, turn <id name/>
    into <item type="id">, drop format= on android: attrs in declare-styleable, inline <macro>s,
    give percentage dimens as items, and declare every id a file names."""
    if os.path.exists(dest):
        shutil.rmtree(dest)
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        for name, val in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding="utf-8").read(), re.S):
            macros[name] = val.strip()
    ids = set()
    for folder in sorted(os.listdir(src)):
        q = re.search(r"-v(\d+)", folder)
        if q and int(q.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            p = os.path.join(src, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(p, os.path.join(dest, folder, f))
                continue
            t = open(p, encoding="utf-8").read()
            t = re.sub(r'\s*android:lStar="[^"]*"', "", t)
            t = re.sub(r'<attr name="android:lStar"\s*/>', "", t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), t)
            t = re.sub(r'<macro name="[^"]+">.*?</macro>', "", t, flags=re.S)
            for _ in range(3):
                t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', t)
            ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", t))
            open(os.path.join(dest, folder, f), "w", encoding="utf-8").write(t)
    if ids:
        os.makedirs(os.path.join(dest, "values"), exist_ok=True)
        with open(os.path.join(dest, "values", "zz_declared_ids.xml"), "w") as o:
            o.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")


def r_java(pkg, rtxt_entries, values):
    by_type = {}
    for kind, typ, name, _ in rtxt_entries:
        by_type.setdefault(typ, {})[name] = (kind, values.get((typ, name)))
    out = [f"package {pkg};\n\npublic final class R {{\n"]
    for typ in sorted(by_type):
        out.append(f"    public static final class {typ} {{\n")
        for name, (kind, val) in sorted(by_type[typ].items()):
            if val is None:
                continue
            jt = "int[]" if kind == "int[]" else "int"
            out.append(f"        public static final {jt} {name} = {val};\n")
        out.append("    }\n")
    out.append("}\n")
    return "".join(out)


def parse_rtxt(path):
    rows = []
    for line in open(path, encoding="utf-8"):
        w = line.strip().split(" ", 3)
        if len(w) == 4:
            rows.append(tuple(w))
    return rows


def main():
    os.makedirs(TARGET, exist_ok=True)
    pkg = app_package()
    libs = aars()
    manifest = merge_manifest(pkg, libs)
    res_args = ["-S", os.path.join(MAIN, "res")]
    lib_pkgs = []
    for d in libs:
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            dest = os.path.join(TARGET, "aar-res", os.path.basename(d))
            stamp = dest + ".done"
            if not os.path.exists(stamp):
                rewrite_res(os.path.join(d, "res"), dest)
                open(stamp, "w").close()
            res_args += ["-S", dest]
        lp = package_of(os.path.join(d, "AndroidManifest.xml")) if os.path.exists(os.path.join(d, "AndroidManifest.xml")) else None
        if lp and os.path.exists(os.path.join(d, "R.txt")) and os.path.getsize(os.path.join(d, "R.txt")):
            lib_pkgs.append((lp, os.path.join(d, "R.txt")))
    rsrc = os.path.join(TARGET, "r-src")
    if os.path.exists(rsrc):
        shutil.rmtree(rsrc)
    os.makedirs(rsrc)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest] + res_args + [
        "-I", FRAMEWORK, "-J", rsrc, "--output-text-symbols", TARGET, "-F", os.path.join(TARGET, "resources.apk"),
        "--extra-packages", ":".join(EXTRA_PACKAGES)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit(r.returncode)
    values = {(typ, name): val for _, typ, name, val in parse_rtxt(os.path.join(TARGET, "R.txt"))}
    done = {pkg, *EXTRA_PACKAGES}
    for lp, rtxt in lib_pkgs:
        if lp in done:
            continue
        done.add(lp)
        d = os.path.join(rsrc, *lp.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write(r_java(lp, parse_rtxt(rtxt), values))
    cfg = os.path.join(TARGET, "test-config", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as o:
        o.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={os.path.join(TARGET, 'resources.apk')}\n"
                f"android_custom_package={pkg}\n")


if __name__ == "__main__":
    main()
