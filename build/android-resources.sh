#!/usr/bin/env bash
# Puts the library AARs' classes on the class path and links the app's resources with theirs (aapt v1):
# R for the app and every library package, target/resources.ap_, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
framework_res=$1
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar-unpacked $t/generated-sources/r
res_args=()
packages=(com.shuyu.gsyvideoplayer obteren.core)
unpack() { # $1: aar, $2: folder for its classes
    local dir=$t/aar-unpacked/$(basename "$1" .aar)
    if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
}
for aar in $t/aar/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aar-test/*.aar; do [ -f "$aar" ] && unpack "$aar" $t/test-classes; done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework_res" --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elrenor.teacher
PROPS
