#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (and target/aars-test) onto the class path and
# links the app's and the libraries' resources with Debian's aapt into target/resources.ap_ and the
# R classes in target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
rm -rf $T/aar-x && mkdir -p $T/aar-x

unpack_jars() { # aar-dir, class output dir
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$2" 2>/dev/null || [ $? -eq 1 ]
  done
}

res_args=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  unzip -q -o "$aar" -d "$dir"
  unpack_jars "$dir" $T/classes
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case "$name" in support-compat-*) packages+=(android.support.compat); continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  [ -n "$pkg" ] && packages+=("$pkg")
  # aapt v1 patches: ids declared in values, format on android: attrs, forward @id references
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$dir/res")
done

for aar in $T/aars-test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$T/aars/$name.aar" ] && continue
  unzip -q -o "$aar" -d "$T/aar-x/$name"
  unpack_jars "$T/aar-x/$name" $T/test-classes
done

extra=$(printf '%s\n' "${packages[@]}" | grep -vx karo.studio.migambet | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/resources.ap_
