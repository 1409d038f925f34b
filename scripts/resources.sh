#!/usr/bin/env bash
# Unpacks the AARs that the build copied to <build dir>/aars: their classes go on the class path
# (androidx.test:monitor, a test library, with the test classes), their res/ to aapt. Then aapt
# makes R and the resource package, and Robolectric is told where to find them.
set -euo pipefail
out=$(realpath -m "${1:-target}")
top=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=()
packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    classes="$out/classes"
    case "$name" in monitor-*|espresso-idling-resource-*) classes="$out/test-classes" ;; esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # this aapt rejects <id name="x"/>: the same entry written the older way
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$out/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    --extra-packages "$extra" \
    -A src/main/assets \
    -I "$framework" \
    -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.renvomex.moviemaker.mvly
PROPS
