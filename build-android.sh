#!/bin/bash
# Android part of the Maven build (called by exec-maven-plugin in generate-sources).
#   $1 = project basedir, $2 = build dir (target), $3 = framework-res.apk for aapt -I
# Inputs : target/aar/main/*.aar  (compile/runtime-scope AARs, copied by maven-dependency-plugin)
#          target/aar/all/*.aar   (all AARs incl. test scope, e.g. androidx.test:monitor)
# Outputs: target/classes/...            classes.jar (+ libs/*.jar) of main AARs, unzipped
#          target/test-classes/...       classes.jar of test-only AARs, unzipped
#          target/generated-sources/r/   R.java for app, extra packages, AAR packages
#          target/resources.ap_          compiled manifest + resources.arsc + res + assets
#          target/test-classes/com/android/tools/test_config.properties (Robolectric)
set -euo pipefail

BASE=$1
TARGET=$2
FRAMEWORK_RES=$3

# R packages that share the app's res/ folder (besides the manifest package)
EXTRA_PACKAGES="com.jaltevio.library.common com.obvovan.library_umeng_analytics com.jaltevio.promotion"

MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
EXPLODED=$TARGET/aar/exploded
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes

command -v aapt >/dev/null || { echo "aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found (apt-get install unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$TARGET/tmp"   # java.io.tmpdir of the test JVM (surefire argLine)

# up to date? (nothing under the inputs newer than the stamp, outputs present) -> skip, so an
# unchanged R.java does not make maven-compiler recompile the whole module on every run
STAMP=$TARGET/aar/.done
CONFIG=$TEST_CLASSES/com/android/tools/test_config.properties
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -f "$CONFIG" ] && [ -d "$CLASSES/android/support" ] \
   && [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" "$TARGET/aar/all" "$0" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "build-android: up to date"
  exit 0
fi
rm -f "$STAMP"

mkdir -p "$EXPLODED" "$GEN" "$CLASSES" "$TEST_CLASSES"

res_args=(-S "$RES")
pkgs=($EXTRA_PACKAGES)

for aar in "$TARGET"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  # main-scope AAR -> target/classes (compile + test class path); test-only -> target/test-classes
  if [ -f "$TARGET/aar/main/$name.aar" ]; then dest=$CLASSES; else dest=$TEST_CLASSES; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # exit 11 = "excluded filename not matched" (jar without META-INF): fine
    unzip -q -o "$jar" -x 'META-INF/*' -d "$dest" 2> >(grep -v 'excluded filename not matched' >&2) || [ $? -eq 11 ]
  done
  [ "$dest" = "$CLASSES" ] || continue
  # resources: every main AAR with a non-empty res/ joins the single aapt run; an R class is
  # generated for its package if it has res or a non-empty R.txt (its classes may use its R)
  has_res=false
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    has_res=true
    res_args+=(-S "$dir/res")
  fi
  if $has_res || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"
# -0: keep audio stored (uncompressed) so AssetManager.openFd() works (.ogg/.mp3/.wav are in
# aapt's default no-compress list anyway; a compressed asset gives FileNotFoundException
# "This file can not be opened as a file descriptor; it is probably compressed")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -0 ogg -0 mp3 -0 wav \
  -F "$APK"

mkdir -p "$(dirname "$CONFIG")"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF
touch "$STAMP"
echo "build-android: R for $app_pkg:$extra; resources -> $APK"
