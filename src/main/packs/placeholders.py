#!/usr/bin/env python3
# Makes the placeholder pack items once, with python3 alone; the files it writes are kept in the repo:
#   sd/NNN.png  one plain image per Ksd slot that holds data, of the size the code lays it out at (480x320 screen)
#   md/NNN.png  the same images 1.5 times larger (720x480 screen)
#   k/000.lvl   the level patterns of levels.txt, in the format LevelInputStreamNoZip reads
#   k/NNN.wav   1-4 music, 5-27 sounds: short plain tones
#   ../java/com/jalreto/game/flyingsquirrel/K.java and Kmd.java (Ksd.java is kept as it is)
#   ../assets/magmamobilegames.png (splash)
# pack.py, run by the build, lays these files into K.WAV, Ksd.WAV and Kmd.WAV.
# Run from anywhere: python3 src/main/packs/placeholders.py
import math
import os
import re
import struct
import wave
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
JAVA = os.path.join(HERE, '..', 'java', 'com', 'jalreto', 'game', 'flyingsquirrel')

# ---------------------------------------------------------------- 5x7 font for the words on the placeholders
FONT = {
	'A': '.###.#...##...#######...##...##...#', 'B': '####.#...##...#####.#...##...#####.',
	'C': '.###.#...##....#....#....#...#.###.', 'D': '####.#...##...##...##...##...#####.',
	'E': '######....#....####.#....#....#####', 'F': '######....#....####.#....#....#....',
	'G': '.###.#...##....#.####...##...#.####', 'H': '#...##...##...#######...##...##...#',
	'I': '.###...#....#....#....#....#...###.', 'J': '..###...#....#....#....#.#..#..##..',
	'K': '#...##..#.#.#..##...#.#..#..#.#...#', 'L': '#....#....#....#....#....#....#####',
	'M': '#...###.###.#.##.#.##...##...##...#', 'N': '#...##...###..##.#.##..###...##...#',
	'O': '.###.#...##...##...##...##...#.###.', 'P': '####.#...##...#####.#....#....#....',
	'Q': '.###.#...##...##...##.#.##..#..##.#', 'R': '####.#...##...#####.#.#..#..#.#...#',
	'S': '.#####....#.....###.....#....#####.', 'T': '#####..#....#....#....#....#....#..',
	'U': '#...##...##...##...##...##...#.###.', 'V': '#...##...##...##...##...#.#.#...#..',
	'W': '#...##...##...##.#.##.#.##.#.#.#.#.', 'X': '#...##...#.#.#...#...#.#.#...##...#',
	'Y': '#...##...#.#.#...#....#....#....#..', 'Z': '#####....#...#...#...#...#....#####',
	'0': '.###.#...##..###.#.###..##...#.###.', '1': '..#...##....#....#....#....#...###.',
	'2': '.###.#...#....#...#...#...#...#####', '3': '#####...#...#.....#.....##...#.###.',
	'4': '...#...##..#.#.#..#.#####...#....#.', '5': '######....####.....#....##...#.###.',
	'6': '..##..#...#....####.#...##...#.###.', '7': '#####....#...#...#...#....#....#...',
	'8': '.###.#...##...#.###.#...##...#.###.', '9': '.###.#...##...#.####....#...#..##..',
	'+': '.......#....#..#####..#....#.......', '<': '...#...#...#...#.....#.....#.....#.',
	'>': '.#.....#.....#.....#...#...#...#...', '!': '..#....#....#....#....#.........#..',
	' ': '.' * 35,
}
assert all(len(g) == 35 for g in FONT.values())


def text_mask(word, s):
	"""Pixels of word at integer scale s: (width, height, set of (x, y))."""
	pts = set()
	for n, ch in enumerate(word):
		g = FONT[ch]
		for i, c in enumerate(g):
			if c == '#':
				gx, gy = n * 6 + i % 5, i // 5
				for dx in range(s):
					for dy in range(s):
						pts.add((gx * s + dx, gy * s + dy))
	return len(word) * 6 * s - s, 7 * s, pts


# ---------------------------------------------------------------- PNG writer (palette, or 1-bit grey for K84)
def chunk(t, data):
	return struct.pack('>I', len(data)) + t + data + struct.pack('>I', zlib.crc32(t + data) & 0xffffffff)


