# Run by maven-antrun-plugin (generate-sources) with the path of every resolved .aar: puts each classes.jar
# into target/classes, links app + library res/ with aapt into target/app.ap_ and target/r/**/R.java.
set -e
S= P= i=0
mkdir -p target/classes target/r
for a; do
  i=$((i+1)) d=target/aar/$i
  mkdir -p $d && (cd $d && jar xf "$a")
  (cd target/classes && jar xf ../../$d/classes.jar)
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk ${P:+--extra-packages ${P#:}} -J target/r -F target/app.ap_
