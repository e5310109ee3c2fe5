set -e
go run golang.org/x/mobile/cmd/gobind@v0.0.0-20261011034528-197770444867 -lang=go,java -outdir=build .
for f in build/src/gobind/*_android.[cg]*; do mv "$f" "${f/_android/_linux}"; done
INC=$(dirname $(readlink -f $(which javac)))/../include
LIB=/usr/lib/$(gcc -dumpmachine)/android
CGO_CFLAGS="-I$INC -I$INC/linux -I/usr/include/android -D__GOBIND_ANDROID__ -Wno-incompatible-pointer-types" \
  CGO_LDFLAGS="-L$LIB -Wl,-rpath,$LIB" go build -buildmode=c-shared -o build/libgojni.so ./build/src/gobind
mvn -q dependency:copy -Dartifact=com.google.android:android:4.1.1.4 -DoutputDirectory=build
echo
javac -d build/classes -cp build/*.jar build/java/go/*.java $(find src -name '*.java')
java -Djava.library.path=build -cp build/classes draladex.MobileCacheTest
