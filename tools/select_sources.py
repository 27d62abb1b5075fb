#!/usr/bin/env python3
"""Links the sources that the compile lists name into <out>/main and <out>/test.

The build compiles an explicit, growing set: tools/compile/*.txt, one list a part (plus any list
given with --extra, comma separated, for work in progress). A line names a file or a folder (all
.kt/.java below it) relative to the project root, under src/main/java, stubs or src/test/java;
a line starting with '-' leaves that file or folder out again; '#' starts a comment.
"""
import argparse, glob, os, shutil, sys

ROOTS = {"src/main/java/": "main", "stubs/": "main", "src/test/java/": "test"}
ap = argparse.ArgumentParser()
ap.add_argument("--out", required=True)
ap.add_argument("--extra", default="")
args = ap.parse_args()
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
lists = sorted(glob.glob(os.path.join(top, "tools", "compile", "*.txt")))
lists += [os.path.join(top, p) for p in args.extra.split(",") if p.strip()]


def expand(path):
    full = os.path.join(top, path)
    if os.path.isfile(full):
        return [path]
    if not os.path.isdir(full):
        sys.exit(f"select_sources: no such file or folder: {path}")
    return [os.path.relpath(os.path.join(dp, f), top) for dp, _, fns in os.walk(full)
            for f in fns if f.endswith((".kt", ".java"))]


chosen, dropped = {}, set()
for lst in lists:
    for line in open(lst, encoding="utf-8"):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("-"):
            dropped.update(expand(line[1:].strip().rstrip("/")))
        else:
            for p in expand(line.rstrip("/")):
                chosen.setdefault(p, lst)
shutil.rmtree(args.out, ignore_errors=True)
placed = {}
for p in sorted(set(chosen) - dropped):
    root = next((r for r in ROOTS if p.startswith(r)), None)
    if root is None:
        sys.exit(f"select_sources: {p} is under no source root ({', '.join(ROOTS)})")
    dest = os.path.join(args.out, ROOTS[root], p[len(root):])
    if dest in placed:
        sys.exit(f"select_sources: {p} and {placed[dest]} stand at the same place")
    placed[dest] = p
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    os.symlink(os.path.join(top, p), dest)
for kind in ("main", "test"):
    os.makedirs(os.path.join(args.out, kind), exist_ok=True)
print(f"select_sources: {len(placed)} files from {len(lists)} lists")
