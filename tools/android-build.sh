#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run from pom.xml before compiling:
# - unpacks each AAR's classes (and libs) into target/classes, the test-only AARs into
#   target/test-classes;
# - compiles the AARs' and the app's resources with Debian's aapt2 and links them against
#   Debian's framework-res.apk, writing R for the app and for every library package;
# - writes the test config that tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
out=target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/aar" "$out/aapt" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/aapt" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

packages=(com.solbevik.gethelpnow)
overlays=()

# unpack LIST CLASSES_DIR: each AAR of the class-path LIST goes to CLASSES_DIR and, with its
# resources, into the link below.
unpack() {
    local aar name dir jar
    for aar in $(tr ':' ' ' < "$1"); do
        name=$(basename "$aar" .aar)
        dir="$out/aar/$name"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
        rm -f "$2/module-info.class"
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$out/aapt/$name.zip"
            overlays+=(-R "$out/aapt/$name.zip")
        fi
    done
}
unpack "$out/aars.txt" "$out/classes"
unpack "$out/test-aars.txt" "$out/test-classes"

# The app's own resources come last, so they win over the libraries'.
aapt2 compile --dir src/main/res -o "$out/aapt/app.zip"
overlays+=(-R "$out/aapt/app.zip")

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.solbevik.gethelpnowmain$' | sort -u | paste -sd: -)
aapt2 link --manifest src/main/AndroidManifest.xml -I "$framework" --auto-add-overlay "${overlays[@]}" \
    --java "$out/generated-sources/r" --extra-packages "$extra" -A src/main/assets -o "$out/resources.apk"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$out/resources.apk
android_custom_package=com.solbevik.gethelpnowmain
EOF
