#!/usr/bin/env python3
"""Runs in generate-sources (exec-maven-plugin) after maven-dependency-plugin copied the AARs into
target/aars/{main,all}/<groupId>.<artifactId>.aar; unzips each to target/aars/{main,all}/<name>/.
 1. classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test-only AARs (all minus main) -> target/test-classes
 2. merged manifest (app manifest + <activity> entries of test AAR manifests, e.g. ui-test-manifest)
 3. aapt (v1) -> target/generated-sources/r/**/R.java for the app package, --extra-packages and every
    AAR package that has resources (R.txt non-empty), plus target/resources.ap_ for Robolectric.
"""
import argparse, glob, os, re, shutil, subprocess, sys, time, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

ap = argparse.ArgumentParser()
ap.add_argument("--target", required=True)
ap.add_argument("--manifest", required=True)
ap.add_argument("--res", required=True)
ap.add_argument("--extra-packages", default="")
ap.add_argument("--extra-packages-file", default="", help="file with one R package a line")
ap.add_argument("--merge-manifests", default="androidx.compose.ui.ui-test-manifest",
                help="comma list of test-only AARs whose <activity> entries go into the merged (test) manifest")
ap.add_argument("--android-jar", required=True, help="android-all jar (for ids of post-API-29 android: attrs)")
ap.add_argument("--skip-res", default="", help="comma list of aar dir names whose res/ is not given to aapt")
args = ap.parse_args()
T = args.target
t0 = time.time()


def aar_dirs(kind):
    """unzip target/aars/<kind>/*.aar (copied there by maven-dependency-plugin) to target/aars/<kind>/<name>/"""
    out = []
    for aar in sorted(glob.glob(os.path.join(T, "aars", kind, "*.aar"))):
        d = aar[:-4]
        if not os.path.isdir(d) or os.path.getmtime(d) < os.path.getmtime(aar):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
        out.append(d)
    return out


def unzip_classes(aar, dest):
    jars = [os.path.join(aar, "classes.jar")] + sorted(glob.glob(os.path.join(aar, "libs", "*.jar")))
    for j in jars:
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if n.endswith("/") or n.startswith("META-INF/MANIFEST"):
                        continue
                    z.extract(n, dest)


MAIN = aar_dirs("main")
main_names = {os.path.basename(d) for d in MAIN}
TEST = [d for d in aar_dirs("all") if os.path.basename(d) not in main_names]  # test-scope only
stamp = os.path.join(T, "aars", ".classes-unpacked")
aar_state = repr([(d, os.path.getsize(d + ".aar")) for d in MAIN + TEST])
if not os.path.isdir(os.path.join(T, "aar-classes")) or not os.path.exists(stamp) or open(stamp).read() != aar_state:
    shutil.rmtree(os.path.join(T, "aar-classes"), ignore_errors=True)
    for d in MAIN:
        unzip_classes(d, os.path.join(T, "aar-classes", "main"))
    for d in TEST:
        unzip_classes(d, os.path.join(T, "aar-classes", "test"))
    open(stamp, "w").write(aar_state)
# the project's classes are compiled anew each build (kapt's Hilt rounds must not see old output):
# target/classes and target/test-classes start as hard-linked copies of the AARs' classes
for kind, dest in (("main", "classes"), ("test", "test-classes")):
    shutil.rmtree(os.path.join(T, dest), ignore_errors=True)
    src = os.path.join(T, "aar-classes", kind)
    if os.path.isdir(src):
        shutil.copytree(src, os.path.join(T, dest), copy_function=os.link)

# up-to-date check for the aapt part: inputs = args, aar list, app res tree + manifest
def tree_state(*roots):
    st = []
    for r in roots:
        for dp, _, fns in os.walk(r):
            st += [(os.path.join(dp, f), os.path.getmtime(os.path.join(dp, f))) for f in fns]
        if os.path.isfile(r):
            st.append((r, os.path.getmtime(r)))
    return sorted(st)


