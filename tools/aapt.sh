#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks each AAR that copy-dependencies put in target/aar: its
# classes go to target/classes, its res/ and package go to aapt, which makes the R classes and
# target/resources.ap_ (resources and assets) that Robolectric reads.
set -eu
cd "$(dirname "$0")/.."
rm -rf target/aar-x
mkdir -p target/aar-x target/classes target/generated-sources/r
res=()
packages=()
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F target/resources.ap_
