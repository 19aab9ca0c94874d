#!/bin/sh
# Makes the test recordings that AudioStubServer serves in place of the audio download mirrors, and the
# page index assets ForegroundService and DownloadActivity read. Our own recordings: espeak-ng says
# "<book>, page <n>." (about 2 s, AAC 8 kHz mono 8 kbit/s), one per page, named as
# OkumaBaseActivity.calanDosyaName(<book>, page, 1, true) gives them, zipped as <book>0.zip (pages < 100).
# Index sesIndx/<book>SesIndx.ind: one 6-byte record per page, little endian: 3 bytes = offset of the
# page's "#<n>" line in the book body, 2 bytes = page, 1 byte = order (1).
# Needs espeak-ng, ffmpeg, zip, python3. Run from the project root.
set -e
out=stubs/stubserver/audio
mkdir -p "$out" src/main/assets/sesIndx
tmp=$(mktemp -d)
gen() { # book prefix title offsets...
    book=$1; pre=$2; title=$3; shift 3
    n=0; rm -f "$tmp"/*.m4a
    for off in "$@"; do
        n=$((n + 1))
        espeak-ng -v en -s 150 -w "$tmp/p.wav" "$title, page $n."
        ffmpeg -y -loglevel error -i "$tmp/p.wav" -ac 1 -ar 8000 -c:a aac -b:a 8k -map_metadata -1 \
            -fflags +bitexact -flags:a +bitexact "$tmp/$pre$(printf %03d $n)-1.m4a"
    done
    rm -f "$out/${book}0.zip"
    (cd "$tmp" && zip -q -X -0 "${book}0.zip" *.m4a) && mv "$tmp/${book}0.zip" "$out/"
    python3 -c 'import sys
o = sys.argv[2:]
sys.stdout.buffer.write(b"".join(int(x).to_bytes(3, "little") + (i + 1).to_bytes(2, "little") + bytes([1]) for i, x in enumerate(o)))' \
        x "$@" > "src/main/assets/sesIndx/${book}SesIndx.ind"
}
# Offsets of "#1".."#n" in the bodies of src/main/assets/books/<book>.and (from the book generator's texts).
gen enstaffmoses Stf "The Staff of Moses" 0 609 1460
gen enwords Wrd "The Words" 0 777 1612 2230 2931
gen enflashes Enf "The Flashes" 0 505 1257 1701
rm -rf "$tmp"
