#!/usr/bin/env python3
"""Reads a Maven log (argument 1) and writes the compile errors per file (as paths of this tree) to argument 2,
the files with errors to argument 3, and prints a count of files and errors per folder."""
import collections, re, sys

log, errors_out, files_out = sys.argv[1], sys.argv[2], sys.argv[3]
pat = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?(\S+?\.(?:kt|java))(?::\[?(\d+)[,:](\d+)\]?|: \((\d+), (\d+)\))?:? (.*)$')
errors = collections.defaultdict(list)
for line in open(log, errors='replace'):
    m = pat.match(line.rstrip('\n'))
    if not m:
        continue
    path = m.group(1)
    for part, root in (('/src/src_main_java/', 'src/main/java/'), ('/src/stubs/', 'stubs/')):
        if part in path:
            path = root + path.split(part, 1)[1]
            break
    else:
        continue
    e = f'{m.group(2) or m.group(4)}:{m.group(3) or m.group(5)}: {m.group(6)}'
    if e not in errors[path]:
        errors[path].append(e)
with open(errors_out, 'w') as f:
    for path in sorted(errors):
        for e in errors[path]:
            f.write(f'{path}:{e}\n')
with open(files_out, 'w') as f:
    f.write(''.join(p + '\n' for p in sorted(errors)))
folders = collections.Counter()
counts = collections.Counter()
for path, errs in errors.items():
    folder = path.rsplit('/', 1)[0]
    folders[folder] += 1
    counts[folder] += len(errs)
for folder in sorted(folders):
    print(f'{folders[folder]:5} files {counts[folder]:6} errors  {folder}')
print(f'{len(errors):5} files {sum(counts.values()):6} errors  in all')
