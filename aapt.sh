#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): unpacks each AAR that maven-dependency-plugin
# copied under target/aar/<scope>/, puts its classes.jar on the class path (test-scope AARs on the
# test class path) and compiles the app's and the libraries' resources together with Debian's aapt,
# which writes R for the app and each library package and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() pkgs=()
for scope in compile test; do
  for aar in "$t"/aar/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$t/aar-x/$(basename "$aar" .aar)"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    if [ "$scope" = compile ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/app.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
