#!/bin/bash
# Compiles the app's resources together with those of every AAR in AAR_DIR, using aapt (v1):
#   - R.java for the app package, for APP_EXTRA_PACKAGES (':'-joined) and for each library package with resources
#   - a resources apk (binary manifest + resources.arsc + compiled xml) for Robolectric
#   - com/android/tools/test_config.properties, through which Robolectric finds that apk
#   - the assets of the AARs and of the app merged in one folder (a device's apk holds them all)
# usage: aapt.sh AAR_DIR MANIFEST RES_DIR ASSETS_DIR GEN_DIR APK TEST_CLASSES_DIR APP_PACKAGE [APP_EXTRA_PACKAGES]
set -eu
aar_dir=$1 manifest=$2 res=$3 assets=$4 gen=$5 apk=$6 test_classes=$7 app_pkg=$8 app_extra=${9:-}
skip=${AAPT_SKIP_RES_PACKAGES:-^androidx\.}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
x=$(dirname "$apk")/aar-res
merged=$(dirname "$apk")/merged-assets
rm -rf "$x" "$gen" "$merged"; mkdir -p "$x" "$gen" "$merged"
args=(); pkgs=()
[ -n "$app_extra" ] && pkgs+=(${app_extra//:/ })
for aar in "$aar_dir"/*.aar; do
  name=$(basename "$aar" .aar); d=$x/$name; mkdir -p "$d"
  unzip -q -o "$aar" 'res/*' 'assets/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$merged/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    pkgs+=("$pkg")
    # androidx AARs re-declare the support library's attrs with another format, which aapt v1 refuses;
    # leave their res out but still generate their R class
    if [[ "$pkg" =~ $skip ]]; then echo "aapt: res of $name ($pkg) left out"; else args+=(-S "$d/res"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
echo "aapt: ${#pkgs[@]} packages besides $app_pkg: $extra"
[ -d "$assets" ] && cp -r "$assets/." "$merged/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -S "$res" "${args[@]}" -A "$merged" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$apk"
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_merged_assets=$merged
android_custom_package=$app_pkg
PROPS
echo "aapt: R.java in $gen, resources apk $apk"
