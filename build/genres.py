#!/usr/bin/env python3
"""Writes the plainest resources for every R.<type>.<name> that the code uses and src/main/res lacks (libraries'
names skipped). Layouts are not written here. Re-runnable: it only adds."""
import glob, os, re, zlib, struct, hashlib, colorsys, collections
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
RES = 'src/main/res'
src = {}
for p in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('src/main/java/**/*.kt', recursive=True):
    src[p] = open(p, encoding='utf-8', errors='replace').read()
used = collections.defaultdict(set)
for t in src.values():
    for ty, n in re.findall(r'\bR\.([a-z]+)\.([A-Za-z0-9_]+)', t):
        used[ty].add(n)
# names already defined in our res
defined = collections.defaultdict(set)
for f in glob.glob(RES + '/**/*', recursive=True):
    if os.path.isdir(f): continue
    d = os.path.basename(os.path.dirname(f)); base = d.split('-')[0]
    if base == 'values':
        x = open(f).read()
        for tag, n in re.findall(r'<(string|color|dimen|integer|bool|plurals|string-array|integer-array|array|style|attr|item type="id"|declare-styleable)[^>]*?name="([^"]+)"', x):
            ty = {'string-array': 'array', 'integer-array': 'array', 'item type="id"': 'id'}.get(tag, tag)
            defined[ty].add(n.replace('.', '_'))
        for n in re.findall(r'<item[^>]*type="id"[^>]*name="([^"]+)"', x) + re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="id"', x):
            defined['id'].add(n)
    else:
        defined[base].add(os.path.splitext(os.path.basename(f))[0].split('.')[0])
        if f.endswith('.xml'):
            for n in re.findall(r'@\+id/([A-Za-z0-9_]+)', open(f).read()):
                defined['id'].add(n)
# names the libraries define (from their R)
lib = collections.defaultdict(set)
for f in glob.glob('target/aar/*/R.txt'):
    for l in open(f):
        parts = l.split()
        if len(parts) >= 3: lib[parts[1]].add(parts[2])

def need(ty):
    return sorted(n for n in used[ty] if n not in defined[ty] and n not in lib[ty])

PREFIX = re.compile(r'^(th_|alerts_title_|alerts_msg_|alerts_comment_|dialog_title_|dialog_msg_|title_|desc_|msg_|text_|txt_|btn_|toast_|hint_|tip_|label_|tv_)')
def human(n):
    s = PREFIX.sub('', n) or n
    s = s.replace('_', ' ').strip()
    return (s[:1].upper() + s[1:]) if s else n

def argcount(ty, n):
    best = 0
    for t in src.values():
        for m in re.finditer(r'\bR\.%s\.%s\b' % (ty, n), t):
            pre = t[max(0, m.start() - 40):m.start()]
            if not re.search(r'(getString|getQuantityString|getText|format)\s*\(\s*$', pre):
                continue
            i, depth, commas = m.end(), 0, 0
            while i < len(t):
                c = t[i]
                if c in '([{': depth += 1
                elif c in ')]}':
                    if depth == 0: break
                    depth -= 1
                elif c == ',' and depth == 0: commas += 1
                elif c == ';': break
                i += 1
            best = max(best, commas)
    return best

def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')

def write_values(fname, body):
    if not body: return
    path = os.path.join(RES, 'values', fname)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path):
        old = open(path).read().rstrip()
        assert old.endswith('</resources>')
        text = old[:-len('</resources>')] + ''.join(body) + '</resources>\n'
    else:
        text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(body) + '</resources>\n'
    open(path, 'w').write(text)

# ids
write_values('ids.xml', ['    <item type="id" name="%s"/>\n' % n for n in need('id')])
# strings
body = []
for n in need('string'):
    k = argcount('string', n)
    text = esc(human(n)) + ''.join((' %%%d$s' % (i + 1)) for i in range(k))
    body.append('    <string name="%s">%s</string>\n' % (n, text))
write_values('strings.xml', body)
# plurals: the quantity itself comes first among the format arguments
body = []
for n in need('plurals'):
    k = max(argcount('plurals', n) - 1, 1)
    text = esc(human(n)) + ''.join((' %%%d$s' % (i + 1)) for i in range(k))
    body.append('    <plurals name="%s">\n        <item quantity="one">%s</item>\n        <item quantity="other">%s</item>\n    </plurals>\n' % (n, text, text))
write_values('plurals.xml', body)

