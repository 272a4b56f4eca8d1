// Run by gmavenplus at initialize: puts each AAR's classes on the class path, remaps the parcelize compiler
// plugin for the plain Kotlin compiler, then runs tools/prepare.py (aapt, R classes, sources to compile).
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.*
import org.objectweb.asm.commons.*

def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
aarRoot.mkdirs()

def unzip(File zip, File dir) {
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zf.getInputStream(e) }
        }
    }
}

def aarDirs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}-${a.baseVersion}")
    if (!new File(dir, '.unpacked').exists()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        def classes = new File(dir, 'classes.jar')
        def libs = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
        // one jar per AAR: classes.jar plus its libs/*.jar
        new ZipOutputStream(new FileOutputStream(new File(dir, 'all-classes.jar'))).withCloseable { zos ->
            def seen = [] as Set
            ([classes] + libs).findAll { it.exists() }.each { j ->
                new ZipFile(j).withCloseable { zf ->
                    zf.entries().each { e ->
                        if (e.directory || !seen.add(e.name)) return
                        zos.putNextEntry(new ZipEntry(e.name)); zos << zf.getInputStream(e); zos.closeEntry()
                    }
                }
            }
        }
        new File(dir, '.unpacked').text = ''
    }
    def h = new DefaultArtifactHandler('aar')
    h.extension = 'aar'; h.language = 'java'; h.addedToClasspath = true
    a.artifactHandler = h
    a.file = new File(dir, 'all-classes.jar')
    aarDirs << dir.absolutePath
}
new File(target, 'aars.txt').text = aarDirs.join('\n') + '\n'

// kotlin-parcelize-compiler is built for the relocated (embeddable) compiler; the Maven plugin runs the plain one.
def parcelize = new File(target, 'parcelize-compiler.jar')
if (!parcelize.exists()) {
    def ver = project.properties['kotlin.version']
    def src = new File(session.localRepository.basedir,
        "org/jetbrains/kotlin/kotlin-parcelize-compiler/${ver}/kotlin-parcelize-compiler-${ver}.jar")
    def prefixes = ['org/jetbrains/kotlin/com/intellij/': 'com/intellij/', 'org/jetbrains/kotlin/com/google/': 'com/google/',
                    'org/jetbrains/kotlin/it/unimi/': 'it/unimi/']
    def remapper = new Remapper() {
        String map(String name) {
            def p = prefixes.find { name.startsWith(it.key) }
            p ? p.value + name.substring(p.key.length()) : name
        }
    }
    new ZipOutputStream(new FileOutputStream(parcelize)).withCloseable { zos ->
        new ZipFile(src).withCloseable { zf ->
            zf.entries().each { e ->
                if (e.directory) return
                byte[] bytes = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
                    bytes = cw.toByteArray()
                }
                zos.putNextEntry(new ZipEntry(e.name)); zos.write(bytes); zos.closeEntry()
            }
        }
    }
}

def proc = ['python3', "${project.basedir}/tools/prepare.py", project.basedir.absolutePath, target.absolutePath,
            session.userProperties['all'] ?: project.properties['all']].execute()
proc.consumeProcessOutput(System.out, System.err)
if (proc.waitFor() != 0) throw new RuntimeException('tools/prepare.py failed')
project.addCompileSourceRoot(new File(target, 'src/stubs').absolutePath)
project.addCompileSourceRoot(new File(target, 'gen-r').absolutePath)
