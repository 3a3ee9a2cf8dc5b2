#!/usr/bin/env python3
"""Unpacks every AAR in <target>/aar-files into <target>/aars/<name>/ and puts its classes.jar and
libs/*.jar into <target>/classes, so that Maven puts the AARs' classes on the class path."""
import io, os, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)
src = os.path.join(target, "aar-files")
for f in sorted(os.listdir(src)) if os.path.isdir(src) else []:
    if not f.endswith(".aar"):
        continue
    dest = os.path.join(target, "aars", f[:-4])
    stamp = os.path.join(dest, ".done")
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(src, f)):
        continue
    with zipfile.ZipFile(os.path.join(src, f)) as z:
        z.extractall(dest)
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for e in jar.namelist():
                        if e.endswith("/") or e.startswith("META-INF/") and e.endswith((".SF", ".RSA", ".DSA")):
                            continue
                        out = os.path.join(classes, e)
                        if e.startswith("META-INF/") and e.endswith(".kotlin_module") and os.path.exists(out):
                            # Two AARs can name their Kotlin module alike: keep both, or one's top-level
                            # functions can't be found.
                            out = os.path.join(classes, "META-INF", f[:-4] + "-" + os.path.basename(e))
                        if not os.path.exists(out):
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            with open(out, "wb") as o:
                                o.write(jar.read(e))
    open(stamp, "w").close()
