#!/usr/bin/env python3
"""Gradle-style resolver for Android (AAR/KMP) dependencies -> flat Maven <dependency> list.

Why: androidx POMs list many AAR deps WITHOUT <type>aar</type> (e.g. androidx.core:core:1.13.1 ->
lifecycle-runtime:2.6.2), and KMP root POMs point at metadata jars, so Maven's own transitive
resolution fails ("Missing: androidx.lifecycle:lifecycle-runtime:jar:2.6.2").  This script reads the
Gradle module metadata (.module; falls back to .pom), picks the Android/JVM runtime variant, follows
"available-at" redirects (KMP roots -> *-android), applies highest-version-wins + dependencyConstraints
like Gradle, and rewrites the block between the markers in pom.xml with a flat, exclusion-fenced list.

usage: tools/resolve_android_deps.py pom.xml deps.txt
deps.txt lines:  main|test|bom  group:artifact:version      ('#' comments allowed)
"""
import json, os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor
from collections import defaultdict

M2 = os.path.expanduser("~/.m2/repository")
BEGIN, END = "<!-- BEGIN resolved-android-deps", "<!-- END resolved-android-deps -->"


def fetch(g, a, v, ext):
    """The .module or .pom file of g:a:v, fetched through Maven itself into the local repository."""
    path = os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")
    if not os.path.exists(path):
        subprocess.run(["mvn", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:{ext}", "-Dtransitive=false"],
                       capture_output=True)
    return open(path, "rb").read() if os.path.exists(path) else None


QUAL = {"dev": 0, "alpha": 1, "a": 1, "beta": 2, "b": 2, "milestone": 3, "m": 3, "rc": 4, "cr": 4, "snapshot": 5, "": 6, "final": 6, "ga": 6, "release": 6}


def vkey(v):
    parts = re.findall(r"\d+|[a-zA-Z]+", v)
    key = []
    for p in parts:
        key.append((1, int(p), 0) if p.isdigit() else (0, QUAL.get(p.lower(), 0), 0))
    # a release (no qualifier) sorts after its pre-releases: pad with 'release' marker
    key.append((0, 6, 0))
    return key


def clean(v):
    v = (v or "").strip()
    if v.startswith("[") or v.startswith("("):  # ranges like [1.7.6] or [1.0,2.0)
        v = v.strip("[]()").split(",")[0].strip()
    return v


VARIANT_CACHE = {}


def pick_variant(m):
    best, bscore = None, -1
    for var in m.get("variants", []):
        at = var.get("attributes", {})
        if at.get("org.gradle.category") != "library" or at.get("org.gradle.usage") not in ("java-runtime",):
            continue
        if "org.gradle.docstype" in at:
            continue
        plat = at.get("org.jetbrains.kotlin.platform.type")
        env = at.get("org.gradle.jvm.environment")
        score = {"androidJvm": 3, "jvm": 2, None: 2}.get(plat, -1)
        if env == "android":
            score += 1
        if "Stubs" in var["name"]:
            score -= 1
        if score > bscore:
            best, bscore = var, score
    return best


def node_info(g, a, v):
    """-> dict(ext, deps[(g,a,v)], cons[(g,a,v)], redirect (g,a,v) or None)"""
    k = (g, a, v)
    if k in VARIANT_CACHE:
        return VARIANT_CACHE[k]
    info = {"ext": None, "deps": [], "cons": [], "redirect": None}
    mod = fetch(g, a, v, "module")
    pom = None
    if mod:
        m = json.loads(mod)
        var = pick_variant(m)
        if var is None:
            info["ext"] = None
        elif "available-at" in var:
            r = var["available-at"]
            info["redirect"] = (r["group"], r["module"], r["version"])
        else:
            for f in var.get("files", []):
                if f["name"].endswith(".aar"):
                    info["ext"] = "aar"; break
                if f["name"].endswith(".jar"):
                    info["ext"] = "jar"; break
            for d in var.get("dependencies", []):
                if d.get("attributes", {}).get("org.gradle.category") in ("platform", "enforced-platform"):
                    continue
                ver = d.get("version", {})
                vv = clean(ver.get("strictly") or ver.get("requires") or ver.get("prefers"))
                if vv:
                    info["deps"].append((d["group"], d["module"], vv))
            for d in var.get("dependencyConstraints", []):
                ver = d.get("version", {})
                vv = clean(ver.get("strictly") or ver.get("requires") or ver.get("prefers"))
                if vv:
                    info["cons"].append((d["group"], d["module"], vv))
    else:
        pom = fetch(g, a, v, "pom")
        if not pom:  # registry may not serve this (losing) version; fatal only if it ends up selected
            info["missing"] = True
            VARIANT_CACHE[k] = info
            return info
        txt = re.sub(rb'\sxmlns=("[^"]+"|\'[^\']+\')', b"", pom, count=1)
        root = ET.fromstring(txt)
        pack = (root.findtext("packaging") or "jar").strip()
        info["ext"] = {"aar": "aar", "pom": None}.get(pack, "jar")
        props = {"project.version": v, "version": v, "project.groupId": g, "pom.groupId": g, "project.artifactId": a}
        for p in root.find("properties") or []:
            props[p.tag] = (p.text or "").strip()
        sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda mm: props.get(mm.group(1), mm.group(0)), s or "")
        for d in root.findall("./dependencies/dependency"):
            if (d.findtext("scope") or "compile") not in ("compile", "runtime"):
                continue
            if (d.findtext("optional") or "").strip() == "true":
                continue
            vv = clean(sub(d.findtext("version")))
            if vv and "${" not in vv:
                info["deps"].append((sub(d.findtext("groupId")), sub(d.findtext("artifactId")), vv))
    VARIANT_CACHE[k] = info
    return info