NAMED = [('transparent', '#00000000'), ('white', '#FFFFFFFF'), ('black', '#FF000000'), ('red', '#FFE53935'),
         ('green', '#FF43A047'), ('blue', '#FF1E88E5'), ('orange', '#FFFB8C00'), ('yellow', '#FFFDD835'),
         ('purple', '#FF8E24AA'), ('gray', '#FF9E9E9E'), ('grey', '#FF9E9E9E'), ('text', '#FF333333'),
         ('title', '#FF222222'), ('bg', '#FFF5F5F5'), ('background', '#FFF5F5F5'), ('divider', '#FFE0E0E0'),
         ('primary', '#FF1E88E5'), ('accent', '#FFFF7043'), ('secondary', '#FF757575')]
def hue_rgb(n, light):
    h = int(hashlib.md5(n.encode()).hexdigest()[:6], 16) / 0xFFFFFF
    r, g, b = colorsys.hsv_to_rgb(h, 0.25 if light else 0.65, 0.97 if light else 0.78)
    return int(r * 255), int(g * 255), int(b * 255)
def color_of(n):
    for w, c in NAMED:
        if re.search(r'(^|_)%s(_|$|\d)' % w, n): return c
    r, g, b = hue_rgb(n, False)
    return '#FF%02X%02X%02X' % (r, g, b)
write_values('colors.xml', ['    <color name="%s">%s</color>\n' % (n, color_of(n)) for n in need('color')])

DIMENS = {'floating_window_button_size_large': '64dp', 'floating_window_button_size_medium': '52dp',
          'floating_window_button_size_small': '40dp', 'th_bottom_sheet_dialog_max_width': '560dp',
          'th_bottom_sheet_dialog_top_margin': '56dp', 'th_dialog_content_padding_horizontal': '24dp',
          'th_dialog_content_padding_vertical': '16dp', 'th_list_item_divider_height': '1dp',
          'th_list_item_divider_margin_after_icon': '56dp', 'th_list_item_margin_horizontal': '16dp',
          'th_menu_toast_offset_x': '8dp', 'th_menu_toast_offset_y': '8dp'}
write_values('dimens.xml', ['    <dimen name="%s">%s</dimen>\n' % (n, DIMENS.get(n, '16dp')) for n in need('dimen')])
INTS = {'duration_resize_feature_icon_bigger': 300, 'file_span_count_items': 4,
        'grid_span_count_web_browser_shortcuts': 5, 'icon_span_count_items': 4}
write_values('integers.xml', ['    <integer name="%s">%d</integer>\n' % (n, INTS.get(n, 1)) for n in need('integer')])
BOOLS = {'ads_flash_enabled_default_value': 'false', 'is_tablet': 'false', 'th_list_item_divider_after_icon': 'true'}
write_values('bools.xml', ['    <bool name="%s">%s</bool>\n' % (n, BOOLS.get(n, 'false')) for n in need('bool')])

# drawables and mipmaps: one solid square each, a colour from the name (backgrounds light, the rest mid)
def png(path, rgb, size=48):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(data)
for n in need('drawable'):
    png(os.path.join(RES, 'drawable-nodpi', n + '.png'), hue_rgb(n, n.startswith(('bg_', 'shape_', 'selector_'))))
for n in need('mipmap'):
    png(os.path.join(RES, 'mipmap-nodpi', n + '.png'), hue_rgb(n, False), 96)

# animations
def anim(n):
    if 'fade' in n:
        a, b = ('1.0', '0.0') if n.endswith('out') else ('0.0', '1.0')
        return '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromAlpha="%s" android:toAlpha="%s"/>\n' % (a, b)
    if 'rotate' in n:
        return '<rotate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="1000" android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" android:pivotY="50%" android:repeatCount="infinite"/>\n'
    if 'scale' in n or 'bigger' in n:
        a, b = ('1.2', '1.0') if 'back' in n else (('1.0', '1.2') if 'bigger' in n else ('0.0', '1.0'))
        return '<scale xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromXScale="%s" android:toXScale="%s" android:fromYScale="%s" android:toYScale="%s" android:pivotX="50%%" android:pivotY="50%%"/>\n' % (a, b, a, b)
    if 'shake' in n:
        return '<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="60" android:fromXDelta="-10" android:toXDelta="10" android:repeatCount="5" android:repeatMode="reverse"/>\n'
    x0 = x1 = y0 = y1 = '0%'
    if 'left' in n: x0 = '100%'
    elif 'right' in n: x1 = '100%'
    elif 'down' in n: y1 = '100%'
    elif n.endswith('out'): y1 = '100%'
    else: y0 = '100%'
    return '<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromXDelta="%s" android:toXDelta="%s" android:fromYDelta="%s" android:toYDelta="%s"/>\n' % (x0, x1, y0, y1)
for n in need('anim'):
    p = os.path.join(RES, 'anim', n + '.xml'); os.makedirs(os.path.dirname(p), exist_ok=True)
    open(p, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + anim(n))
print({t: len(need(t)) for t in used})
