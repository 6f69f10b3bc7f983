#!/bin/sh
# Builds the native meeting engine's stand-ins (libbytemeet.so, libnice4android.so) with the
# machine's C compiler. Run by Maven: build.sh <java.home> <output directory>
set -e
JAVA_HOME_DIR=$1
OUT=$2
SRC=$(dirname "$0")
CC=${CC:-cc}
mkdir -p "$OUT"
for lib in bytemeet nice4android; do
    $CC -shared -fPIC -O2 -Wall -pthread -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" \
        -o "$OUT/lib$lib.so" "$SRC/$lib.c"
done
