// Runs in generate-sources (gmavenplus, bound to the project):
// 1. opens each AAR: its classes.jar goes on the class path in place of the .aar, its res/ goes to aapt;
// 2. runs Debian's aapt: R.java for the app and for each library with resources, and the resource package
//    (target/resources.ap_) that Robolectric reads in its default binary mode;
// 3. lays out the files listed in build/sources.txt (from src/main/java and stubs/) as the one source root, so the
//    build compiles the list.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, 'aar')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    def dir = new File(aarDir, "${artifact.groupId}_${artifact.artifactId}")
    def stamp = new File(dir, '.version')
    if (!stamp.exists() || stamp.text != artifact.version) {
        ant.delete(dir: dir, quiet: true)
        ant.unzip(src: artifact.file, dest: dir)
        // Debian's aapt is Android 10's: it reads ids as <item type="id"/>, knows no android:lStar (API 31) and takes
        // a format on an android: attribute for a second definition of it.
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                f.text = f.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                               .replace('<attr name="android:lStar"/>', '')
                               .replaceAll(/<attr format="[^"]*" name="android:/, '<attr name="android:')
            }
        }
        stamp.text = artifact.version
    }
    def jar = new File(dir, 'classes.jar')
    if (jar.exists()) {
        artifact.file = jar
        artifact.artifactHandler = jarHandler
    }
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        resDirs << res
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

def rDir = new File(target, 'generated-sources/r')
ant.delete(dir: rDir, quiet: true)
rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', rDir.path, '-F', apk.path]
if (packages) cmd += ['--extra-packages', packages.unique().join(':')]
def appRes = new File(base, 'src/main/res')
([appRes] + resDirs).findAll { it.isDirectory() }.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + err)
// core's own lStar attribute stands in for the android:lStar that this aapt lacks.
rDir.eachFileRecurse { f ->
    if (f.name == 'R.java' && f.text.contains(' ColorStateListItem_lStar = ')) {
        f.text = f.text.replaceFirst(/(public static (final )?int ColorStateListItem_lStar = (\d+);)/,
                '$1\n        public static $2int ColorStateListItem_android_lStar = $3;')
    }
}

// Robolectric finds the resource package through this file on the test class path.
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_merged_resources=${appRes.path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=browser.web.file.ora
"""

def listed = new File(target, 'listed-src')
ant.delete(dir: listed, quiet: true)
new File(base, 'build/sources.txt').eachLine { line ->
    def path = line.trim()
    if (!path || path.startsWith('#')) return
    def out = new File(listed, path.replaceFirst('^(src/main/java|stubs)/', ''))
    out.parentFile.mkdirs()
    java.nio.file.Files.copy(new File(base, path).toPath(), out.toPath())
}
listed.mkdirs()
project.compileSourceRoots.clear()
[listed, rDir].each { project.addCompileSourceRoot(it.path) }
