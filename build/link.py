#!/usr/bin/env python3
"""Links the app's resources with the unpacked AARs' and puts the AARs' classes on the class path.

Run by the build (generate-sources) as: link.py TARGET_DIR FRAMEWORK_RES_APK
- every AAR copied into TARGET/aar is unpacked there: its classes.jar (and libs/*.jar) go into TARGET/classes
  (androidx.test's into TARGET/test-classes), and its res/ is linked beside src/main/res;
- aapt (v1) writes R.java for the app and for each AAR's package into TARGET/generated-sources/r
  and the resource apk TARGET/resources.ap_;
- Robolectric finds that apk through TARGET/generated-test-resources/com/android/tools/test_config.properties.
aapt v1 rejects three forms in newer AAR resources; the unpacked copies are rewritten first.
"""
import os
import re
import subprocess
import sys
import zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
aar_root = os.path.join(target, "aar")
TEST_ONLY = ("monitor-",)


# Pre-AndroidX libraries (SmartRefreshLayout, okdownload) name support-library classes; map them to AndroidX
# in the class files' constant pools, as the Android build's jetifier does.
JETIFY = {"android/support/annotation/": "androidx/annotation/",
          "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
          "android/support/v4/app/FragmentActivity": "androidx/fragment/app/FragmentActivity",
          "android/support/v4/app/FragmentManager": "androidx/fragment/app/FragmentManager",
          "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
          "android/support/v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
          "android/support/v4/widget/NestedScrollView": "androidx/core/widget/NestedScrollView",
          "android/support/v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
          "android/support/design/widget/AppBarLayout": "com/google/android/material/appbar/AppBarLayout",
          "android/support/design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout"}
JETIFY.update({"android/support/v4/view/" + c: "androidx/core/view/" + c for c in (
    "NestedScrollingChild", "NestedScrollingChildHelper", "NestedScrollingParent", "NestedScrollingParentHelper",
    "ScrollingView", "ViewCompat")})
SUPPORT = re.compile("android[/.]support[/.](annotation|v4|v7|design)[/.][\\w/.$]+")


def jetify_name(m):
    name = m.group(0)
    sep = "." if "." in name[:16] else "/"
    slashed = name.replace(".", "/")
    for old, new in JETIFY.items():
        if slashed.startswith(old) and (old.endswith("/") or slashed[len(old):len(old) + 1] in ("", "$", ";")):
            return (new + slashed[len(old):]).replace("/", sep)
    return name


def jetify(data):
    out, i, n = [data[:10]], 10, int.from_bytes(data[8:10], "big")
    k = 1
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = int.from_bytes(data[i + 1:i + 3], "big")
            s = SUPPORT.sub(jetify_name, data[i + 3:i + 3 + ln].decode("latin-1")).encode("latin-1")
            out.append(bytes([1]) + len(s).to_bytes(2, "big") + s)
            i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(tag, 5)
            out.append(data[i:i + size])
            i += size
            k += 1 if tag in (5, 6) else 0
        k += 1
    out.append(data[i:])
    return b"".join(out)


def unzip(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            # .kotlin_module files let Kotlin find the top-level functions (e.g. core-ktx's View.isVisible).
            if (name.endswith(".class") and not name.startswith("META-INF/")) or name.endswith(".kotlin_module"):
                data = z.read(name)
                if b"android/support/" in data:
                    data = jetify(data)
                os.makedirs(os.path.dirname(os.path.join(dest, name)), exist_ok=True)
                with open(os.path.join(dest, name), "wb") as f:
                    f.write(data)


def patch_res(res):
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]+"', r"\1", new)
            new = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r"<attr \1", new)
            if os.path.basename(folder).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


res_dirs, packages = [], []
for aar in sorted(os.listdir(aar_root)) if os.path.isdir(aar_root) else []:
    if not aar.endswith(".aar"):
        continue
    name = aar[:-4]
    lib = os.path.join(aar_root, name)
    if not os.path.isdir(lib):
        zipfile.ZipFile(os.path.join(aar_root, aar)).extractall(lib)
    marker = os.path.join(lib, ".linked-j2")
    dest = os.path.join(target, "test-classes" if name.startswith(TEST_ONLY) else "classes")
    if not os.path.exists(marker):
        jars = [os.path.join(lib, "classes.jar")]
        libs = os.path.join(lib, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                unzip(jar, dest)
        if os.path.isdir(os.path.join(lib, "res")):
            patch_res(os.path.join(lib, "res"))
        open(marker, "w").close()
    if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res")):
        res_dirs.append(os.path.join(lib, "res"))
        manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

manifest = os.path.join(base, "src/main/AndroidManifest.xml")
gen = os.path.join(target, "generated-sources/r")
apk = os.path.join(target, "resources.ap_")
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, "-I", framework, "-J", gen, "-F", apk,
       "-S", os.path.join(base, "src/main/res"), "-A", os.path.join(base, "src/main/assets")]
for res in res_dirs:
    cmd += ["-S", res]
# The bundled SDKs' code reads the app's resources through their own R classes.
packages += ["com.obnovio.sdk", "com.zenlator.app_sdk"]
cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
subprocess.run(cmd, check=True)

config = os.path.join(target, "generated-test-resources/com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_resource_apk={apk}\n")
    f.write(f"android_merged_manifest={manifest}\n")
    f.write("android_custom_package=com.velnelor.tangmama\n")
