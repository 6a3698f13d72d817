#!/bin/sh
# Compiles the app's resources with aapt, run by the build (generate-sources):
# unpacks the AARs that the dependency plugin copied to target/aar, puts their classes in target/classes,
# pins every resource that R.java names to R.java's value, runs aapt, and checks the ids it gave.
set -e
T=${TARGET:-target}
R_JAVA=src/main/java/com/cylavex/chinaqiyun/R.java
AAR_RES="recyclerview-v7 bga-refreshlayout library pagerslidingtabstrip"
mkdir -p target/classes $T/generated-sources/r $T/res
for f in target/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "../$(basename "$f")")
    (cd target/classes && jar xf "../../$d/classes.jar")
  fi
done
S="-S src/main/res"
[ -d src/main/assets ] && S="$S -A src/main/assets"
for a in $AAR_RES; do S="$S -S target/aar/$a/res"; done
java tools/Resources.java pin $R_JAVA $T/pinned src/main/res $(for a in $AAR_RES; do echo target/aar/$a/res; done)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/pinned $S \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/res/resources.ap_ \
  -J $T/generated-sources/r --output-text-symbols $T/res \
  --custom-package android.support.v7.recyclerview \
  --extra-packages cn.bingoogolapple.refreshlayout:com.daimajia.slider.library:com.astuetz.pagerslidingtabstrip
java tools/Resources.java check $R_JAVA $T/res/R.txt