def png_palette(w, h, pix, palette):
	n = len(palette)
	depth = 1 if n <= 2 else 2 if n <= 4 else 4 if n <= 16 else 8
	raw = bytearray()
	for y in range(h):
		raw.append(0)
		acc, bits = 0, 0
		for x in range(w):
			acc = (acc << depth) | pix[y * w + x]
			bits += depth
			if bits == 8:
				raw.append(acc)
				acc, bits = 0, 0
		if bits:
			raw.append(acc << (8 - bits))
	out = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, depth, 3, 0, 0, 0))
	out += chunk(b'PLTE', b''.join(bytes(c[:3]) for c in palette))
	if any(c[3] < 255 for c in palette):
		out += chunk(b'tRNS', bytes(c[3] for c in palette))
	out += chunk(b'IDAT', zlib.compress(bytes(raw), 9)) + chunk(b'IEND', b'')
	return out


def png_grey1x1():
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 1, 1, 1, 0, 0, 0, 0))
			+ chunk(b'IDAT', zlib.compress(b'\x00\x00', 9)) + chunk(b'IEND', b''))


# ---------------------------------------------------------------- one placeholder: one solid shape, maybe a word
def inside(shape, x, y, x0, y0, x1, y1):
	px, py = x + 0.5, y + 0.5
	if not (x0 <= px <= x1 and y0 <= py <= y1):
		return False
	w, h = x1 - x0, y1 - y0
	if shape == 'rect':
		return True
	if shape == 'ellipse':
		return ((px - x0 - w / 2) / (w / 2)) ** 2 + ((py - y0 - h / 2) / (h / 2)) ** 2 <= 1
	if shape == 'tri':
		return abs(px - x0 - w / 2) <= (py - y0) / h * w / 2
	if shape == 'round':
		r = min(w, h) / 4
		cx = min(max(px, x0 + r), x1 - r)
		cy = min(max(py, y0 + r), y1 - r)
		return (px - cx) ** 2 + (py - cy) ** 2 <= r * r
	raise ValueError(shape)


def image(w, h, shape, col, word=None, box=(0, 0, 1, 1)):
	col = tuple(col) + (255,) * (4 - len(col))
	x0, y0, x1, y1 = box[0] * w, box[1] * h, box[2] * w, box[3] * h
	pix = [1 if inside(shape, x, y, x0, y0, x1, y1) else 0 for y in range(h) for x in range(w)]
	palette = [(0, 0, 0, 0), col]
	if word:
		lum = 0.3 * col[0] + 0.59 * col[1] + 0.11 * col[2]
		palette.append((20, 20, 30, 255) if lum > 150 else (255, 255, 255, 255))
		s = 1
		while text_mask(word, s + 1)[0] <= 0.85 * (x1 - x0) and text_mask(word, s + 1)[1] <= 0.6 * (y1 - y0):
			s += 1
		tw, th, pts = text_mask(word, s)
		assert tw <= x1 - x0 and th <= y1 - y0, (word, w, h)
		ox, oy = int(x0 + (x1 - x0 - tw) / 2), int(y0 + (y1 - y0 - th) / 2)
		for (x, y) in pts:
			pix[(oy + y) * w + ox + x] = 2
	return png_palette(w, h, pix, palette)


# ---------------------------------------------------------------- the Ksd/Kmd slots, at the 480x320 size
SPECS = {}


def add(k, w, h, shape, col, word=None, box=(0, 0, 1, 1)):
	SPECS[k] = (w, h, shape, col, word, box)


GREY = (128, 128, 128)
# slots that hold data in Ksd but that no code draws: a grey square with the slot number
for k in (28, 47, 49, 52, 70, 71, 72, 85, 88, 92, 101, 106, 107, 118, 123, 126, 160, 161, 171, 172, 188, 190, 194, 195,
		275, 276, 283, 298, 311):
	add(k, 32, 32, 'rect', GREY, str(k))

