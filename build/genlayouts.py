#!/usr/bin/env python3
"""Writes a plain layout for each R.layout that the code uses and src/main/res lacks: the views that the files
inflating it look up (findViewById), of the classes they cast them to. Re-runnable: it only adds."""
import glob, os, re, collections
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
RES = 'src/main/res/layout'
os.makedirs(RES, exist_ok=True)
src = {p: open(p, errors='replace').read() for p in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('src/main/java/**/*.kt', recursive=True)}
existing = {os.path.splitext(f)[0] for f in os.listdir(RES)}
WIDGETS = {'View': 'View', 'ViewGroup': 'FrameLayout', 'ViewStub': 'ViewStub', 'SurfaceView': 'SurfaceView', 'TextureView': 'TextureView',
           'WebView': 'WebView'}
ANDROID_WIDGET = set('TextView ImageView Button ImageButton EditText CheckBox RadioButton RadioGroup Switch ProgressBar SeekBar LinearLayout FrameLayout RelativeLayout ScrollView HorizontalScrollView ListView GridView Spinner ToggleButton CheckedTextView TableLayout TableRow Space VideoView RatingBar AutoCompleteTextView ViewFlipper ViewAnimator TextSwitcher ImageSwitcher ExpandableListView GridLayout'.split())
BY_PREFIX = [('tv_', 'TextView'), ('txt_', 'TextView'), ('iv_', 'ImageView'), ('img_', 'ImageView'), ('btn_', 'Button'),
             ('et_', 'EditText'), ('rv_', 'androidx.recyclerview.widget.RecyclerView'), ('pb_', 'ProgressBar'),
             ('cb_', 'CheckBox'), ('ll_', 'LinearLayout'), ('fl_', 'FrameLayout'), ('rl_', 'RelativeLayout'),
             ('sv_', 'ScrollView'), ('vp_', 'androidx.viewpager2.widget.ViewPager2')]

def resolve(t, text, path):
    t = t.split('<')[0].strip()
    if '.' in t and t[0].islower(): return t
    if t in WIDGETS: return WIDGETS[t]
    m = re.search(r'^import\s+([\w.]+\.%s)\s*;?\s*$' % re.escape(t.split('.')[0]), text, re.M)
    if m: return m.group(1) + t[len(t.split('.')[0]):].replace('.', '$') if '.' in t else m.group(1)
    if t in ANDROID_WIDGET: return t
    pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
    cand = os.path.join('src/main/java', pkg.group(1).replace('.', '/'), t + '.java') if pkg else ''
    if pkg and (os.path.exists(cand) or os.path.exists(cand[:-5] + '.kt')): return pkg.group(1) + '.' + t
    return None

def field_type(text, name):
    m = re.search(r'(?:private|public|protected|final|static|\s)\s*([A-Z][\w.<>]*)\s+%s\s*[;=]' % re.escape(name), text)
    if m: return m.group(1)
    m = re.search(r'(?:var|val)\s+%s\s*:\s*([A-Z][\w.]*)' % re.escape(name), text)
    return m.group(1) if m else None

def lookups(text, path):
    out = collections.OrderedDict()
    for m in re.finditer(r'findViewById(?:<([\w.]+)>)?\(\s*R\.id\.(\w+)\s*\)', text):
        i, t = m.group(2), m.group(1)
        pre = text[max(0, m.start() - 160):m.start()]
        if not t:
            c = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:[\w.()]*\.)?$', pre)
            if c: t = c.group(1)
        if not t:
            c = re.search(r'([A-Z][\w.]*)(?:<[^>]*>)?\s+\w+\s*=\s*(?:[\w.()]*\.)?$', pre)
            if c and c.group(1) not in ('View', 'R'): t = c.group(1)
        if not t:
            c = re.search(r'(?:this\.)?(\w+)\s*=\s*(?:\([^)]*\)\s*)?(?:[\w.()]*\.)?$', pre)
            if c: t = field_type(text, c.group(1))
        fq = resolve(t, text, path) if t else None
        if fq and re.fullmatch(r'[A-Z][A-Z0-9_]+', re.split(r'[.$]', fq)[-1]): fq = None
        if not fq:
            fq = next((w for p, w in BY_PREFIX if i.startswith(p)), 'View')
        if i not in out or out[i] == 'View': out[i] = fq
    return out

def human(n):
    s = re.sub(r'^(btn_|bt_|tv_)', '', n).replace('_', ' ')
    return s[:1].upper() + s[1:]

users = collections.defaultdict(list)
for p, t in src.items():
    for n in set(re.findall(r'R\.layout\.(\w+)', t)):
        users[n].append(p)
made = 0
for name in sorted(users):
    if name in existing: continue
    views = collections.OrderedDict(); root = 'LinearLayout'
    for p in users[name]:
        t = src[p]
        m = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*inflate\(\s*(?:[\w.()]+,\s*)?R\.layout\.%s\b' % name, t)
        if m:
            r = resolve(m.group(1), t, p)
            if r and r != 'View': root = r
        for i, ty in lookups(t, p).items():
            if i not in views or views[i] == 'View': views[i] = ty
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<%s xmlns:android="http://schemas.android.com/apk/res/android"' % root,
             '    android:layout_width="match_parent"',
             '    android:layout_height="wrap_content"']
    if root == 'LinearLayout': lines.append('    android:orientation="vertical"')
    if not views or root in ANDROID_WIDGET - {'LinearLayout', 'FrameLayout', 'RelativeLayout', 'ScrollView', 'HorizontalScrollView', 'RadioGroup', 'TableLayout', 'TableRow', 'GridLayout'} or root.endswith(('TextView', 'ImageView', 'Button')):
        lines[-1] += '/>'
    else:
        lines[-1] += '>'
        for i, ty in views.items():
            extra = ''
            if ty.split('.')[-1] in ('Button', 'MaterialButton', 'AppCompatButton'):
                extra = '\n        android:text="%s"' % human(i)
            tag = ty.replace('android.widget.', '').replace('android.view.', '').replace('android.webkit.', '')
            if '$' in tag: tag, extra = 'view', '\n        class="%s"' % ty + extra
            # A plain View measured with wrap_content takes all the room left: it gets a fixed height.
            height = '48dp' if tag == 'View' else 'wrap_content'
            lines.append('\n    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        android:layout_height="%s"%s/>' % (tag, i, height, extra))
        lines.append('</%s>' % root)
    open(os.path.join(RES, name + '.xml'), 'w').write('\n'.join(lines) + '\n')
    made += 1
print(made, 'layouts written')