BOM_CONS = []


def load_bom(g, a, v):
    txt = re.sub(rb'\sxmlns=("[^"]+"|\'[^\']+\')', b"", fetch(g, a, v, "pom"), count=1)
    for d in ET.fromstring(txt).findall("./dependencyManagement/dependencies/dependency"):
        BOM_CONS.append((d.findtext("groupId").strip(), d.findtext("artifactId").strip(), clean(d.findtext("version"))))


def resolve(roots):
    """roots: list of (g,a,v). Returns {ga: version} for real (non-redirect) nodes + parents map."""
    sel = {}
    for _ in range(50):
        reqs = defaultdict(list)
        cons = defaultdict(list)
        for g, a, v in roots:
            reqs[(g, a)].append(v)
        seen, order, queue = set(), [], [(g, a) for g, a, _ in roots]
        parents = defaultdict(set)
        while queue:
            # fetch the waiting ones side by side (one mvn call each is slow)
            todo = {(g2, a2, sel.get((g2, a2)) or max(reqs[(g2, a2)], key=vkey)) for g2, a2 in queue if (g2, a2) not in seen}
            todo = [k for k in todo if k not in VARIANT_CACHE]
            if len(todo) > 1:
                with ThreadPoolExecutor(8) as pool:
                    list(pool.map(lambda k: node_info(*k), todo))
            ga = queue.pop(0)
            if ga in seen:
                continue
            seen.add(ga)
            v = sel.get(ga) or max(reqs[ga], key=vkey)
            info = node_info(ga[0], ga[1], v)
            order.append(ga)
            targets = list(info["deps"])
            if info["redirect"]:
                targets.append(info["redirect"])
            for g2, a2, v2 in targets:
                reqs[(g2, a2)].append(v2)
                parents[(g2, a2)].add(ga)
                queue.append((g2, a2))
            for g2, a2, v2 in info["cons"]:
                cons[(g2, a2)].append(v2)
        for g2, a2, v2 in BOM_CONS:  # BOM = constraints (Gradle platform())
            cons[(g2, a2)].append(v2)
        new = {ga: max(reqs[ga] + cons.get(ga, []), key=vkey) for ga in seen}
        if new == sel:
            return sel, parents, order
        sel = new
    raise SystemExit("did not converge")


def main():
    pom_path, deps_path = sys.argv[1], sys.argv[2]
    main_roots, test_roots = [], []
    for line in open(deps_path):
        line = line.split("#")[0].strip()
        if not line:
            continue
        scope, coord = line.split()
        g, a, v = coord.split(":")
        if scope == "bom":
            load_bom(g, a, v)
            continue
        (main_roots if scope == "main" else test_roots).append((g, a, v))
    sel, parents, order = resolve(main_roots + test_roots)
    # main reachability using the combined versions
    main_set, queue = set(), [(g, a) for g, a, _ in main_roots]
    while queue:
        ga = queue.pop()
        if ga in main_set:
            continue
        main_set.add(ga)
        info = node_info(ga[0], ga[1], sel[ga])
        queue += [(g, a) for g, a, _ in info["deps"]] + ([info["redirect"][:2]] if info["redirect"] else [])
    out = []
    for ga in sorted(sel):
        info = node_info(ga[0], ga[1], sel[ga])
        if info.get("missing"):
            raise SystemExit(f"selected version not served by registry: {ga[0]}:{ga[1]}:{sel[ga]}")
        if info["redirect"] or not info["ext"]:
            continue
        scope = "compile" if ga in main_set else "test"
        out.append((ga[0], ga[1], sel[ga], info["ext"], scope))
    lines = [f"{BEGIN} (generated by tools/resolve_android_deps.py from android-deps.txt; {len(out)} artifacts) -->"]
    for g, a, v, ext, scope in out:
        t = "<type>aar</type>" if ext == "aar" else ""
        sc = "<scope>test</scope>" if scope == "test" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{sc}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    lines.append("    " + END)
    pom = open(pom_path).read()
    i, j = pom.index(BEGIN), pom.index(END) + len(END)
    pom = pom[:i] + "\n".join(lines) + pom[j:]
    open(pom_path, "w").write(pom)
    for g, a, v, ext, scope in out:
        print(f"{scope:8} {ext:4} {g}:{a}:{v}")
    print(f"{len(out)} artifacts ({sum(1 for o in out if o[3]=='aar')} aar)", file=sys.stderr)


if __name__ == "__main__":
    main()
