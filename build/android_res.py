#!/usr/bin/env python3
"""Build step run by pom.xml (generate-sources): what the Android Gradle plugin would do for this app.

1. Unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes).
2. Copies each AAR's res/ to target/lib-res, rewritten so that Debian's aapt (aapt 1, API 29) takes it,
   and stages src/main/res to target/app-res (navigation/ becomes xml/, which aapt 1 has no type for).
3. Runs aapt: R.java for the app and for every library package, and target/resources.ap_ with the
   libraries' assets.
4. Compiles the R classes with javac into target/classes.
5. Writes Robolectric's test_config.properties.
Steps 2-4 are skipped when nothing they read has changed.
usage: android_res.py TARGET_DIR FRAMEWORK_RES_APK
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

target, framework = os.path.abspath(sys.argv[1]), sys.argv[2]
root = os.path.dirname(target)
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
app_res = os.path.join(root, 'src/main/res')
APP_PACKAGE = 'life.roehl.home'


def unzip_classes(aar, dest):
    stamp = os.path.join(target, 'aar-stamps', os.path.basename(aar) + '.' + os.path.basename(dest))
    if os.path.exists(stamp) and os.path.exists(dest):
        return
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as jar_file:
                    data = jar_file.read()
                tmp = os.path.join(target, 'aar-stamps', 'tmp.jar')
                os.makedirs(os.path.dirname(tmp), exist_ok=True)
                with open(tmp, 'wb') as f:
                    f.write(data)
                with zipfile.ZipFile(tmp) as jar:
                    for entry in jar.namelist():
                        if entry.endswith('/') or entry == 'META-INF/MANIFEST.MF':
                            continue
                        out = os.path.join(dest, entry)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as f:
                            f.write(jar.read(entry))
    open(stamp, 'w').close()


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def rewrite_lib(text, macros):
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    text = '\n'.join(l for l in text.split('\n') if 'name="android:lStar"' not in l)
    text = MACRO.sub('', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
    text = text.replace('<id name=', '<item type="id" name=')
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    return text.replace('="@id/', '="@+id/')


def inputs_digest(aars):
    h = hashlib.sha1()
    files = sorted(aars) + [manifest, __file__]
    for base, _, names in os.walk(app_res):
        files += [os.path.join(base, n) for n in names]
    for f in sorted(files):
        h.update(('%s %d %d\n' % (f, os.path.getsize(f), os.path.getmtime(f))).encode())
    return h.hexdigest()


def unshade(src, dest):
    """kotlin-parcelize-compiler is built for the embeddable compiler (com.intellij under org.jetbrains.kotlin);
    kotlin-maven-plugin runs the plain compiler, so the constant pools are rewritten back to com.intellij."""
    if os.path.exists(dest) and os.path.getmtime(dest) > os.path.getmtime(src):
        return
    old, new = b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dest, 'w', zipfile.ZIP_DEFLATED) as zout:
        for entry in zin.infolist():
            data = zin.read(entry)
            if entry.filename.endswith('.class'):
                data = rewrite_pool(data, old, new)
            elif not entry.filename.endswith('/'):
                data = data.replace(old.replace(b'/', b'.'), new.replace(b'/', b'.'))
            zout.writestr(entry, data)


def rewrite_pool(data, old, new):
    count = int.from_bytes(data[8:10], 'big')
    out, i, index = bytearray(data[:10]), 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length].replace(old, new).replace(old.replace(b'/', b'.'), new.replace(b'/', b'.'))
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def main():
    plugins = os.path.join(target, 'kotlin-plugins')
    unshade(os.path.join(plugins, 'parcelize.jar'), os.path.join(plugins, 'parcelize-plain.jar'))
    main_aars = sorted(glob.glob(os.path.join(target, 'aar-files/main/*.aar')))
    test_aars = sorted(glob.glob(os.path.join(target, 'aar-files/test/*.aar')))
    for aar in main_aars:
        unzip_classes(aar, os.path.join(target, 'classes'))
    for aar in test_aars:
        unzip_classes(aar, os.path.join(target, 'test-classes'))

    config = os.path.join(target, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, os.path.join(target, 'resources.ap_'), APP_PACKAGE))

    stamp = os.path.join(target, 'aar-stamps', 'res.digest')
    digest = inputs_digest(main_aars)
    if os.path.exists(stamp) and open(stamp).read() == digest:
        return

    lib_res_root = os.path.join(target, 'lib-res')
    shutil.rmtree(lib_res_root, ignore_errors=True)
    packages, lib_dirs, macros = [], [], {}
    for aar in main_aars:
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name.startswith('res/') and name.endswith('.xml'):
                    macros.update(MACRO.findall(z.read(name).decode('utf-8')))
    for aar in main_aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')
                   and not re.match(r'res/[^/]*-v3\d', n)]
            r_txt = z.read('R.txt') if 'R.txt' in names else b''
            if r_txt.strip():
                m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8'))
                packages.append(m.group(1))
            if not res:
                continue
            dest = os.path.join(lib_res_root, name)
            lib_dirs.append(os.path.join(dest, 'res'))
            for n in res:
                out = os.path.join(dest, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(n)
                if n.endswith('.xml'):
                    data = rewrite_lib(data.decode('utf-8'), macros).encode('utf-8')
                with open(out, 'wb') as f:
                    f.write(data)

    staged = os.path.join(target, 'app-res')
    shutil.rmtree(staged, ignore_errors=True)
    navigation = []
    for base, _, names in os.walk(app_res):
        rel = os.path.relpath(base, app_res)
        folder = 'xml' if rel == 'navigation' else rel
        for n in names:
            data = open(os.path.join(base, n), 'rb').read()
            if n.endswith('.xml'):
                text = data.decode('utf-8').replace('@navigation/', '@xml/').replace('="@id/', '="@+id/')
                data = text.encode('utf-8')
            if rel == 'navigation':
                navigation.append(n[:-4])
            os.makedirs(os.path.join(staged, folder), exist_ok=True)
            with open(os.path.join(staged, folder, n), 'wb') as f:
                f.write(data)

    # Library assets (ThreeTenABP's time-zone data) go into the resources APK, which Robolectric reads.
    assets = os.path.join(target, 'merged-assets')
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for aar in main_aars:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith('assets/') and not n.endswith('/'):
                    out = os.path.join(assets, n[len('assets/'):])
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, 'wb') as f:
                        f.write(z.read(n))

    r_dir = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework,
           '-J', r_dir, '-F', os.path.join(target, 'resources.ap_'), '-A', assets,
           '--extra-packages', ':'.join(p for p in packages if p != APP_PACKAGE), '-S', staged]
    for d in lib_dirs:
        cmd += ['-S', d]
    subprocess.run(cmd, check=True)

    for r_java in glob.glob(os.path.join(r_dir, '**/R.java'), recursive=True):
        text = open(r_java, encoding='utf-8').read()
        text = re.sub(r'(public static final class styleable \{)',
                      r'\1\n        public static final int ColorStateListItem_android_lStar = R.styleable.ColorStateListItem_lStar;',
                      text) if 'ColorStateListItem_lStar' in text else text
        if r_java.endswith(APP_PACKAGE.replace('.', '/') + '/R.java') and navigation:
            fields = ''.join('        public static final int %s = xml.%s;\n' % (n, n) for n in navigation)
            text = re.sub(r'\n}\s*$', '\n    public static final class navigation {\n%s    }\n}\n' % fields, text)
        with open(r_java, 'w', encoding='utf-8') as f:
            f.write(text)

    sources = glob.glob(os.path.join(r_dir, '**/R.java'), recursive=True)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-d',
                    os.path.join(target, 'classes')] + sources, check=True)
    with open(stamp, 'w') as f:
        f.write(digest)


main()
