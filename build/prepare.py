#!/usr/bin/env python3
"""Readies the Android side of the Maven build (run by exec-maven-plugin in generate-sources).

1. Copies src/main/java and src/main/res to target/build-src and target/build-res, less the files that
   build/left-out.txt names.
2. Puts the classes of every AAR that maven-dependency-plugin copied to target/aar on the class path
   (target/classes).
3. Copies each AAR's res/ with the rewrites Debian's aapt v1 needs, then runs aapt over the app's res and
   them: R classes for the app, its libraries and every AAR package, and the resource apk Robolectric reads.
4. Writes BuildConfig (its fields come from the pom as NAME=value arguments) and Robolectric's
   test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
OUT_SRC = os.path.join(TARGET, 'build-src')
OUT_RES = os.path.join(TARGET, 'build-res')
GEN = os.path.join(TARGET, 'generated-sources', 'android')
AARS = os.path.join(TARGET, 'aar')
AAR_RES = os.path.join(TARGET, 'aar-res')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APK = os.path.join(TARGET, 'resources.ap_')
# Packages of the project's own libraries that import an R of their own.
LIBRARY_PACKAGES = ['com.briletec.ui', 'com.briletec.binding', 'com.briletec.requests', 'com.briletec.utils']
APP_PACKAGE = 'com.briletec.artquiz'


def left_out():
    with open(os.path.join(ROOT, 'build', 'left-out.txt')) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith('#')}


def copy_sources(src, out):
    skip = left_out()
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), src)
            if os.path.relpath(os.path.join(d, name), ROOT) not in skip:
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))


def aar_dirs():
    """Unpacks each AAR that maven-dependency-plugin copied to target/aar into a folder of its name."""
    dirs = []
    for aar in sorted(glob.glob(os.path.join(AARS, '*.aar'))):
        d = aar[:-4]
        if not os.path.isdir(d) or os.path.getmtime(d) < os.path.getmtime(aar):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
        dirs.append(d)
    return dirs


def extract_classes():
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    for d in aar_dirs():
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/MANIFEST')])


ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ANDROID_ATTR_FORMAT = re.compile(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:[^"]+")|'
                                 r'(<attr\b[^>]*\bname="android:[^"]+"[^>]*?)\s+format="[^"]*"')
ID_REF = re.compile(r'"@id/([A-Za-z0-9_.]+)"')


def rewrite_res():
    """Copies each AAR's res/ with aapt v1's four rewrites; returns the res folders and their packages."""
    shutil.rmtree(AAR_RES, ignore_errors=True)
    folders, packages, referenced = [], [], set()
    for d in aar_dirs():
        res = os.path.join(d, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        out = os.path.join(AAR_RES, os.path.basename(d))
        for sub, _, files in os.walk(res):
            rel = os.path.relpath(sub, res)
            if os.path.basename(d) == 'core-splashscreen' and rel.startswith('values-v31'):
                continue  # android:windowSplashScreen* is API 31; framework-res.apk is API 29
            os.makedirs(os.path.join(out, rel), exist_ok=True)
            for name in files:
                with open(os.path.join(sub, name), 'rb') as f:
                    data = f.read()
                if name.endswith('.xml'):
                    text = data.decode('utf-8')
                    text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                    text = ANDROID_ATTR_FORMAT.sub(lambda m: (m.group(1) + m.group(2)) if m.group(1) else m.group(3), text)
                    referenced.update(ID_REF.findall(text))
                    data = text.encode('utf-8')
                with open(os.path.join(out, rel, name), 'wb') as f:
                    f.write(data)
        folders.append(out)
        with open(os.path.join(d, 'AndroidManifest.xml')) as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    ids = os.path.join(AAR_RES, '_ids', 'values')
    os.makedirs(ids)
    with open(os.path.join(ids, 'ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(f'    <item type="id" name="{i}"/>\n' for i in sorted(referenced)) + '</resources>\n')
    return [os.path.dirname(ids)] + folders, packages


def run_aapt(folders, packages):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK]
    for res in [OUT_RES] + folders:
        cmd += ['-S', res]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    extra = [p for p in dict.fromkeys(LIBRARY_PACKAGES + packages) if p != APP_PACKAGE]
    cmd += ['--extra-packages', ':'.join(extra), '-J', GEN, '-F', APK]
    subprocess.run(cmd, check=True)


def write_build_config(fields):
    lines = []
    for name, value in fields:
        if value in ('true', 'false'):
            lines.append(f'  public static final boolean {name} = {value};')
        elif re.fullmatch(r'-?\d+', value):
            lines.append(f'  public static final int {name} = {value};')
        else:
            lines.append(f'  public static final String {name} = "{value}";')
    path = os.path.join(GEN, *APP_PACKAGE.split('.'), 'BuildConfig.java')
    with open(path, 'w') as f:
        f.write(f'package {APP_PACKAGE};\n\npublic final class BuildConfig {{\n' + '\n'.join(lines) + '\n}\n')


def write_test_config():
    path = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={APK}\nandroid_merged_manifest={MANIFEST}\n'
                f'android_merged_assets={ASSETS}\nandroid_custom_package={APP_PACKAGE}\n')


def main():
    copy_sources(SRC, OUT_SRC)
    copy_sources(APP_RES, OUT_RES)
    extract_classes()
    run_aapt(*rewrite_res())
    write_build_config([a.split('=', 1) for a in sys.argv[1:]])
    write_test_config()


if __name__ == '__main__':
    main()
