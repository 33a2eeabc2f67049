#!/usr/bin/env bash
# Turns the AARs that Maven resolved (listed in target/aars.txt by dependency:build-classpath)
# into what javac and Robolectric need; run by exec-maven-plugin in generate-sources.
#   - classes.jar (and libs/*.jar) of every AAR  -> unzipped into target/classes
#   - res/ of every AAR + src/main/res           -> aapt -> target/android/resources.ap_
#                                                   + R.java for the app and each AAR package
#   - test_config.properties for Robolectric     -> target/test-classes/com/android/tools/
# Usage: android-prepare.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1
out=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

manifest=$base/src/main/AndroidManifest.xml
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
exploded=$out/aar-exploded
gen=$out/generated-sources/r
apkdir=$out/android
# target/classes is rebuilt from scratch (javac runs after this script): no classes of an
# AAR version used before survive a version change
rm -rf "$exploded" "$gen" "$apkdir" "$out/classes"
mkdir -p "$exploded" "$gen" "$apkdir" "$out/classes" "$out/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")   # first -S wins over the later ones
extra_pkgs=()
n=0
IFS=: read -r -a aars < "$out/aars.txt" || true   # no final newline: read says EOF
for aar in "${aars[@]}"; do
  n=$((n + 1))
  dir=$exploded/$n-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out/classes"; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 rejects two forms that AARs built with aapt2 use in values*/*.xml:
    #   <id name="x"/>  ("Found tag id where item is expected")   -> <item type="id" name="x"/>
    #   <attr format="f" name="android:x"/> in a declare-styleable
    #   ("Attribute android:x has already been defined")          -> <attr name="android:x"/>
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$dir/res")
  fi
  # A library whose R.txt is not empty uses its own R class: have aapt write one for its package.
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ "$pkg" != "$app_pkg" ]; then extra_pkgs+=("$pkg"); fi
  fi
done
extra=$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd: -)

asset_args=()
if [ -d "$base/src/main/assets" ]; then asset_args=(-A "$base/src/main/assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" -F "$apkdir/resources.ap_"
cp "$manifest" "$apkdir/AndroidManifest.xml"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$apkdir/AndroidManifest.xml
android_resource_apk=$apkdir/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-prepare: ${#aars[@]} AARs; R classes for $app_pkg${extra:+:$extra}"
