#!/usr/bin/env bash
# Unpacks the support-library AARs, puts their classes on the build's class path (target/classes),
# runs Debian's aapt to make R and the resource package, and writes Robolectric's test_config.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/aar-unpacked" "$gen" "$target/generated-test-resources/com/android/tools"
res_args=()
packages=(telvonix.net.zglpda)
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    dir="$target/aar-unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
        for jar in "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
extra="$(IFS=:; echo "${packages[*]}")"
# The assets aapt packs: src/main/assets with the webjar's echarts.min.js in echart/.
assets="$target/assets"
rm -rf "$assets" && mkdir -p "$assets/echart"
cp -r "$base/src/main/assets/." "$assets"
unzip -qjo "$target"/webjars/echarts-*.jar 'META-INF/resources/webjars/echarts/*/dist/echarts.min.js' -d "$assets/echart"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$assets" --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=net.telvonix.jsgxdc
PROPS
