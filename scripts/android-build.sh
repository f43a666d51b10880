#!/usr/bin/env bash
# Unpacks the AARs onto the class path and links the app's resources with aapt (called by the pom).
# main: target/aars -> target/classes, res -> target/generated-sources/r + target/resources.ap_
# test: target/test-aars -> target/test-classes, Robolectric's test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."
T="$PWD/target"

unpack() {  # $1 aar folder, $2 classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d="$T/aar/$(basename "$aar" .aar)"
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$aar" -d "$d"
            # aapt v1 rejects <id name=".."/>
            find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
        fi
        mkdir -p "$2"
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -x "META-INF/*" -d "$2" 2>/dev/null || [ $? = 11 ]; fi
        done
    done
}

if [ "$1" = main ]; then
    unpack "$T/aars" "$T/classes"
    args=(-S src/main/res) pkgs=()
    for d in "$T"/aar/*/; do
        [ -f "$T/aars/$(basename "$d").aar" ] || continue
        if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        if [ -n "$p" ] && [ -d "$d/res" ]; then pkgs+=("$p"); fi
    done
    mkdir -p "$T/generated-sources/r" src/main/assets
    extra=$(IFS=:; echo "${pkgs[*]}")
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -A src/main/assets \
        -I "$2" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
    # The app keeps its own Manifest.java with the same permission constant.
    rm -f "$T/generated-sources/r/com/cyvebex/wedate/Manifest.java"
else
    unpack "$T/test-aars" "$T/test-classes"
    mkdir -p "$T/test-classes/com/android/tools"
    cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.cyvebex.wedate
PROPS
fi