# background, by time of day: MATIN (morning), JOUR (day), SOIR (evening), NUIT (night)
add(29, 50, 80, 'ellipse', (150, 165, 70))       # tree, MATIN & SOIR
add(30, 50, 80, 'ellipse', (50, 140, 60))        # tree, JOUR & NUIT
add(31, 40, 90, 'tri', (30, 110, 60))            # fir, JOUR
add(32, 40, 90, 'tri', (130, 100, 50))           # fir, SOIR
add(33, 40, 90, 'tri', (25, 60, 55))             # fir, NUIT
add(34, 40, 90, 'tri', (100, 150, 100))          # fir, MATIN
add(35, 480, 320, 'rect', (60, 120, 170))        # menu / settings / quit background
add(36, 48, 32, 'rect', (130, 195, 240))         # sky tile, JOUR
add(37, 48, 32, 'rect', (245, 200, 180))         # sky tile, MATIN
add(38, 48, 32, 'rect', (20, 30, 70))            # sky tile, NUIT; loading screen
add(39, 480, 320, 'rect', (60, 95, 70))          # shop & achievements background
add(40, 480, 45, 'rect', (40, 60, 100))          # achievements header
add(41, 480, 20, 'rect', (40, 60, 100))          # achievements bottom strip
add(42, 48, 32, 'rect', (240, 150, 90))          # sky tile, SOIR
add(43, 480, 320, 'rect', (15, 15, 25))          # fade overlay; tutorial backdrop
add(57, 100, 100, 'ellipse', (235, 235, 210))    # moon
add(58, 80, 36, 'ellipse', (255, 255, 255, 235))     # cloud 1, JOUR
add(59, 110, 46, 'ellipse', (255, 255, 255, 235))    # cloud 2, JOUR
add(60, 80, 36, 'ellipse', (255, 225, 225, 235))     # cloud 1, MATIN
add(61, 110, 46, 'ellipse', (255, 225, 225, 235))    # cloud 2, MATIN
add(62, 80, 36, 'ellipse', (190, 180, 205, 235))     # cloud 1, SOIR & NUIT
add(63, 110, 46, 'ellipse', (190, 180, 205, 235))    # cloud 2, SOIR & NUIT
add(64, 16, 12, 'ellipse', (250, 140, 40))       # butterfly frames
add(65, 16, 12, 'ellipse', (250, 200, 60))
add(66, 200, 60, 'ellipse', (230, 120, 200, 140))  # rainbow
add(67, 100, 100, 'ellipse', (255, 215, 60))     # sun
add(76, 240, 100, 'tri', (175, 145, 165))        # big mountain MATIN, JOUR, NUIT, SOIR
add(77, 240, 100, 'tri', (110, 135, 170))
add(78, 240, 100, 'tri', (45, 55, 85))
add(79, 240, 100, 'tri', (155, 105, 95))
add(80, 160, 60, 'tri', (175, 120, 100))         # small mountain SOIR, NUIT, MATIN, JOUR
add(81, 160, 60, 'tri', (55, 65, 95))
add(82, 160, 60, 'tri', (195, 165, 175))
add(83, 160, 60, 'tri', (135, 155, 185))
for i, k in enumerate((97, 98, 99, 100)):        # dove frames
	add(k, 30, 20, 'ellipse', (250 - 8 * i, 250 - 8 * i, 250 - 8 * i))
add(102, 16, 16, 'ellipse', (255, 255, 255, 180))  # sky particles
add(103, 16, 16, 'ellipse', (255, 240, 160, 180))
add(104, 16, 16, 'ellipse', (180, 220, 255, 180))

# pickups: round; power-ups carry a letter
add(44, 36, 36, 'ellipse', (200, 230, 255), 'W')   # wing, frames A and B
add(45, 36, 36, 'ellipse', (160, 200, 255), 'W')
add(46, 36, 36, 'ellipse', (240, 190, 30), 'G')    # golden nuts
add(48, 36, 36, 'ellipse', (230, 60, 110), 'H')    # heart
add(50, 36, 36, 'ellipse', (60, 200, 80), '+1')    # life, frames A and B
add(51, 36, 36, 'ellipse', (40, 170, 60), '+1')
add(53, 36, 36, 'ellipse', (255, 230, 60), 'S')    # star, frames A and B
add(54, 36, 36, 'ellipse', (255, 200, 40), 'S')
add(55, 36, 36, 'ellipse', (150, 60, 190), 'M')    # evil mushroom, frames A and B
add(56, 36, 36, 'ellipse', (120, 40, 160), 'M')
add(73, 30, 30, 'ellipse', (150, 95, 40))          # acorn and nut
add(74, 30, 30, 'ellipse', (250, 210, 40))         # yellow coin
add(75, 30, 30, 'ellipse', (220, 50, 40))          # red coin

