#!/usr/bin/env bash
# Run by Maven in generate-sources:  android-res.sh <basedir> <target dir> <app package> <android-all jar>
# Needs: aapt + android-framework-res (Debian), unzip, perl, awk, javap (JDK).
set -euo pipefail
B=$1 T=$2 PKG=$3 ALL=$4
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r

# 0. the sources that are built: src/main/java less each path listed in build-excluded.txt (left out of the build)
rm -rf "$T/src"; cp -r "$B/src/main/java" "$T/src"
grep -v -e '^#' -e '^ *$' "$B/build-excluded.txt" | while read -r f; do rm -rf "$T/src/$f"; done

# 1. unzip every .aar that maven-dependency-plugin copied; its classes go to target/classes (app AARs)
#    or target/test-classes (test-only AARs), i.e. onto Maven's compile / test classpaths
for s in main test; do
  out=$T/classes; [ $s = test ] && out=$T/test-classes
  mkdir -p "$out"
  for a in "$T"/aar/$s/*.aar; do
    d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
  done
  rm -rf "$out/module-info.class" "$out/META-INF/versions" "$out/META-INF/MANIFEST.MF"
done

# 2. AAR res use aapt2-only syntax; rewrite it for aapt v1: <id name=..>, <macro> (expanded into @macro/x
#    refs), @id/x used before its @+id/x, <dimen>30%</dimen>, format= on android: attrs in a styleable
perl -e '
  my (%m, %txt);
  for my $f (@ARGV) { local $/; open my $h, "<", $f or die; $txt{$f} = <$h>;
    $m{$1} = $2 while $txt{$f} =~ m{<macro name="([^"]+)">(.*?)</macro>}sg }
  for my $f (@ARGV) { my $s = $txt{$f};
    $s =~ s{\s*<macro name="[^"]+">.*?</macro>}{}sg;
    1 while $s =~ s{\@macro/([\w.]+)}{$m{$1} // die "unknown macro $1 in $f\n"}e;
    $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $s =~ s{"\@id/}{"\@+id/}g unless $f =~ m{/values[^/]*/};
    $s =~ s{<dimen name="([^"]+)">([-\d.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    $s =~ s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
    $s =~ s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
    if ($s ne $txt{$f}) { open my $h, ">", $f or die; print $h $s } }
' $(find "$T"/aar/main/*/res -name '*.xml')

# 3. framework-res.apk is API 29: put the public framework resources added in API 30-35 (attr, color,
#    dimen, string, bool, id, drawable; not styles) into a tiny extra package 0x01 with their real ids,
#    read from android-all's android.R$* classes, and give it to aapt as a second -I
X=$T/fwext; rm -rf "$X"; mkdir -p "$X/res/values" "$X/R"
echo '<manifest package="android"/>' > "$X/AndroidManifest.xml"
unzip -qo "$ALL" 'android/R$*.class' -d "$X/R"
aapt dump resources "$FW" 2>/dev/null |
  sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' > "$X/api29.txt"
"${JAVA_HOME:+$JAVA_HOME/bin/}javap" -constants -cp "$X/R" $(cd "$X/R" && ls android/R\$*.class | sed 's/\.class$//;s#/#.#g') |
awk 'NR == FNR { old[$0]; next }
  /class android\.R\$/ { t = $0; sub(/.*android\.R\$/, "", t); sub(/ .*/, "", t); next }
  / static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { n = $5; v = $7; sub(/;/, "", v); if ((t "/" n) in old) next
    if (t == "attr") d = "<attr name=\"" n "\"/>"
    else if (t == "color" || t == "drawable") d = "<" t " name=\"" n "\">#000000</" t ">"
    else if (t == "dimen") d = "<dimen name=\"" n "\">0dp</dimen>"
    else if (t == "bool") d = "<bool name=\"" n "\">false</bool>"
    else if (t == "string") d = "<string name=\"" n "\">x</string>"
    else if (t == "id") d = "<item type=\"id\" name=\"" n "\"/>"
    else next
    printf "%s<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", d, t, n, v }
  BEGIN { print "<resources>" } END { print "</resources>" }' "$X/api29.txt" - > "$X/res/values/public.xml"
aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$T/fwext.apk"

# 4. one aapt run: app res first (it wins), every AAR's res as overlay, app assets
#    -> target/resources.ap_ (Robolectric's resource apk), app R.java, R.txt (final ids)
RES=(-S "$B/src/main/res")
for d in "$T"/aar/main/*/; do if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi; done
ASSETS=(); if [ -d "$B/src/main/assets" ]; then ASSETS=(-A "$B/src/main/assets"); fi
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -I "$T/fwext.apk" -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_" \
  2> >(grep -v -e 'ResourceType W' -e 'Package not found for resource #0101' >&2)

# 5. <lib package>.R for every AAR with resources (library code reads its own R): the symbols of the
#    lib's R.txt with the app's final ids (aapt --extra-packages would copy the whole table per package)
for d in "$T"/aar/main/*/; do
  [ -s "$d/R.txt" ] || continue
  p=$(grep -m1 -o ' package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  mkdir -p "$GEN/${p//.//}"; cat "$d/R.txt" >> "$GEN/${p//.//}/R.txt"
done
for r in $(find "$GEN" -name R.txt); do
  p=$(dirname "${r#$GEN/}"); p=${p//\//.}
  awk -v pkg="$p" 'NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k]
      if (!($2 in body)) ty[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", ty[i], body[ty[i]]
      print "}" }' "$T/R.txt" "$r" > "${r%.txt}.java"
  rm "$r"
done

# 6. Robolectric's build-system config, read from the test classpath (4.18.1 reads these three keys)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
