#!/usr/bin/env python3
# Run by the build (pom.xml, phase generate-resources): copies src/main/assets into OUT and lays the pack items
# of k/, sd/ and md/ into OUT/K.WAV, Ksd.WAV and Kmd.WAV, each item NNN.* at the offset that the classes K, Ksd and
# Kmd give it, zero-padded to its size. placeholders.py makes the items and K.java / Kmd.java.
# Usage: python3 pack.py OUT
import glob
import os
import re
import shutil
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
JAVA = os.path.join(HERE, '..', 'java', 'com', 'jalreto', 'game', 'flyingsquirrel')


def main(out):
	shutil.copytree(os.path.join(HERE, '..', 'assets'), out, dirs_exist_ok=True)
	for name, folder in (('', 'k'), ('sd', 'sd'), ('md', 'md')):
		src = open(os.path.join(JAVA, 'K%s.java' % name)).read()
		sizes = {int(a): int(b) for a, b in re.findall(r'SIZES\[(\d+)\]\s*=\s*(\d+);', src)}
		offsets = {int(a): int(b) for a, b in re.findall(r'OFFSETS\[(\d+)\]\s*=\s*(\d+);', src)}
		pack = bytearray(max(offsets.get(k, 0) + s for k, s in sizes.items()))
		for k, size in sizes.items():
			if size == 0:
				continue
			found = glob.glob(os.path.join(HERE, folder, '%03d.*' % k))
			if len(found) != 1:
				sys.exit('K%s %d: expected one file %s/%03d.*' % (name, k, folder, k))
			data = open(found[0], 'rb').read()
			if len(data) > size:
				sys.exit('K%s %d: %s has %d bytes, the slot %d' % (name, k, found[0], len(data), size))
			pack[offsets.get(k, 0):offsets.get(k, 0) + len(data)] = data
		open(os.path.join(out, 'K%s.WAV' % name), 'wb').write(pack)


if __name__ == '__main__':
	main(sys.argv[1])
