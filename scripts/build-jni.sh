#!/usr/bin/env bash
# Compiles the native stand-ins in stubs/jni (one .c per library the app loads) into
# target/jni/lib<name>.so for the JVM that runs Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/jni
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
shopt -s nullglob
for c in stubs/jni/*.c; do
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "target/jni/lib$(basename "$c" .c).so" "$c"
done
