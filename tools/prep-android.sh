#!/bin/bash
# The step Gradle's Android plugin would do before javac (run by the pom in generate-sources, after
# the AARs are copied to target/aar): AAR classes onto the class path, one aapt resource table for the
# app and its libraries, R for every package that imports it, ButterKnife's R2, Robolectric's config.
set -e
T=target; AAR=$T/aar; GEN=$T/generated-sources/r
APP=com.belbevik.sd
OWN="com.belbevik.core com.belbevik.component_live com.belbevik.component_login com.belbevik.component_subscibe com.belbevik.component_tv com.belbevik.component_users com.belbevik.component_volunteer com.belbevik.news com.belbevik.xtjs_android"
R2="com.belbevik.sd com.belbevik.news com.belbevik.component_live com.belbevik.component_login com.belbevik.component_tv com.belbevik.component_users com.belbevik.component_volunteer"
mkdir -p $GEN $T/classes/com/android/tools
pkgs=""; sargs=""
for a in $AAR/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d
  unzip -q -o $a 'classes.jar' 'res/*' 'AndroidManifest.xml' -d $d 2>/dev/null || true
  # arouter-api and SmartRefreshLayout name support-library classes: rename them to AndroidX (Jetifier)
  case $a in *arouter-api*|*/refresh-*) python3 tools/jetify.py $d/classes.jar $d/classes.jetified.jar && mv $d/classes.jetified.jar $d/classes.jar;; esac
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -d $d/res ]; then
    # aapt v1 reads <item type="id">, no format on android: attrs, and ids declared before use
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">\s*</id>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    sargs="$sargs -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml 2>/dev/null | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
for p in $OWN; do pkgs="$pkgs:$p"; done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $sargs $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F $T/resources.ap_ --extra-packages "${pkgs#:}"
for p in $R2; do
  f=$GEN/${p//.//}/R.java
  sed 's/public final class R {/public final class R2 {/' $f > ${f%R.java}R2.java
done
# Robolectric reads the compiled resources from here (binary resources mode, its default)
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$APP
P
