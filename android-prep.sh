#!/usr/bin/env bash
# Maven calls this in generate-sources: $1=target dir  $2=app package  $3=Debian framework-res.apk  $4=android-all jar
#  0. copies src/main/java less build-excludes.txt into target/java-src
#  1. unzips the AARs that maven-dependency-plugin copied to target/aar/{main,test}; their classes.jar (+ libs/*.jar)
#     go to target/classes or target/test-classes, which are on every class path (kotlinc, javac, surefire)
#  2. copies each AAR's res/ and rewrites the few aapt2-only forms that Debian's aapt (v1) rejects
#  3. builds target/android-extra.apk: framework attrs/colors/... public in android-all but missing from Debian's
#     API-29 framework-res.apk (android:lStar, @android:color/system_*), with android-all's own ids
#  4. runs aapt: R.java for the app and every library package + resource apk; writes Robolectric's test_config.properties
set -euo pipefail; export LC_ALL=C
T=$1; PKG=$2; FW=$3; ALL=$4; B=$(cd "$T/.." && pwd)
# src/main/java less the paths listed in build-excludes.txt -> target/java-src, which both compilers read
rm -rf "$T/java-src"; mkdir -p "$T/java-src"
(cd "$B/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
  | grep -vxFf <(sed -e 's/[[:space:]]*#.*//' -e '/^$/d' "$B/build-excludes.txt"; echo /) | tar -cf - -T - | tar -xf - -C "$T/java-src")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/native"
for a in "$T"/aar/*/*.aar; do d="${a%.aar}"; [ -d "$d" ] || unzip -qo "$a" -d "$d"; done
# keep META-INF/*.kotlin_module: kotlinc needs them to see top-level/extension functions (core-ktx isVisible, viewModelScope)
unjar() { for j in "$1"/classes.jar "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"; }
for d in "$T"/aar/test/*/; do unjar "$d" "$T/test-classes"; done
rm -rf "$T/aar-res"; RES=(-S "$B/src/main/res"); PKGS=()
for d in "$T"/aar/main/*/; do
  unjar "$d" "$T/classes"; n=$(basename "$d")
  [ -d "$d/res" ] && { mkdir -p "$T/aar-res"; cp -r "$d/res" "$T/aar-res/$n"; RES+=(-S "$T/aar-res/$n"); }
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt2 forms -> aapt v1: <id name=> ; format= on android: attrs ; forward "@id/" ; <dimen>N%</dimen> ; <macro> (inlined)
[ -d "$T/aar-res" ] && find "$T/aar-res" -name '*.xml' | perl -e '
  my @f = map { chomp; $_ } <STDIN>; my %m;
  for (grep { m{/values[^/]*/[^/]+$} } @f) { open my $h, "<", $_ or die; local $/; my $s = <$h>;
    $m{$1} = $2 while $s =~ m{<macro name="([^"]+)">([^<]*)</macro>}g }
  for my $f (@f) { open my $h, "<", $f or die; local $/; my $s = <$h>; close $h; my $o = $s;
    $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $s =~ s{<attr (?:format="[^"]*" )?name="(android:[^"]+)"(?: format="[^"]*")?\s*/>}{<attr name="$1"/>}g;
    $s =~ s{"\@id/}{"\@+id/}g;
    $s =~ s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
    $s =~ s{^[ \t]*<macro name="[^"]+">[^<]*</macro>[ \t]*\n}{}mg;
    $s =~ s{\@macro/(\w+)}{$m{$1} // "\@macro/$1"}ge;
    if ($s ne $o) { open $h, ">", $f or die; print $h $s; close $h } }'
if [ ! -f "$T/android-extra.apk" ]; then
  X="$T/android-extra"; mkdir -p "$X/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$X/AndroidManifest.xml"
  aapt dump resources "$FW" | sed -nE 's/.* android:\^?([a-z]+)(-private)?\/([^:]+):.*/\1\/\3/p' | tr . _ | sort -u -k1,1 > "$X/have.txt"
  javap -constants -cp "$ALL" 'android.R$attr' 'android.R$bool' 'android.R$color' 'android.R$dimen' \
      'android.R$drawable' 'android.R$id' 'android.R$integer' 'android.R$string' | awk '
    /^public final class android\.R\$/ { t = $4; sub(/.*\$/, "", t) } /static final int .* = [0-9]+;/ { v = $7; sub(/;/, "", v); print t "/" $5, v }' \
    | sort -k1,1 > "$X/all.txt"
  join -v1 "$X/all.txt" "$X/have.txt" | awk '
    BEGIN { print "<resources>" } { split($1, a, "/"); t = a[1]; n = a[2]
      v["attr"] = (n == "lStar") ? "<attr name=\"lStar\" format=\"float\"/>" : "<attr name=\"" n "\"/>"
      v["bool"] = "<bool name=\"" n "\">false</bool>"; v["color"] = "<color name=\"" n "\">#ff808080</color>"
      v["dimen"] = "<dimen name=\"" n "\">0dp</dimen>"; v["drawable"] = "<drawable name=\"" n "\">#00000000</drawable>"
      v["id"] = "<item type=\"id\" name=\"" n "\"/>"; v["integer"] = "<integer name=\"" n "\">0</integer>"
      v["string"] = "<string name=\"" n "\"></string>"
      printf "  %s\n  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", v[t], t, n, $2 }
    END { print "</resources>" }' > "$X/res/values/public.xml"
  aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$T/android-extra.apk"
fi
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep . | sort -u | grep -vx "$PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -I "$T/android-extra.apk" -J "$T/generated-sources/r" --custom-package "$PKG" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_" 2>&1 | { grep -vE '^ResourceType W .*(beyond type entryCount|is larger than entry count)|^warning: Package not found for resource #0101' || true; }
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/\n?}{}gs; s{\n[ \t]*\n}{\n}g'  # 123 MB -> 27 MB of javadoc-free R.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" "$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
