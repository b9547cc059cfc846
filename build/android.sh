#!/usr/bin/env bash
# Called by Maven in generate-sources. Maven puts no .aar on a classpath, so this unpacks the AARs
# that it copied to target/aar (their jars into target/classes, the test ones into
# target/test-classes), then has aapt compile the app's resources with the support library's into
# R classes and the resource apk that Robolectric loads.
set -eu
cd "$(dirname "$0")/.."
t=target
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        x="$t/aar/x/$(basename "$aar" .aar)"
        rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ ! -f "$jar" ] || unzip -qo "$jar" -d "$2"
        done
    done
}
unpack "$t/aar/main" "$t/classes"
unpack "$t/aar/test" "$t/test-classes"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res \
    -S "$t/aar/x/appcompat-v7-25.4.0/res" -S "$t/aar/x/recyclerview-v7-25.4.0/res" \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
