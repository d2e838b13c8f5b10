#!/usr/bin/env bash
# Compiles Kotlin with the embeddable Kotlin compiler (the Java sources beside it for reference) and the
# served kotlin-android-extensions plug-in, which turns the kotlinx.android.synthetic view accessors into
# findViewById calls against src/main/res/layout; then the Java sources with javac.
# Usage: kotlinc.sh main|test  (OUT=dir puts the classes elsewhere, for a check beside a running build)
set -euo pipefail
cd "$(dirname "$0")/.."
scope=$1
# test-parameter-injector (Robolectric's) carries Kotlin metadata that this compiler cannot read; tests don't use it
jars() { tr ':' '\n' < "target/classpath-$1.txt" | grep -v -e '\.aar$' -e test-parameter-injector | paste -sd: -; }
compiler=$(ls target/kotlinc/*.jar | grep -v android-extensions | paste -sd: -)
kotlin=(-jvm-target 11 -language-version 1.6 -api-version 1.6 -no-stdlib -no-reflect -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -nowarn)
if [ "$scope" = main ]; then
  out=${OUT:-target/classes}
  cp="target/aar-classes:$(jars main)"
  sources=(src/main/java stubs/java target/generated-sources/r)
  kotlin+=(-Xplugin="$(ls target/kotlinc/kotlin-android-extensions-*.jar)"
           -P plugin:org.jetbrains.kotlin.android:package=com.velvavan.ysc
           -P "plugin:org.jetbrains.kotlin.android:variant=main;src/main/res/layout")
else
  out=${OUT:-target/test-classes}
  cp="target/classes:target/aar-classes:$(jars test)"
  sources=(src/test/java)
  [ -d src/test/java ] || exit 0
fi
mkdir -p "$out"
java -Xmx3g -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "${kotlin[@]}" \
  -classpath "$cp" -d "$out" "${sources[@]}"
find "${sources[@]}" -name '*.java' > "$out.javac-files"
if [ -s "$out.javac-files" ]; then
  javac -nowarn -encoding UTF-8 --release 11 -proc:none -cp "$out:$cp" -d "$out" "@$out.javac-files"
fi
