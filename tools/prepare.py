#!/usr/bin/env python3
"""Called by tools/prepare.groovy: fixes the unpacked AARs' resources for Debian's aapt 1, runs aapt (R for glip.gg
and for every library package, and the resource apk that Robolectric loads), and lays out the sources to compile
in target/src: src/main/java and stubs/, less tools/excluded.txt (unless all=true)."""
import os, re, shutil, subprocess, sys

base, target, all_files = sys.argv[1], sys.argv[2], sys.argv[3] == 'true'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
aars = [l.strip() for l in open(os.path.join(target, 'aars.txt')) if l.strip()]


def fix_aar_res(res):
    """aapt 1 reads none of the newer syntax: rewrite the unpacked copy."""
    for d in os.listdir(res):
        if re.search(r'-v3[1-9]\b', d):
            shutil.rmtree(os.path.join(res, d))
    macros, fractions = {}, set()
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
                fractions.update(re.findall(r'<dimen name="([^"]+)">\d+%</dimen>', open(os.path.join(root, f), encoding='utf-8').read()))
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            s = t = open(path, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr (?:format="[^"]*" )?(name="android:translation[XYZ]")(?: format="[^"]*")?', r'<attr \1', t)
            t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', t)
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r'<attr name="android:lStar"\s*/>', '', t)
            t = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>', r'<item name="\1" type="fraction">\2%</item>', t)
            t = re.sub(r'@dimen/([\w.]+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in fractions else m.group(0), t)
            if os.path.basename(root).startswith('layout'):
                t = re.sub(r'"@id/', '"@+id/', t)
            if t != s:
                open(path, 'w', encoding='utf-8').write(t)


res_dirs = []
for d in aars:
    res = os.path.join(d, 'res')
    if os.path.isdir(res) and os.listdir(res):
        if not os.path.exists(os.path.join(d, '.resfixed')):
            fix_aar_res(res)
            open(os.path.join(d, '.resfixed'), 'w').close()
        res_dirs.append(res)

gen = os.path.join(target, 'gen-r')
out = os.path.join(target, 'aapt')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(out, exist_ok=True)
# aapt 1 has no navigation type: the graphs are packaged as xml resources, and R.navigation names the same ids
nav_src, nav_res = os.path.join(base, 'src/main/res/navigation'), os.path.join(target, 'nav-res')
shutil.rmtree(nav_res, ignore_errors=True)
graphs = sorted(f[:-4] for f in os.listdir(nav_src) if f.endswith('.xml')) if os.path.isdir(nav_src) else []
if graphs:
    os.makedirs(os.path.join(nav_res, 'xml'))
    for g in graphs:  # aapt 1 takes no forward @id/ references
        text = open(os.path.join(nav_src, g + '.xml'), encoding='utf-8').read()
        open(os.path.join(nav_res, 'xml', g + '.xml'), 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/').replace('@navigation/', '@xml/'))
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '--ignore-assets', '!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~:<dir>navigation',
       '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
       '-J', gen, '--output-text-symbols', out, '-F', os.path.join(out, 'resources.ap_')]
if os.path.isdir(os.path.join(base, 'src/main/res')):
    cmd += ['-S', os.path.join(base, 'src/main/res')]
if graphs:
    cmd += ['-S', nav_res]
for r in res_dirs:
    cmd += ['-S', r]
if os.path.isdir(os.path.join(base, 'src/main/assets')):
    cmd += ['-A', os.path.join(base, 'src/main/assets')]
if subprocess.run(cmd).returncode != 0:
    sys.exit('aapt failed on the resources above')

if graphs:
    r_java = os.path.join(gen, 'glip', 'gg', 'R.java')
    ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', open(r_java).read().split('class xml {')[1].split('}')[0]))
    nav = ''.join(f'        public static final int {g}={ids[g]};\n' for g in graphs)
    text = open(r_java).read().rstrip()
    open(r_java, 'w').write(text[:-1] + f'    public static final class navigation {{\n{nav}    }}\n}}\n')
    with open(os.path.join(out, 'R.txt'), 'a') as f:
        f.write(''.join(f'int navigation {g} {ids[g]}\n' for g in graphs))

# R of each library package, with the app's ids (as the Android build does)
app = {}
for line in open(os.path.join(out, 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    app[(typ, name)] = (kind, value)
packages = {}
for d in aars:
    rtxt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not (os.path.exists(rtxt) and os.path.exists(manifest)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    if pkg == 'glip.gg':
        continue
    entries = packages.setdefault(pkg, {})
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) < 3:
            continue
        typ, name = parts[1], parts[2].strip()
        key = (typ, name)
        if key not in app and name.endswith('_android_lStar'):
            key = (typ, name.replace('_android_lStar', '_lStar'))
        if key in app:
            entries.setdefault(typ, {})[name] = app[key]
for pkg, entries in packages.items():
    lines = [f'package {pkg};', '', 'public final class R {']
    for typ in sorted(entries):
        lines.append(f'  public static final class {typ} {{')
        for name, (kind, value) in sorted(entries[typ].items()):
            jtype = 'int[]' if kind == 'int[]' else 'int'
            lines.append(f'    public static {jtype} {name} = {value};')
        lines.append('  }')
    lines.append('}')
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')

# Robolectric reads this from the test class path
cfg = os.path.join(target, 'test-config', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
open(os.path.join(cfg, 'test_config.properties'), 'w').write(
    f"android_resource_apk={os.path.join(out, 'resources.ap_')}\n"
    f"android_merged_manifest={os.path.join(base, 'src/main/AndroidManifest.xml')}\n"
    "android_custom_package=glip.gg\n")

# the sources to compile
excluded = set()
if not all_files:
    excluded = {l.strip() for l in open(os.path.join(base, 'tools/excluded.txt')) if l.strip() and not l.startswith('#')}
src = os.path.join(target, 'src')
shutil.rmtree(src, ignore_errors=True)
os.makedirs(os.path.join(src, 'src_main_java'))
os.makedirs(os.path.join(src, 'stubs'))
for root_name in ('src/main/java', 'stubs'):
    root = os.path.join(base, root_name)
    for dirpath, _, files in os.walk(root):
        for f in files:
            if not f.endswith(('.kt', '.java')):
                continue
            rel = os.path.relpath(os.path.join(dirpath, f), base)
            if rel in excluded:
                continue
            dest = os.path.join(src, root_name.replace('/', '_'), os.path.relpath(os.path.join(dirpath, f), root))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            try:
                os.link(os.path.join(base, rel), dest)
            except OSError:
                shutil.copy(os.path.join(base, rel), dest)