# enemies: dark, and the hedgehogs pointed
add(94, 45, 45, 'ellipse', (30, 30, 40))           # raven
add(95, 45, 45, 'tri', (120, 70, 30))              # hedgehog
add(96, 45, 45, 'tri', (90, 90, 95))               # static hedgehog

# effects and particles
add(105, 2, 8, 'rect', (255, 255, 255, 200))       # air-jet streak
add(108, 16, 16, 'ellipse', (200, 235, 255, 200))  # air-jet bubble
TRAIL = [(255, 60, 60), (255, 140, 40), (255, 220, 40), (150, 230, 50), (40, 200, 90), (40, 210, 200),
		(60, 150, 255), (90, 90, 240), (160, 80, 240), (230, 80, 220), (255, 120, 170), (255, 255, 255), (200, 200, 120)]
for i, k in enumerate((109, 110, 111, 112, 113, 114, 115, 116, 117, 119, 120, 121, 122)):
	add(k, 8, 8, 'ellipse', TRAIL[i])
add(124, 40, 40, 'rect', (240, 120, 170))          # heart-bridge tile
add(125, 40, 40, 'tri', (255, 240, 80))            # lightning
add(127, 24, 24, 'ellipse', (170, 80, 220))        # orbit star, mushroom
add(128, 12, 12, 'ellipse', (220, 240, 255, 200))  # running bubble
add(129, 24, 24, 'ellipse', (255, 235, 80))        # orbit star, star
for i in range(11):                                # firework frames, growing
	add(130 + i, 6 + 5 * i, 6 + 5 * i, 'ellipse', (255, 255, 255))
add(285, 80, 25, 'round', (255, 255, 255, 200))    # power-up banner backdrop

# platforms: the left ends show in the right quarter of their cell
RIGHT = (0.75, 0, 1, 1)
add(141, 40, 30, 'rect', (150, 100, 50))           # wood middle, right end, left end
add(142, 10, 30, 'rect', (120, 80, 35))
add(143, 40, 30, 'rect', (120, 80, 35), None, RIGHT)
for fill, mid, right, left, c in ((144, 151, 152, 153, (140, 190, 100)), (150, 147, 148, 149, (70, 160, 60)),
		(146, 162, 163, 164, (150, 140, 60)), (145, 157, 158, 159, (40, 80, 60))):   # MATIN, JOUR, SOIR, NUIT
	add(mid, 40, 40, 'rect', c)                    # ground middle: grass
	dark = tuple(int(v * 0.75) for v in c)
	add(right, 10, 40, 'rect', dark)
	add(left, 40, 40, 'rect', dark, None, RIGHT)
	add(fill, 40, 40, 'rect', (int(c[1] * 0.7), int(c[1] * 0.45), int(c[1] * 0.25)))   # ground fill: earth
CLOUD = (0, 10 / 35, 1, 1)
add(154, 40, 35, 'rect', (245, 245, 255), None, CLOUD)   # cloud platform middle, right end, left end
add(155, 10, 35, 'rect', (215, 215, 235), None, CLOUD)
add(156, 40, 35, 'rect', (215, 215, 235), None, (0.75, 10 / 35, 1, 1))
add(165, 40, 40, 'rect', (40, 110, 200, 200))      # water tile
for i, c in enumerate(((250, 130, 40), (250, 90, 90), (240, 200, 50), (120, 200, 240))):   # fish
	add(167 + i, 24, 16, 'ellipse', c)

# editor (unreachable): buttons with their word
add(84, 1, 1, 'grey', None)                        # plain black, 69 bytes in Ksd
add(86, 60, 30, 'round', (180, 60, 60), 'CLEAR')
add(87, 480, 320, 'rect', (255, 255, 255, 40))     # grid
add(89, 60, 30, 'round', (60, 120, 180), 'LOAD')
add(90, 60, 30, 'round', (60, 160, 80), 'TEST')
add(91, 60, 30, 'round', (200, 140, 40), 'SAVE')
add(93, 120, 320, 'rect', (40, 40, 40, 200))       # side panel
add(166, 40, 40, 'rect', (40, 110, 200, 120), 'W')  # water marker

