#!/usr/bin/env python3
"""Finds which files compile: runs kotlinc (K2JVMCompiler, the Compose, serialization and parcelize plugins)
and javac outside Maven on a set of files, drops every file with an error, and repeats until both
compile clean.  A developer's aid for widening sources.txt; the build itself never runs it.
    python3 tools/trybuild.py CANDIDATES_FILE OUT_FILE
CANDIDATES_FILE: paths relative to src/main/java, one a line.  Needs `mvn install` of libs first.
TRYBUILD_DIR: work folder (default /tmp/trybuild); TRYBUILD_BASE_CP: classes already built, put first
on the class path; TRYBUILD_XMX: compiler heap.  Logs: klog.txt, jlog.txt, dropped.txt in the work folder.
The class path comes from `mvn dependency:build-classpath` of app (compile scope)."""
import os, re, subprocess, sys, glob, shutil

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
WORK = os.environ.get("TRYBUILD_DIR", "/tmp/trybuild")
M2 = os.path.expanduser("~/.m2/repository/org/jetbrains")
KV = "2.2.21"


def jar(path):
    return glob.glob(os.path.join(M2, path))[0]


def classpath():
    cpf = os.path.join(WORK, "cp.txt")
    if not os.path.exists(cpf):
        os.makedirs(WORK, exist_ok=True)
        subprocess.run(["mvn", "-B", "-q", "-pl", "app", "dependency:build-classpath",
                        f"-Dmdep.outputFile={cpf}", "-Dmdep.includeScope=compile"], cwd=ROOT, check=True)
    cp = [p for p in open(cpf).read().strip().split(":") if p]
    extra = [p for p in os.environ.get("TRYBUILD_BASE_CP", "").split(":") if p]
    return extra + cp + [os.path.join(ROOT, "app", "target", "r-src-classes")]


def compile_r(cp):
    out = os.path.join(ROOT, "app", "target", "r-src-classes")
    if not os.path.exists(out):
        files = [str(p) for p in glob.glob(os.path.join(ROOT, "app", "target", "r-src", "**", "*.java"), recursive=True)]
        subprocess.run(["javac", "-nowarn", "-d", out, "-cp", ":".join(cp)] + files, check=True)


def kotlinc(files, cp):
    kcp = [jar(f"kotlin/kotlin-compiler-embeddable/{KV}/*.jar"), jar(f"kotlin/kotlin-stdlib/{KV}/kotlin-stdlib-{KV}.jar"),
           jar(f"kotlin/kotlin-script-runtime/{KV}/*.jar"), jar("kotlin/kotlin-reflect/1.6.10/*.jar"),
           jar(f"kotlin/kotlin-daemon-embeddable/{KV}/*.jar"), jar("kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar"),
           jar("annotations/13.0/*.jar")]
    out = os.path.join(WORK, "kout")
    shutil.rmtree(out, ignore_errors=True)
    args = os.path.join(WORK, "kargs")
    with open(args, "w") as f:
        f.write("\n".join(["-d", out, "-cp", ":".join(cp), "-jvm-target", "17", "-no-stdlib", "-nowarn",
                           f"-Xplugin={jar(f'kotlin/kotlin-compose-compiler-plugin-embeddable/{KV}/*.jar')}",
                           f"-Xplugin={jar(f'kotlin/kotlin-serialization-compiler-plugin-embeddable/{KV}/*.jar')}",
                           f"-Xplugin={jar(f'kotlin/kotlin-parcelize-compiler/{KV}/kotlin-parcelize-compiler-{KV}.jar')}"]
                          + [os.path.join(SRC, x) for x in files]))
    r = subprocess.run(["java", "-Xmx" + os.environ.get("TRYBUILD_XMX", "12g"), "-Xss8m", "-cp", ":".join(kcp), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + args],
                       capture_output=True, text=True)
    open(os.path.join(WORK, "klog.txt"), "w").write(r.stdout + r.stderr)
    return out, r.stdout + r.stderr


def javac(files, cp, kout):
    out = os.path.join(WORK, "jout")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    args = os.path.join(WORK, "jargs")
    with open(args, "w") as f:
        f.write("\n".join(["-nowarn", "-Xmaxerrs", "100000", "-proc:none", "-d", out, "-cp", ":".join(cp + [kout])]
                          + [os.path.join(SRC, x) for x in files]))
    r = subprocess.run(["javac", "-J-Xmx" + os.environ.get("TRYBUILD_XMX", "8g"), "@" + args], capture_output=True, text=True)
    open(os.path.join(WORK, "jlog.txt"), "w").write(r.stdout + r.stderr)
    return r.stdout + r.stderr


def bad(log, files):
    rel = {os.path.abspath(os.path.join(SRC, f)): f for f in files}
    hits = set()
    for m in re.finditer(r"^(?:e: (?:file://)?)?([^\s:]+\.(?:kt|java)):\d+(?::\d+)?: error:", log, re.M):
        p = os.path.abspath(os.path.join(ROOT, m.group(1)))
        if p in rel:
            hits.add(rel[p])
    for m in re.finditer(r"While analysing (/\S+?\.kt):", log):
        if m.group(1) in rel:
            hits.add(rel[m.group(1)])
    return hits


def declared(f):
    """FQ names of the top-level classes a file declares (for dropping their importers at once)."""
    t = open(os.path.join(SRC, f), encoding="utf-8", errors="replace").read()
    m = re.search(r"^package\s+([\w.]+)", t, re.M)
    pkg = m.group(1) + "." if m else ""
    return {pkg + n for n in re.findall(r"^(?:public |internal |private |abstract |final |open |sealed |data |enum |annotation |inline |value |fun )*(?:class|interface|object|enum)\s+(\w+)", t, re.M)}


def importers(names, files):
    out = set()
    for f in files:
        t = open(os.path.join(SRC, f), encoding="utf-8", errors="replace").read()
        if any(n in names for n in re.findall(r"^import\s+([\w.]+)", t, re.M)):
            out.add(f)
    return out


def with_importers(bad_files, pool):
    """The files with errors, and the files that import a class they declare."""
    names = set().union(*(declared(f) for f in bad_files))
    return bad_files | importers(names, [f for f in pool if f not in bad_files])


def main():
    files = [l.strip() for l in open(sys.argv[1]) if l.strip()]
    cp = classpath()
    compile_r(cp)
    dropped = open(os.path.join(WORK, "dropped.txt"), "w")
    while True:
        kt = files
        while True:
            kout, log = kotlinc(kt, cp)
            b = bad(log, kt)
            print(f"kotlinc {len(kt)} files: {len(b)} with errors", flush=True)
            if not b:
                if "error:" in log or "exception" in log.lower():
                    print(log[-3000:])
                break
            b = with_importers(b, kt)
            for f in sorted(b):
                dropped.write(f + "\n")
            kt = [f for f in kt if f not in b]
        files = kt
        java = [f for f in files if f.endswith(".java")]
        log = javac(java, cp, kout) if java else ""
        b = bad(log, java)
        print(f"javac {len(java)} files: {len(b)} with errors", flush=True)
        if not b:
            break
        b = with_importers(b, files)
        files = [f for f in files if f not in b]
    open(sys.argv[2], "w").write("\n".join(sorted(files)) + "\n")


if __name__ == "__main__":
    main()
