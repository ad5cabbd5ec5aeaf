#!/bin/sh
# Android resources and AARs for a plain Maven build (run by exec-maven-plugin at generate-sources).
# Unpacks the AARs listed by dependency:build-classpath into target/aar, puts their classes into
# target/classes, links all resources with Debian's aapt2 into target/app.ap_ (read by Robolectric
# through com/android/tools/test_config.properties) and compiles the R classes into target/classes.
set -e
cd "$(dirname "$0")"
B=$(pwd)/target FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$B/src"; mkdir -p "$B/classes" "$B/aar" "$B/flat"
[ -s "$B/fw-attrs" ] || aapt2 dump resources $FW | sed -n 's/^ *resource 0x0101[0-9a-f]* attr\/\([A-Za-z_]*\).*/\1/p' > "$B/fw-attrs"
R="" P=""
for a in $(tr : ' ' < "$B/aars.txt"); do
  n=$(basename "$a" .aar); d="$B/aar/$n"
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    if [ -d "$d/res" ]; then
      # $FW is API 29: drop API 30+ resources, inline <macro>s (newer than Debian's aapt2) and
      # turn styleable entries naming API 30+ framework attrs (android:lStar) into local attrs.
      rm -rf "$d"/res/*-v[3-9][0-9]*
      perl -e 'local $/; open my $h, shift; my %fw = map { $_ => 1 } split /\n/, <$h>; my %m; my @f = glob(shift);
        for (@f) { open $h, $_; my $t = <$h>; $m{$1} = $2 while $t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g }
        for (@f) { open $h, $_; my $t = <$h>; my ($o, %s) = ($t);
          $t =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; 1 while $t =~ s/\@macro\/(\w+)/$m{$1}/g;
          $t =~ s{<attr name="android:(\w+)"\s*/>}{$fw{$1} ? $& : $s{$1}++ ? qq(<attr name="android_$1"/>)
            : qq(<attr name="android_$1" format="reference|string|float|integer|boolean|color|dimension|fraction"/>)}ge;
          if ($t ne $o) { open $h, ">", $_; print $h $t } }' "$B/fw-attrs" "$d/res/*/*.xml"
      aapt2 compile --dir "$d/res" -o "$B/flat/$n.zip"
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"; done
  [ -f "$B/flat/$n.zip" ] && R="$R -R $B/flat/$n.zip"
  [ -s "$d/R.txt" ] && P="$P $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt2 compile --dir src/main/res -o "$B/flat/app.zip"
rm -rf "$B/r" && mkdir -p "$B/r"
# src/main/stable-ids.txt pins the ids the code names by number (aapt2 places the rest around them).
aapt2 link -o "$B/app.ap_" --manifest src/main/AndroidManifest.xml --stable-ids src/main/stable-ids.txt -I $FW --auto-add-overlay $R -R "$B/flat/app.zip" -A src/main/assets --java "$B/r"
# Each library that reads its own R gets an R whose classes extend the app's (field lookup walks
# superclasses): one R to compile, not one copy per library as --extra-packages would make.
A=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
f="$B/r/$(echo $A | tr . /)/R.java"
sed -i '/^ *\/\*\*/,/\*\//d; s/public static final class/public static class/' "$f"
for p in $P; do
  mkdir -p "$B/r/$(echo $p | tr . /)"
  sed -n "1i package $p; public final class R {
    s/^ *public static class \([a-z]*\).*/public static final class \1 extends $A.R.\1 {}/p; \$a }" "$f" > "$B/r/$(echo $p | tr . /)/R.java"
done
javac -nowarn --release 17 -d "$B/classes" $(find "$B/r" -name R.java)
