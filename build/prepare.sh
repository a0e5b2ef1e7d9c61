#!/usr/bin/env bash
# Build step run by the pom (generate-sources): gathers the sources of the build (src/main/java and
# stubs/, less the paths and globs of build/excluded-sources.txt) into target/java-src, unpacks the AARs Maven fetched (their classes into
# target/classes, their res/ to aapt) and runs Debian's aapt, which makes R for the app package, for
# every other package of the app whose R the code imports (build/r-packages.txt) and for each AAR's
# package, plus the resource table target/resources.ap_ that Robolectric loads.
set -euo pipefail
target="$1"; framework="$2"; sources="$3"
base="$(cd "$(dirname "$0")/.." && pwd)"
rm -rf "$sources"; mkdir -p "$sources"
cp -r "$base/src/main/java/." "$sources/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$sources/"
(cd "$sources" && shopt -s globstar nullglob && while IFS= read -r line; do
  case "$line" in ''|'#'*) continue;; esac
  for f in $line; do rm -rf -- "$f"; done
done < "$base/build/excluded-sources.txt")
aars="$target/aar"; unpacked="$target/aar-unpacked"; classes="$target/classes"; gen="$target/generated-sources/r"
mkdir -p "$unpacked" "$classes"
rm -rf "$gen"; mkdir -p "$gen"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # aapt v1 knows only the long form of an id item.
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' {} +
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]; }
      # Kotlin finds a library's top-level functions (core-ktx's View.drawToBitmap) through its module file.
      [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$classes" || [ $? -eq 11 ]; }
    done
    # Kotlin finds core-ktx's top-level functions (View.drawToBitmap, ...) through its module file.
    case "$name" in androidx.core.core-ktx-*) unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$classes";; esac
    touch "$dir"
  fi
  case "$name" in com.android.support.*) continue;; esac   # compile-time classes only (Glide 3 needs them)
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
while read -r pkg; do [ -n "$pkg" ] && packages+=("$pkg"); done < <(grep -v '^#' "$base/build/r-packages.txt")
extra="$(printf '%s\n' "${packages[@]}" | grep -vx 'net.pelsator.sollavia' | sort -u | paste -sd: -)"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
