#!/usr/bin/env python3
"""Writes the flat dependency lists of libs/pom.xml and testlibs/pom.xml from tools/deps.txt.

Maven can't resolve androidx by itself (AAR-only artifacts named without <type>aar</type>, strict
ranges like [1.7.5], Gradle's highest-version-wins and group constraints). This walks the POMs
(fetched through Maven into ~/.m2), takes the highest version asked for each module (a POM's
dependencyManagement counts as a constraint on modules that are in the graph anyway), and writes
every module with its real type and *:* exclusions.  Run it after editing tools/deps.txt:
    python3 tools/deps.py
deps.txt lines: `main G:A:V`, `test G:A:V`, `pin G[:A] V`, `skip G:A`.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser("~/.m2/repository")


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")


def fetch(coords):
    coords = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not coords:
        return
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>" for g, a, v in coords)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(f"<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>"
                    f"<version>1</version><dependencies>{deps}</dependencies></project>")
        r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"),
                            "org.apache.maven.plugins:maven-dependency-plugin:3.6.1:resolve"],
                           capture_output=True, text=True)
    if r.returncode and len(coords) > 1:
        for c in coords:
            fetch([c])
    elif r.returncode:
        print("not served:", ":".join(coords[0]), file=sys.stderr)


def text(e, tag):
    x = e.find(tag)
    return x.text.strip() if x is not None and x.text else None


def strip(root):
    for e in root.iter():
        if "}" in e.tag:
            e.tag = e.tag.split("}", 1)[1]
    return root


_models = {}


def model(g, a, v):
    """Effective properties, managed versions, packaging and dependencies of one POM."""
    key = (g, a, v)
    if key in _models:
        return _models[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        fetch([key])
    if not os.path.exists(p):
        _models[key] = None
        return None
    root = strip(ET.parse(p).getroot())
    props, managed = {}, {}
    par = root.find("parent")
    if par is not None:
        pm = model(text(par, "groupId"), text(par, "artifactId"), text(par, "version"))
        if pm:
            props.update(pm["props"])
            managed.update(pm["managed"])
    props.update({"project.version": v, "project.groupId": g, "pom.version": v, "version": v})
    for e in root.findall("properties/*"):
        props[e.tag] = (e.text or "").strip()

    def sub(s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
            if s2 == s:
                break
            s = s2
        return s

    for d in root.findall("dependencyManagement/dependencies/dependency"):
        dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version"))
        if text(d, "scope") == "import":
            bm = model(dg, da, plain(dv))
            if bm:
                for k, val in bm["managed"].items():
                    managed.setdefault(k, val)
        else:
            managed[(dg, da)] = dv
    deps = []
    for d in root.findall("dependencies/dependency"):
        dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
        scope = text(d, "scope") or "compile"
        if scope not in ("compile", "runtime") or text(d, "optional") == "true":
            continue
        dv = sub(text(d, "version")) or managed.get((dg, da))
        if not dv:
            continue
        excl = {(text(x, "groupId"), text(x, "artifactId")) for x in d.findall("exclusions/exclusion")}
        deps.append((dg, da, plain(dv), excl))
    own = {k: plain(v) for k, v in managed.items() if k[0] == g and v and "$" not in v}
    m = {"props": props, "managed": managed, "deps": deps, "packaging": text(root, "packaging") or "jar",
         "constraints": own}
    _models[key] = m
    return m


def plain(v):
    m = re.search(r"[0-9][^,\]\)\[\(]*", v or "")
    return m.group(0).strip() if m else v


def vkey(v):
    out = []
    for part in re.split(r"[.\-]", v):
        if part.isdigit():
            out.append((2, int(part), ""))
        else:
            rank = {"alpha": -4, "beta": -3, "rc": -2, "jre": 1, "android": 1}.get(re.sub(r"\d", "", part).lower(), -1)
            out.append((rank, int(re.sub(r"\D", "", part) or 0), part))
    while out and out[-1] == (2, 0, ""):
        out.pop()
    return out


def closure(roots, pins, skips, fixed):
    chosen = dict(fixed)
    for g, a, v in roots:
        chosen[(g, a)] = v
    while True:
        want = {}
        seen, stack = set(), [(g, a) for g, a, _ in roots]
        while stack:
            ga = stack.pop()
            if ga in seen or ga in skips:
                continue
            seen.add(ga)
            v = pin_of(ga, pins) or chosen[ga]
            m = model(ga[0], ga[1], v)
            if m is None:
                continue
            for dg, da, dv, excl in m["deps"]:
                if (dg, da) in skips:
                    continue
                want.setdefault((dg, da), set()).add(dv)
                if (dg, da) not in seen:
                    stack.append((dg, da))
            for ga2, cv in m["constraints"].items():
                want.setdefault(ga2, set()).add(cv)
            for dg, da, dv, _ in m["deps"]:
                if (dg, da) not in chosen and (dg, da) not in skips:
                    chosen[(dg, da)] = dv
        changed = False
        for ga in seen:
            if ga in fixed:
                continue
            best = max(list(want.get(ga, ())) + [chosen[ga]], key=vkey)
            best = pin_of(ga, pins) or best
            if best != chosen[ga]:
                chosen[ga], changed = best, True
        if not changed:
            return {ga: chosen[ga] for ga in seen}


def pin_of(ga, pins):
    return pins.get(ga) or pins.get((ga[0], None))


def entries(mods):
    out = []
    for (g, a), v in sorted(mods.items()):
        m = model(g, a, v)
        pk = m["packaging"] if m else "jar"
        if pk == "pom":
            continue
        t = "aar" if pk == "aar" else "jar"
        out.append((g, a, v, t))
    return out


def dep_xml(g, a, v, t, scope):
    ty = f"<type>{t}</type>" if t != "jar" else ""
    sc = f"<scope>{scope}</scope>" if scope else ""
    return (f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}{sc}"
            f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
            f"</dependency>\n")


def write(path, ents):
    """Replaces the generated block of path; AARs are provided (unpacked by the module), jars pass on."""
    s = open(path).read()
    body = "".join(dep_xml(g, a, v, t, "provided" if t == "aar" else None) for g, a, v, t in ents)
    s = re.sub(r"(<!-- generated by tools/deps.py -->\n).*?(\s*<!-- end generated -->)", lambda m: m.group(1) + body + m.group(2).lstrip("\n"), s, flags=re.S)
    open(path, "w").write(s)


def main():
    roots = {"main": [], "test": []}
    pins, skips = {}, set()
    for line in open(os.path.join(ROOT, "tools", "deps.txt")):
        w = line.split("#")[0].split()
        if not w:
            continue
        if w[0] in roots:
            roots[w[0]].append(tuple(w[1].split(":")))
        elif w[0] == "pin":
            ga = w[1].split(":")
            pins[(ga[0], ga[1] if len(ga) > 1 else None)] = w[2]
        elif w[0] == "skip":
            skips.add(tuple(w[1].split(":")))
    fetch(roots["main"] + roots["test"])
    main_mods = closure(roots["main"], pins, skips, {})
    test_mods = closure(roots["test"], pins, skips, main_mods)
    test_only = {k: v for k, v in test_mods.items() if k not in main_mods}
    write(os.path.join(ROOT, "libs", "pom.xml"), entries(main_mods))
    write(os.path.join(ROOT, "testlibs", "pom.xml"), entries(test_only))
    print(len(main_mods), "main modules,", len(test_only), "test-only modules")


if __name__ == "__main__":
    main()
