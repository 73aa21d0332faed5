#!/usr/bin/env python3
"""Rewrites build/sources.txt with every .java and .kt file under src/main/java and stubs/ that compiles together
with all that it reaches: compiles the candidates alone (the generated R beside them), drops each file that has an
error, and repeats until none has; Kotlin first through the build's own step (every Java file beside it), then
Java with the Kotlin classes, then each again against the other until the list holds still. Run
`mvn generate-sources` first (it opens the AARs and makes R).
usage: python3 build/grow.py"""
import glob, os, re, shutil, subprocess, sys, tempfile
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
all_java = sorted(glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True))
all_kt = sorted(glob.glob('src/main/java/**/*.kt', recursive=True) + glob.glob('stubs/**/*.kt', recursive=True))
head = [l for l in open('build/sources.txt') if l.startswith('#')]
work = tempfile.mkdtemp()

def write_list(files):
    with open('build/sources.txt', 'w') as f:
        f.writelines(head)
        f.writelines(p + '\n' for p in sorted(files))

def java_fixpoint(files, kotlin_out):
    while True:
        files = [f for f in files if os.path.exists(f)]
        lst = os.path.join(work, 'files.txt')
        open(lst, 'w').write('\n'.join(fixed + files))
        r = subprocess.run(['javac', '-J-Xmx6g', '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                            '-implicit:none', '-d', os.path.join(work, 'out'), '-cp', os.pathsep.join(cp + kotlin_out),
                            '-sourcepath', work, '@' + lst], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        bad = {os.path.normpath(m) for m in re.findall(r'^(\S+\.java):\d+: error', r.stdout, re.M)}
        bad |= {os.path.normpath(m) for m in re.findall(r'^error: file not found: (\S+)', r.stdout, re.M)}
        if r.returncode == 0:
            return files
        stray = [b for b in bad if not b.startswith(('src/main/java/', 'stubs/'))]
        if stray or not bad:
            sys.exit('errors outside src/main/java: ' + ', '.join(sorted(stray)) + '\n' + r.stdout[-3000:])
        files = [f for f in files if os.path.normpath(f) not in bad]
        print(f'java: {len(bad)} files dropped, {len(files)} left', file=sys.stderr)

def kotlin_fixpoint(kts, javas):
    """Compiles the .kt candidates with the build's own Kotlin step (the listed Java beside them)."""
    while kts:
        write_list(javas + kts)
        shutil.rmtree('target/classes', ignore_errors=True)  # Kotlin's output only, no stale Java classes
        r = subprocess.run(['mvn', '-q', '-B', 'process-sources'], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        bad = {root + m for m in re.findall(r'listed-src/(\S+?\.kt)', r.stdout) for root in ('src/main/java/', 'stubs/')
               if os.path.exists(root + m) and re.search(r'^(e: |\[ERROR\] ).*listed-src/' + re.escape(m), r.stdout, re.M)}
        if r.returncode == 0:
            return kts
        if not bad:
            sys.exit('the Kotlin step failed:\n' + r.stdout[-3000:])
        kts = [k for k in kts if k not in bad]
        print(f'kotlin: {len(bad)} files dropped, {len(kts)} left', file=sys.stderr)
    return kts

# Kotlin first, with every Java file as a declaration source (kotlinc reads their signatures only), then each side
# against the other until neither drops a file.
kts = kotlin_fixpoint(all_kt, [j for j in all_java if j[:-5] + '.kt' not in all_kt])
javas = java_fixpoint(all_java, ['target/classes'])
while kts:
    new_kts = kotlin_fixpoint(kts, javas)
    if new_kts == kts:
        break
    kts = new_kts
    javas = java_fixpoint(javas, ['target/classes'])
if not kts:
    javas = java_fixpoint(javas, [])
write_list(javas + (kts or []))
print(f'{len(javas)} java and {len(kts or [])} kotlin files listed')
