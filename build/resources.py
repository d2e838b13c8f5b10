#!/usr/bin/env python3
"""Unpacks the AARs on the class path, compiles the app's and the libraries' resources with Debian's aapt into
the resource apk that Robolectric loads, writes each library's R class, and keeps the ids of
src/main/java/com/velvavan/ysc/R.java: public.xml is made from it, and the build fails when aapt numbers a
resource of the app otherwise."""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_R = os.path.join(ROOT, 'src/main/java/com/velvavan/ysc/R.java')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')


def classpath(scope):
    with open(os.path.join(T, 'classpath-%s.txt' % scope)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack_aar(aar, classes_dir, kotlin_modules=True):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(T, 'aar', name)
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith('META-INF/')
                                       or kotlin_modules and n.endswith('.kotlin_module')])
    return out


def mend_library_res(src, dst):
    """aapt is stricter than the tool the AARs were made for: mends what it refuses."""
    ids = set()
    for d, _, files in os.walk(src):
        for f in files:
            path = os.path.join(d, f)
            target = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(path, target)
                continue
            text = open(path, encoding='utf-8').read()
            ids.update(re.findall(r'"@\+id/([A-Za-z0-9_.]+)"', text))
            if os.path.basename(d).startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable_mend, text, flags=re.S)
            open(target, 'w', encoding='utf-8').write(text)
    if ids:
        os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
        with open(os.path.join(dst, 'values', 'aapt_ids.xml'), 'w') as f:
            f.write('<resources>\n%s</resources>\n' % ''.join(
                '<item type="id" name="%s"/>\n' % i for i in sorted(ids)))


def styleable_mend(m):
    seen = set()

    def attr(a):
        name = re.search(r'\bname="([^"]+)"', a.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        if name.startswith('android:') and a.group(0).endswith('/>'):
            return re.sub(r'\s+format="[^"]*"', '', a.group(0))
        return a.group(0)
    return re.sub(r'<attr\b[^>]*?(/>|>.*?</attr>)', attr, m.group(0), flags=re.S)


def read_r(path):
    """{(type, name): id} of an R.java, styleables left out."""
    out, kind = {}, None
    for line in open(path, encoding='utf-8'):
        c = re.search(r'^\s*public static (?:final )?class (\w+)', line)
        if c:
            kind = c.group(1)
            continue
        v = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if v and kind != 'styleable':
            out[(kind, v.group(1))] = int(v.group(2), 0)
    return out


def aapt(res_dirs, packages, gen_dir, apk=None):
    shutil.rmtree(gen_dir, ignore_errors=True)
    os.makedirs(gen_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
           '-I', FRAMEWORK, '-J', gen_dir, '--extra-packages', ':'.join(packages)]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    if apk:
        cmd += ['-F', apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)


def main():
    classes = os.path.join(T, 'aar-classes')
    test_classes = os.path.join(T, 'test-classes')
    main_cp = set(classpath('main'))
    res_dirs, packages = [], []
    for aar in classpath('test'):
        if not aar.endswith('.aar'):
            continue
        out = unpack_aar(aar, classes, aar in main_cp)  # test AARs carry newer Kotlin metadata
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        res = os.path.join(out, 'res')
        if aar in main_cp and os.path.isdir(res) and os.listdir(res):
            mended = os.path.join(T, 'aar-res', os.path.basename(out))
            if not os.path.isdir(mended):
                mend_library_res(res, mended)
            res_dirs.append(mended)
        if pkg not in packages:
            packages.append(pkg)

    app_res = os.path.join(T, 'app-res')
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, 'src/main/res'), app_res)
    stub_res = os.path.join(ROOT, 'stubs/res')
    if os.path.isdir(stub_res):
        shutil.copytree(stub_res, app_res, dirs_exist_ok=True)
    stub_pkgs = os.path.join(ROOT, 'stubs/res-packages.txt')
    if os.path.exists(stub_pkgs):
        packages += open(stub_pkgs).read().split()

    # Pass 1 finds what the merged resources define; pass 2 pins the app's resources to R.java's ids.
    pass1 = os.path.join(T, 'r-pass1')
    aapt([app_res] + res_dirs, packages, pass1)
    defined = read_r(os.path.join(pass1, 'com/velvavan/ysc/R.java'))
    wanted = read_r(APP_R)
    public = ['<public type="%s" name="%s" id="0x%08x"/>' % (k[0], k[1], v)
              for k, v in sorted(wanted.items(), key=lambda kv: kv[1]) if k in defined]
    # A type id that no public entry names is given out from 0x01, and aapt wants attr first: every other
    # type gets one entry pinned, at R.java's type id where it has one, else at one that R.java leaves free.
    type_ids = {k[0]: v >> 16 & 0xff for k, v in wanted.items()}
    free = (t for t in range(0x11, 0xff) if t not in type_ids.values())
    pinned = {k[0] for k in wanted if k in defined}
    for kind in sorted({k[0] for k in defined} - pinned):
        tid = type_ids.get(kind) or next(free)
        taken = {v & 0xffff for k, v in wanted.items() if k[0] == kind}
        entry = next(e for e in range(0x10000) if e not in taken)
        name = min(n for t, n in defined if t == kind and (t, n) not in wanted)
        public.append('<public type="%s" name="%s" id="0x7f%02x%04x"/>' % (kind, name, tid, entry))
    with open(os.path.join(app_res, 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(public))

    gen = os.path.join(T, 'generated-sources', 'r')
    aapt([app_res] + res_dirs, packages, gen, os.path.join(T, 'resources.ap_'))
    made = read_r(os.path.join(gen, 'com/velvavan/ysc/R.java'))
    wrong = ['%s.%s: R.java 0x%08x, aapt 0x%08x' % (k[0], k[1], v, made[k])
             for k, v in wanted.items() if k in made and made[k] != v]
    if wrong:
        sys.exit('aapt numbered resources otherwise than R.java:\n' + '\n'.join(wrong))
    os.remove(os.path.join(gen, 'com/velvavan/ysc/R.java'))

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=com.velvavan.ysc\n' % (
                    os.path.join(T, 'resources.ap_'), MANIFEST, os.path.join(ROOT, 'src/main/assets')))


if __name__ == '__main__':
    main()
