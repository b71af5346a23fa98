#!/usr/bin/env bash
# Makes R.java and the binary resource table with Debian's aapt, packs the local
# self-check pages into the asset website.zip, and tells Robolectric where they are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=${2:-$root/target}
mkdir -p "$t/generated-sources/r" "$t/assets" "$t/test-config/com/android/tools" "$t/aar"
rm -f "$t/assets/website.zip"
if [ -d "$root/src/main/website" ]; then
  (cd "$root/src/main/website" && python3 -c 'import os,sys,zipfile
z=zipfile.ZipFile(sys.argv[1],"w",zipfile.ZIP_DEFLATED)
for d,_,fs in os.walk("."):
    for f in sorted(fs): z.write(os.path.join(d,f),os.path.relpath(os.path.join(d,f),"."))' "$t/assets/website.zip")
fi
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" -A "$t/assets" -I "$framework" -F "$t/resources.ap_"
if [ -f "$t/aar/monitor.aar" ]; then
  unzip -p "$t/aar/monitor.aar" classes.jar > "$t/aar/monitor-classes.jar"
fi
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.app.sister
PROPS
