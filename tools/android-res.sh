#!/usr/bin/env bash
# Android resource + AAR step for a plain-Maven build (run by exec-maven-plugin
# in generate-sources, after maven-dependency-plugin copied the AARs).
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# 1. unzips each AAR (target/aar/{main,test}/*.aar) and its classes.jar (+ libs/*.jar)
#    into target/classes (compile-scope AARs) or target/test-classes (test-only AARs);
# 2. links app res + every AAR's res with Debian's aapt against framework-res.apk,
#    writing R.java for the app and for each library package (--extra-packages)
#    and the linked resources to target/robolectric/resources.ap_;
# 3. writes com/android/tools/test_config.properties so Robolectric loads that .ap_.
set -euo pipefail

BASE=$(cd "$1" && pwd)
TARGET=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"

# Debian's aapt + framework-res.apk (API 29); as root, install them when missing.
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null && [ "${ANDROID_RES_NO_APT:-}" != 1 ]; then
    echo "android-res.sh: installing aapt android-framework-res with apt-get" >&2
    apt-get update -qq >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >&2
  fi
  if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
    echo "android-res.sh: needs Debian's aapt and framework-res.apk:" >&2
    echo "  apt-get update && apt-get install -y aapt android-framework-res" >&2
    exit 1
  fi
fi
command -v unzip >/dev/null || { echo "android-res.sh: needs unzip (apt-get install -y unzip)" >&2; exit 1; }

manifest_package() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }

# --- 1. explode AARs -------------------------------------------------------
explode() { # $1 = folder of .aar files, $2 = class output folder
  local aar d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode "$TARGET/aar/main" "$TARGET/classes"
explode "$TARGET/aar/test" "$TARGET/test-classes"

# --- 2. aapt ---------------------------------------------------------------
# Order of -S: app first (it wins), then libraries (aapt: first match wins,
# later folders are overlays -> --auto-add-overlay).
RES_ARGS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")
PKGS=()
# (support 28.0.0: the few resources that two AARs both define are identical,
# so the order among the libraries does not matter; name order is used.)
for aar in "$TARGET"/aar/main/*.aar; do
  d="${aar%.aar}"
  [ -d "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # a library whose R.txt is not empty has code that reads <its package>.R
  if [ -s "$d/R.txt" ]; then PKGS+=("$(manifest_package "$d/AndroidManifest.xml")"); fi
done
EXTRA=$(printf '%s\n' ${PKGS[@]+"${PKGS[@]}"} | sed '/^$/d' | sort -u | paste -sd: -)

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN" && mkdir -p "$GEN" "$TARGET/robolectric"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" ${ASSETS[@]+"${ASSETS[@]}"} \
  -J "$GEN" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$TARGET/robolectric/resources.ap_"

# --- 3. tell Robolectric where the linked resources are -------------------
CFG="$TARGET/test-classes/com/android/tools"
mkdir -p "$CFG"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$TARGET/robolectric/resources.ap_"
  echo "android_custom_package=$(manifest_package "$MANIFEST")"
} > "$CFG/test_config.properties"