ASSETS = os.path.join(os.path.dirname(args.res), "assets")  # src/main/assets, beside res
aapt_state = repr((vars(args), aar_state, tree_state(args.res, ASSETS, args.manifest, args.extra_packages_file or args.manifest), os.path.getmtime(__file__)))
aapt_stamp = os.path.join(T, "aapt.state")
if os.path.exists(aapt_stamp) and open(aapt_stamp).read() == aapt_state and os.path.exists(os.path.join(T, "resources.ap_")):
    print("android_prepare: resources up to date")
    sys.exit(0)


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


# --- merged manifest (tiny merge: test-AAR activities into the app's <application>) ---
app_manifest = open(args.manifest, encoding="utf-8").read()
extra = []
for d in TEST:
    mf = os.path.join(d, "AndroidManifest.xml")
    if os.path.basename(d) in args.merge_manifests.split(",") and os.path.exists(mf):
        txt = open(mf, encoding="utf-8").read()
        extra += re.findall(r"<activity\b[^>]*/>|<activity\b[^>]*[^/]>.*?</activity>", txt, re.S)
merged_dir = os.path.join(T, "merged")
os.makedirs(merged_dir, exist_ok=True)
merged = app_manifest.replace("</application>", "\n".join(extra) + "\n    </application>", 1)
merged_manifest = os.path.join(merged_dir, "AndroidManifest.xml")
open(merged_manifest, "w", encoding="utf-8").write(merged)

# --- make AAR res digestible for aapt 1 + API-29 framework-res ---------------------------------
def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)", out))


FW_ATTRS = framework_attrs()
MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
REMOVED = {}  # styleable -> [android attr names removed because API 29 framework lacks them]


def too_new(qualifier_dir):
    m = re.search(r"-v(\d+)$", qualifier_dir)
    return bool(m) and int(m.group(1)) >= 30 and not os.environ.get("KEEP_V30")


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for f in glob.glob(os.path.join(res, "values*", "*.xml")):
            macros.update(MACRO_RE.findall(open(f, encoding="utf-8").read()))
    return macros


def inline_macros(txt, macros):
    for _ in range(5):
        txt2 = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)].strip(), txt)
        if txt2 == txt:
            break
        txt = txt2
    return txt


def fix_values(txt):
    txt = MACRO_RE.sub("", txt)
    txt = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', txt)
    # aapt 1 rejects fraction values in <dimen> (material m3_fab_corner_size = 30%)
    txt = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', txt)

    def fix_styleable(m):
        name, body = m.group(1), m.group(2)

        def fix_attr(a):
            attr = a.group(0)
            an = re.search(r'name="android:(\w+)"', attr)
            if not an:
                return attr
            if an.group(1) not in FW_ATTRS:
                if an.group(1) not in REMOVED.setdefault(name, []):
                    REMOVED[name].append(an.group(1))
                return ""
            return re.sub(r'\s+format="[^"]*"', "", attr)  # android attrs cannot be (re)declared with format
        body = re.sub(r"<attr\b[^>]*/>|<attr\b[^>]*[^/]>.*?</attr>", fix_attr, body, flags=re.S)
        return f'<declare-styleable name="{name}">{body}</declare-styleable>'
    txt = re.sub(r'<declare-styleable\s+name="([^"]+)"\s*>(.*?)</declare-styleable>', fix_styleable, txt, flags=re.S)
    txt = re.sub(r'<item\s+name="android:(\w+)"\s*>.*?</item>',
                 lambda m: m.group(0) if m.group(1) in FW_ATTRS else "", txt, flags=re.S)
    return txt


def fix_xml(txt):
    txt = txt.replace('"@id/', '"@+id/')  # aapt 1 does not accept forward @id refs (aapt2 does)
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in FW_ATTRS else "", txt)


def fixed_res(aar_dir, macros):
    src, dst = os.path.join(aar_dir, "res"), os.path.join(T, "aars-res", os.path.basename(aar_dir))
    shutil.rmtree(dst, ignore_errors=True)
    for qd in sorted(os.listdir(src)):
        if too_new(qd):
            continue
        os.makedirs(os.path.join(dst, qd))
        for fn in os.listdir(os.path.join(src, qd)):
            sp, dp = os.path.join(src, qd, fn), os.path.join(dst, qd, fn)
            if fn.endswith(".xml"):
                txt = inline_macros(open(sp, encoding="utf-8").read(), macros)
                txt = fix_values(txt) if qd.startswith("values") else fix_xml(txt)
                open(dp, "w", encoding="utf-8").write(txt)
            else:
                shutil.copyfile(sp, dp)
    return dst