# shop
add(173, 480, 40, 'rect', (40, 50, 80))            # top bar
add(187, 60, 320, 'rect', (40, 50, 80))            # left bar
add(175, 140, 45, 'round', (30, 40, 90))           # Buy / Select: the code writes the word
for off, on, word, c in ((176, 177, 'UNIQUE', (200, 120, 40)), (178, 179, 'CUSTOM', (60, 150, 200)),
		(180, 181, 'GOLD', (220, 180, 40)), (184, 185, 'POWER', (170, 80, 200))):   # tabs off (grey) / on
	add(off, 60, 50, 'round', (110, 110, 110), word)
	add(on, 60, 50, 'round', c, word)
add(186, 80, 80, 'round', (230, 190, 40), 'GOLD')  # money packs
add(189, 180, 150, 'round', (60, 80, 130))         # card
add(191, 190, 160, 'round', (255, 230, 80, 120))   # selected-card glow
for k, c, word in ((192, (220, 60, 80), '+LIFE'), (193, (200, 50, 120), '4 LIVES'), (196, (230, 180, 40), 'X2'),
		(197, (240, 150, 30), 'X3'), (198, (180, 50, 50), 'MAGNET'), (199, (50, 120, 220), '1 SAVE'),
		(200, (40, 90, 200), '2 SAVES'), (201, (240, 210, 40), 'STAR X2'), (202, (80, 160, 160), 'SLOW'),
		(203, (120, 80, 180), 'LVL 12'), (204, (100, 140, 200), 'LVL 4'), (205, (110, 110, 190), 'LVL 8')):
	add(k, 80, 80, 'round', c, word)
add(323, 30, 30, 'round', (110, 110, 120))         # lock
add(295, 30, 30, 'ellipse', (60, 190, 60), 'OK')   # done / owned

# the squirrel: run, defeat, jump, fly per skin (none, afro, crown, blue hat, yellow hat, magician, samurai, sultan)
SKINS = [(170, 110, 60), (100, 60, 30), (220, 180, 40), (60, 100, 220), (240, 220, 60), (120, 60, 160),
		(180, 40, 40), (40, 150, 140)]
for s, c in enumerate(SKINS):
	add(206 + 2 * s, 100, 100, 'ellipse', c, None, (0.3, 0.45, 0.85, 0.99))
	add(207 + 2 * s, 100, 100, 'ellipse', c, None, (0.32, 0.5, 0.85, 0.99))
	dark = tuple(int(v * 0.6) for v in c)
	add(226 + 2 * s, 100, 100, 'round', dark, None, (0.25, 0.6, 0.9, 0.99))
	add(227 + 2 * s, 100, 100, 'round', dark, None, (0.25, 0.65, 0.9, 0.99))
	add(246 + s, 100, 75, 'ellipse', c, None, (0.3, 0.15, 0.8, 0.99))
	add(254 + 2 * s, 210, 70, 'ellipse', c, None, (0.05, 0.2, 0.95, 0.9))
	add(255 + 2 * s, 210, 70, 'ellipse', c, None, (0.05, 0.3, 0.95, 0.8))
for i, k in enumerate((242, 243, 244, 245)):       # double-jump spin, shared by the skins
	add(k, 45, 62, 'ellipse', ((200, 150, 100), (220, 170, 120), (200, 150, 100), (180, 130, 80))[i])
for i, k in enumerate((222, 223, 224, 225)):       # menu walk
	add(k, 100, 100, 'ellipse', (170, 110, 60), None, (0.25 + 0.02 * i, 0.45 + 0.02 * (i % 2), 0.8 + 0.02 * i, 0.99))
add(320, 30, 30, 'ellipse', (250, 220, 60))        # happy face
add(321, 30, 30, 'ellipse', (90, 140, 230))        # sad face

# achievements and tutorial
add(270, 16, 24, 'round', (230, 230, 230))         # scroll knob
add(271, 440, 55, 'round', (50, 70, 120))          # row
add(272, 8, 250, 'rect', (200, 200, 200, 150))     # scroll bar
add(273, 240, 160, 'round', (60, 80, 110))         # tutorial frame (drawn twice as large)
add(274, 40, 60, 'round', (200, 140, 40), 'PREV')
add(277, 40, 60, 'round', (200, 140, 40), 'NEXT')
for k, n in ((279, 1), (282, 2), (284, 3), (278, 4), (281, 5), (280, 6)):
	add(k, 320, 200, 'round', (90, 120, 160), 'PAGE %d' % n)

