#!/usr/bin/env bash
# Does for Robolectric what an Android build would: unpacks the AARs that Maven copied into
# target/aar, puts their classes on the classpath (target/classes), makes R.java for the app and for
# each AAR's package with Debian's aapt, packs the resources and assets into target/resources.apk,
# and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for file in "$t"/aar/*.aar; do
    aar=${file%.aar}/
    rm -rf "$aar" && mkdir "$aar" && (cd "$aar" && jar xf "$file")
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$t/classes" && jar xf "$jar"); fi
    done
    if [ -d "$aar"res ]; then
        # aapt v1 reads an id only in the form <item type="id" name="x"/>.
        { grep -rlZ '<id name=' "$aar"res || true; } | xargs -0 -r sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g'
        res+=(-S "${aar}res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.seltatra.zipunziptool.zipfileextractor
EOF
