#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes), links all resources with Debian's aapt into R sources and the resource apk,
# and writes the config that tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=""
pkgs=""
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        # Fixes for what aapt v1 rejects in newer library resources.
        rm -rf "$d"/res/*-v3?
        if [ -d "$d/res" ]; then
            find "$d/res" -name '*.xml' -path '*/values*' -exec perl -pi -e '
                s/<id name=/<item type="id" name=/g;
                s/<attr format="[^"]*" name="android:/<attr name="android:/g;
                s#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g' {} +
            find "$d/res" -name '*.xml' -path '*/layout*' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
        fi
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes -x 'META-INF/*'; fi
        done
    fi
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2 | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    -J $t/generated-sources/r --extra-packages "${pkgs#:}" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.cydeno.rewardapp
END
