#!/usr/bin/env bash
# Takes the given source paths (relative to src/main/java, globs allowed) off pom.xml's list of excluded files.
cd "$(dirname "$0")/.."
for pat in "$@"; do
    python3 - "$pat" <<'PY'
import re, sys, fnmatch
pat = sys.argv[1]
p = open('pom.xml').read()
out = []
for line in p.split('\n'):
    m = re.match(r'\s*<exclude name="([^"]+)"/>$', line)
    if m and fnmatch.fnmatch(m.group(1), pat):
        continue
    out.append(line)
open('pom.xml', 'w').write('\n'.join(out))
PY
done