# menus, pause, game over, loading, settings
add(287, 32, 8, 'rect', (60, 60, 60))              # loading bar back, front
add(289, 32, 8, 'rect', (80, 200, 80))
add(290, 160, 120, 'round', (50, 60, 90))          # game-over score background
add(291, 200, 150, 'round', (40, 50, 90))          # apology popup
add(292, 180, 250, 'round', (20, 30, 60, 220))     # pause / game-over panel
add(293, 40, 40, 'round', (120, 120, 120), 'OFF')  # checkbox off / on
add(294, 40, 40, 'round', (60, 170, 60), 'ON')
add(296, 55, 55, 'round', (255, 255, 255, 90))     # app-of-the-day frame
add(297, 200, 50, 'round', (30, 40, 90))           # quit-dialog button: the code writes the word
add(299, 202, 50, 'round', (30, 40, 90))           # Play / More games / About: the code writes the word
add(300, 60, 60, 'ellipse', (255, 230, 80, 130))   # glow
add(301, 55, 55, 'round', (150, 90, 200), 'AWARD')
add(302, 55, 55, 'round', (60, 90, 170), 'FB')
add(303, 55, 55, 'round', (200, 120, 50), 'HOME')
add(306, 70, 70, 'round', (60, 170, 60), 'RETRY')
add(307, 55, 55, 'round', (110, 110, 130), 'SETUP')
add(308, 55, 55, 'round', (60, 160, 160), 'SHARE')
add(309, 55, 55, 'round', (220, 160, 40), 'SHOP')
add(182, 60, 60, 'round', (40, 120, 40), 'GO')     # Continue pressed
add(183, 60, 60, 'round', (60, 180, 60), 'GO')     # Play / Continue / Skip
add(312, 36, 36, 'ellipse', (250, 210, 40))        # gold icon
add(313, 36, 36, 'round', (120, 80, 180), 'LVL')   # level icon
add(314, 36, 36, 'ellipse', (150, 95, 40))         # collected icon
add(322, 36, 36, 'round', (60, 150, 150), 'DIST')  # distance icon
add(324, 240, 120, 'round', (230, 150, 40), 'LOGO')
add(325, 55, 55, 'round', (200, 200, 200), 'APP')

# the HUD (Hud.java names them after drawables; they live in Ksd slots no other code reads)
add(315, 45, 40, 'round', (60, 100, 200), 'PAUSE')   # pausex: shown while playing
add(316, 45, 40, 'round', (120, 120, 140), 'PAUSE')  # pause: shown while paused
add(317, 45, 40, 'round', (60, 170, 90), 'SOUND')    # soundx: shown while the sound is on
add(318, 45, 40, 'round', (150, 70, 70), 'MUTED')    # sound: shown while it is off
add(310, 34, 34, 'ellipse', (250, 210, 40))          # goldsingle
add(319, 36, 34, 'ellipse', (60, 140, 230))          # magic_water
add(286, 264, 12, 'round', (70, 190, 70))            # bar: the whole progress bar
add(288, 264, 12, 'rect', (50, 50, 60, 220))         # progress: covers the part still to run
add(326, 60, 60, 'round', (220, 60, 160), 'GIFT')    # gift
add(304, 50, 50, 'ellipse', (240, 200, 60), 'AWARD')  # achievment
add(305, 300, 90, 'round', (30, 40, 90, 200))        # achievment_corner
add(68, 20, 20, 'ellipse', (230, 50, 70))            # life
add(69, 20, 20, 'ellipse', (90, 90, 100, 160))       # life_available


def slots(java):
	s = open(java).read()
	sizes = {int(a): int(b) for a, b in re.findall(r'SIZES\[(\d+)\]\s*=\s*(\d+);', s)}
	offs = {int(a): int(b) for a, b in re.findall(r'OFFSETS\[(\d+)\]\s*=\s*(\d+);', s)}
	return {k: (offs.get(k, 0), v) for k, v in sizes.items() if v > 0}


