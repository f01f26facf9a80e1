#!/usr/bin/env python3
"""Writes a placeholder PNG of one solid colour: png.py OUT.png RRGGBB [WIDTH HEIGHT]."""
import struct, sys, zlib

def png(path, rgb, w=16, h=16):
    r, g, b = bytes.fromhex(rgb)
    raw = b''.join(b'\0' + bytes([r, g, b]) * w for _ in range(h))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

if __name__ == '__main__':
    png(sys.argv[1], sys.argv[2], *(int(a) for a in sys.argv[3:5]))
