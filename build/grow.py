#!/usr/bin/env python3
"""Rewrites build/sources.txt with every .java file under src/main/java and stubs/ that compiles together with all
that it reaches: compiles the candidates alone (the generated R beside them), drops each file that has an error,
and repeats until none has. Run `mvn generate-sources` first (it opens the AARs and makes R).
usage: python3 build/grow.py"""
import glob, os, re, subprocess, sys, tempfile
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
list_file = 'target/grow-deps.txt'
subprocess.run(['mvn', '-q', '-B', 'dependency:list', '-DoutputFile=' + list_file, '-DoutputAbsoluteArtifactFilename=true',
                '-DincludeScope=compile'], check=True)
cp = []
for line in open(list_file):
    # group:artifact:type:version:scope:path; the compiler sees compile, provided and system scopes only
    m = re.match(r'\s*([^:\s]+):([^:]+):([^:]+):(?:[^:]+:)?([^:]+):(compile|provided|system):(.+?)(\s.*)?$', line)
    if not m:
        continue
    p = m.group(6)
    if p.endswith('.aar'):  # the build puts the opened AAR's classes.jar in its place
        p = 'target/aar/%s_%s/classes.jar' % (m.group(1), m.group(2))
    if os.path.exists(p):
        cp.append(p)
fixed = glob.glob('target/generated-sources/r/**/*.java', recursive=True)
files = sorted(glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True))
empty = tempfile.mkdtemp()
while True:
    lst = os.path.join(empty, 'files.txt')
    open(lst, 'w').write('\n'.join(fixed + files))
    r = subprocess.run(['javac', '-J-Xmx6g', '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '-implicit:none', '-d', os.path.join(empty, 'out'), '-cp', os.pathsep.join(cp),
                        '-sourcepath', empty, '@' + lst], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    bad = {os.path.normpath(m) for m in re.findall(r'^(\S+\.java):\d+: error', r.stdout, re.M)}
    if r.returncode == 0 or not bad:
        break
    stray = [b for b in bad if not b.startswith(('src/main/java/', 'stubs/'))]
    if stray:
        sys.exit('errors outside src/main/java: ' + ', '.join(sorted(stray)) + '\n' + r.stdout[-3000:])
    files = [f for f in files if os.path.normpath(f) not in bad]
    print(f'{len(bad)} files dropped, {len(files)} left', file=sys.stderr)
if r.returncode != 0:
    sys.exit(r.stdout[-3000:])
head = [l for l in open('build/sources.txt') if l.startswith('#')]
with open('build/sources.txt', 'w') as f:
    f.writelines(head)
    f.writelines(p + '\n' for p in files)
print(f'{len(files)} files listed')
