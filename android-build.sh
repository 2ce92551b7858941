#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/classes, makes R and target/resources.ap_ with aapt, and tells
# Robolectric where the resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
gen=target/generated-sources/r
mkdir -p target/classes "$gen" target/test-classes/com/android/tools
res=()
packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
# The committed com.rennovio.anayasa.Manifest holds the permission name.
rm -f "$gen/com/rennovio/anayasa/Manifest.java"
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$top/target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.rennovio.anayasa
EOF