def framework_attr_ids(names):
    out = subprocess.run(["javap", "-constants", "-cp", args.android_jar, "android.R$attr"],
                         capture_output=True, text=True).stdout
    ids = dict(re.findall(r"public static final int (\w+) = (-?\d+);", out))
    return {n: int(ids[n]) for n in names}


def patch_r(java_file, ids):
    """re-insert removed android attrs (by their real API-35 id) into styleable arrays + fix indices."""
    src = open(java_file, encoding="utf-8").read()
    parts = re.split(r"(?=public static final int\[\] )", src)
    for i, part in enumerate(parts):
        m = re.match(r"public static final int\[\] (\w+) = \{(.*?)\};", part, re.S)
        if not m or m.group(1) not in REMOVED:
            continue
        name, old = m.group(1), [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
        new = sorted(old + [ids[a] for a in REMOVED[name]])
        arr = ", ".join(f"0x{x:08x}" for x in new)
        part = part[:m.start(2)] + f"\n            {arr}\n        " + part[m.end(2):]
        part = re.sub(rf"(public static final int {name}_\w+ = )(\d+);", lambda c: f"{c.group(1)}{new.index(old[int(c.group(2))])};", part)
        extra_fields = "".join(f"        public static final int {name}_android_{a} = {new.index(ids[a])};\n" for a in REMOVED[name])
        parts[i] = part.rstrip(" ") + extra_fields + "        "
    open(java_file, "w", encoding="utf-8").write("".join(parts))


# --- aapt ---
skip = set(filter(None, args.skip_res.split(",")))
res_args, pkgs = ["-S", args.res], list(filter(None, args.extra_packages.split(":")))
if args.extra_packages_file:
    pkgs += [l.strip() for l in open(args.extra_packages_file) if l.strip() and l.strip() not in pkgs]
app_pkg = package_of(args.manifest)
pkgs = [p for p in pkgs if p != app_pkg]
MACROS = collect_macros([os.path.join(d, "res") for d in MAIN])
for d in MAIN:
    name = os.path.basename(d)
    res = os.path.join(d, "res")
    rtxt = os.path.join(d, "R.txt")
    if os.path.isdir(res) and os.listdir(res) and name not in skip:
        res_args += ["-S", fixed_res(d, MACROS)]
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        p = package_of(os.path.join(d, "AndroidManifest.xml"))
        if p and p not in pkgs:
            pkgs.append(p)
gen = os.path.join(T, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", merged_manifest,
       "-I", FRAMEWORK, "-F", os.path.join(T, "resources.ap_")] + res_args
if os.path.isdir(ASSETS):
    cmd += ["-A", ASSETS]
    shutil.rmtree(os.path.join(merged_dir, "assets"), ignore_errors=True)
    shutil.copytree(ASSETS, os.path.join(merged_dir, "assets"))
if pkgs:
    cmd += ["--extra-packages", ":".join(pkgs)]
open(os.path.join(T, "aapt-command.txt"), "w").write(" ".join(cmd) + "\n")
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit("aapt failed (command in target/aapt-command.txt)")
r_files = glob.glob(os.path.join(gen, "**", "R.java"), recursive=True)
for f in r_files:  # aapt's javadoc is ~85% of R.java; drop it (javac/kotlinc parse every R.java)
    txt = open(f, encoding="utf-8").read()
    open(f, "w", encoding="utf-8").write(re.sub(r"[ \t]*/\*\*.*?\*/\n", "", txt, flags=re.S))
if REMOVED:
    ids = framework_attr_ids({a for v in REMOVED.values() for a in v})
    for f in r_files:
        patch_r(f, ids)
    print(f"android_prepare: re-added post-API-29 attrs to styleables: {REMOVED} ids={ids}")
nr = len(r_files)
open(aapt_stamp, "w").write(aapt_state)
print(f"android_prepare: {len(res_args)//2} res dirs, {nr} R classes, {time.time()-t0:.1f}s")
