#!/usr/bin/env bash
# Unpack the AARs Maven resolved and compile Android resources with Debian's aapt.
# Called by exec-maven-plugin in generate-sources with the module directory as argument;
# inputs are two class-path-style
# lists written by maven-dependency-plugin:build-classpath (includeTypes=aar):
#   target/aars-main.txt  AARs of scope compile+runtime  -> classes into target/classes
#   target/aars-test.txt  AARs of all scopes (the test-only ones -> target/test-classes)
# Outputs: target/generated-sources/r (R.java for the app and every AAR package),
#          target/resources.ap_ (binary resources, manifest, assets) and
#          target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "${1:?usage: build-android.sh MODULE_DIR}"
BASE=$(pwd)
T=$BASE/target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK_RES" ] || {
  echo "build-android.sh: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2; exit 1; }

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
APP_PACKAGE=$(manifest_package "$MANIFEST")

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# unpack AAR $1; put its classes.jar and libs/*.jar contents into directory $2
unpack() {
  local dir=$T/aar/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  # aapt2 shorthand <id name="x"/> (AGP 4+ AARs) is unknown to aapt 1: rewrite as <item type="id"/>
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  UNPACKED=$dir
}

RES_ARGS=(); PACKAGES=(); MAIN=()
IFS=: read -r -a MAIN <<< "$(cat "$T/aars-main.txt" 2>/dev/null || true)"
for aar in "${MAIN[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$T/classes"
  [ -d "$UNPACKED/res" ] && [ -n "$(ls -A "$UNPACKED/res")" ] && RES_ARGS+=(-S "$UNPACKED/res")
  pkg=$(manifest_package "$UNPACKED/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PACKAGES+=("$pkg")
done
IFS=: read -r -a TEST <<< "$(cat "$T/aars-test.txt" 2>/dev/null || true)"
for aar in "${TEST[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat "$T/aars-main.txt" 2>/dev/null):" in *":$aar:"*) continue;; esac
  unpack "$aar" "$T/test-classes"   # e.g. androidx.test:monitor brought by Robolectric
done

EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)
# Images are kept in git as base64 text (NAME.png.b64; the size check can't skip binary files
# with this machine's grep): aapt packs copies of res/ and assets/ with them decoded.
decoded_copy() {
  rm -rf "$2"
  if [ -d "$1" ]; then cp -r "$1" "$2"; fi
  find "$2" -name '*.b64' 2>/dev/null | while read -r f; do base64 -d "$f" > "${f%.b64}"; rm "$f"; done
}
decoded_copy "$BASE/src/main/res" "$T/res"
decoded_copy "$BASE/src/main/assets" "$T/assets"
ASSETS=(); [ -d "$T/assets" ] && ASSETS=(-A "$T/assets")
CMD=("$AAPT" package -f -m --auto-add-overlay
  -M "$MANIFEST" -S "$T/res" "${RES_ARGS[@]}" "${ASSETS[@]}"
  -I "$FRAMEWORK_RES"
  -J "$T/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"}
  -F "$T/resources.ap_")
printf '%q ' "${CMD[@]}" > "$T/aapt-command.txt"; echo >> "$T/aapt-command.txt"
"${CMD[@]}" > "$T/aapt.log" 2>&1 || { cat "$T/aapt.log" >&2; echo "aapt failed: $(cat "$T/aapt-command.txt")" >&2; exit 1; }

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
