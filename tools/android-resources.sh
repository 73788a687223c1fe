#!/usr/bin/env bash
# Puts each AAR's classes on the class path and compiles the app's res/ with the AARs' res/ by
# Debian's aapt: R for com.xc.mall, app.ui and every library package, and target/resources.ap_
# for Robolectric.  Called by the build (pom.xml) with the build folder and framework-res.apk.
set -euo pipefail
target="$1"
framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"

explode() { # $1 folder of AARs, $2 class folder, $3 what not to unzip from the jars
    local aar name dir
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name="$(basename "$aar" .aar)"
        dir="$target/aar-exploded/$name"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -qo "$aar" -d "$dir"
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x "$3" 2>/dev/null || [ $? -eq 11 ]; fi
        done
    done
}

# Kotlin reads the main jars' META-INF/*.kotlin_module (top-level functions); the test AAR's is
# newer than Kotlin 1.7 can read.
explode "$target/aar" "$target/classes" 'META-INF/MANIFEST.MF'
explode "$target/aar-test" "$target/aar-test-classes" 'META-INF/*'

res_args=(-S "$base/src/main/res")
packages="app.ui"
for aar in "$target"/aar/*.aar; do
    dir="$target/aar-exploded/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && packages="$packages:$pkg"
done

mkdir -p "$target/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