def write_class(name, comment, length, items):
	lines = ['package com.jalreto.game.flyingsquirrel;', '', '// ' + comment, 'public final class %s {' % name,
			'\tpublic static final int[] OFFSETS = new int[%d];' % length,
			'\tpublic static final int[] SIZES = new int[%d];' % length, '\tstatic {']
	off = 0
	for k in sorted(items):
		if off:
			lines.append('\t\tOFFSETS[%d] = %d;' % (k, off))
		lines.append('\t\tSIZES[%d] = %d;' % (k, items[k]))
		off += items[k]
	lines += ['\t}', '}', '']
	open(os.path.join(JAVA, name + '.java'), 'w').write('\n'.join(lines))


def level_data():
	out = bytearray()
	text = [l for l in open(os.path.join(HERE, 'levels.txt')).read().split('\n') if l and not l.startswith('#')]
	for b in '\n'.join(text).split('pattern ')[1:]:
		lines = b.strip().split('\n')
		diff, rating, rep = (int(v) for v in lines[0].split())
		rows = ['.' * len(lines[1])] * 8 + lines[1:]
		assert len(rows) == 24 and all(len(r) == len(rows[0]) for r in rows), lines[0]
		width = len(rows[0])
		assert 0 < width <= 255
		out += b'\x01' + struct.pack('>iiiii', width, rating, diff, 0, rep)
		out += bytes((24, width)) + b''.join(bytes(r.replace('.', '0'), 'ascii') for r in rows)
		out += b'\x00\x00'   # bonus and peaks grids: none
	return bytes(out + b'\x00')


def tone(path, seconds, notes, volume=0.4):
	rate = 22050
	n = int(rate * seconds)
	per = n // len(notes)
	frames = bytearray()
	for i in range(n):
		f = notes[min(i // per, len(notes) - 1)]
		t = i % per
		env = min(1.0, t / 200, (per - t) / 200)
		frames += struct.pack('<h', int(32767 * volume * env * math.sin(2 * math.pi * f * i / rate)))
	w = wave.open(path, 'wb')
	w.setnchannels(1)
	w.setsampwidth(2)
	w.setframerate(rate)
	w.writeframes(bytes(frames))
	w.close()


def main():
	ksd = slots(os.path.join(JAVA, 'Ksd.java'))
	assert sorted(ksd) == sorted(SPECS), set(ksd) ^ set(SPECS)
	md_sizes = {}
	for d in ('sd', 'md', 'k'):
		os.makedirs(os.path.join(HERE, d), exist_ok=True)
	for k, (w, h, shape, col, word, box) in sorted(SPECS.items()):
		for d, f in (('sd', 1), ('md', 1.5)):
			data = png_grey1x1() if shape == 'grey' else image(max(1, round(w * f)), max(1, round(h * f)), shape, col, word, box)
			if d == 'sd':
				assert len(data) <= ksd[k][1], (k, len(data), ksd[k][1])
			else:
				md_sizes[k] = len(data)
			open(os.path.join(HERE, d, '%03d.png' % k), 'wb').write(data)
	write_class('Kmd', 'Byte offset and size of each item of Kmd.WAV (720x480 art), with the indexes of Ksd.', 327, md_sizes)

	k_sizes = {0: len(level_data())}
	open(os.path.join(HERE, 'k', '000.lvl'), 'wb').write(level_data())
	music = {1: [392, 440, 494, 523, 494, 440], 2: [262, 330, 392, 330, 262, 392, 523, 392],
			3: [330, 370, 415, 440, 415, 370], 4: [294, 349, 440, 349, 294, 220]}
	for k in range(1, 28):
		path = os.path.join(HERE, 'k', '%03d.wav' % k)
		if k in music:
			tone(path, 2.4, music[k], 0.3)
		else:
			tone(path, 0.2, [300 + 45 * (k - 5)])
		k_sizes[k] = os.path.getsize(path)
	write_class('K', 'Byte offset and size of each item of the default pack K.WAV: 0 level patterns, 1-4 music, 5-27 sounds.',
			28, k_sizes)

	open(os.path.join(HERE, '..', 'assets', 'magmamobilegames.png'), 'wb').write(
			image(480, 320, 'rect', (30, 40, 60), 'SPLASH'))


if __name__ == '__main__':
	main()
