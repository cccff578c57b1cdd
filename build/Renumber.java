/*
 * Moves an aapt-built resource archive from package 0x7F to 0x7E in place. main loads every zip
 * entry, passes resources.arsc to table and other .xml entries to xml, and writes them back in the
 * same order. It then edits the generated R sources as text. table, type, value and fix share the
 * static buffer b, which table and xml point at their input.
 */
import java.io.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step: aapt 1 always numbers the app package 0x7F; the code names its resources by
 * numbers of package 0x7E. This moves the compiled table, the compiled XML files and the
 * generated R classes to 0x7E, and adds the library chunk that maps 0x7E to the package.
 * Usage: java Renumber.java resources.ap_ generated-r-dir package
 */
public class Renumber {
    static ByteBuffer b;

    /**
     * Swaps only the package byte: 0x7F020001 becomes 0x7E020001, and 0x01010000 is left
     * untouched.
     */
    static void fix(int off) {
        int v = b.getInt(off);
        if ((v >>> 24) == 0x7f) b.putInt(off, (v & 0x00ffffff) | 0x7e000000);
    }

    /**
     * off is a Res_value whose type byte is at +3 and data at +4. Only types 1, 2, 7 and 8 hold an
     * ID, so integers or colours that start with 0x7F stay as they are.
     */
    static void value(int off) {
        int type = b.get(off + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) fix(off + 4);
    }

    static byte[] table(byte[] in, String pkg) {
        b = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN);
        // Chunks follow the table header up to the total size at offset 4. Only the last package
        // chunk is kept for the insert; without one, pkgEnd stays -1 and the write below throws.
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4), pkgEnd = -1, pkgStart = -1;
        while (pos < end) {
            int size = b.getInt(pos + 4);
            if (b.getShort(pos) == 0x0200) {
                pkgStart = pos;
                pkgEnd = pos + size;
                if (b.getInt(pos + 8) == 0x7f) b.putInt(pos + 8, 0x7e);
                int p = pos + (b.getShort(pos + 2) & 0xffff);
                while (p < pkgEnd) {
                    if (b.getShort(p) == 0x0201) type(p);
                    p += b.getInt(p + 4);
                }
            }
            pos += size;
        }
        // library chunk: id 0x7E is the package itself
        ByteBuffer lib = ByteBuffer.allocate(12 + 260).order(ByteOrder.LITTLE_ENDIAN);
        lib.putShort((short) 0x0203).putShort((short) 12).putInt(272).putInt(1).putInt(0x7e);
        byte[] name = pkg.getBytes(StandardCharsets.UTF_16LE);
        // Capped at 254 bytes so the 256-byte name field keeps a trailing zero character.
        lib.put(name, 0, Math.min(name.length, 254));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The library chunk lands at the package chunk's old end, so it becomes that package's
        // last child and both the package size and the total size grow by 272.
        out.write(in, 0, pkgEnd);
        out.write(lib.array(), 0, 272);
        out.write(in, pkgEnd, in.length - pkgEnd);
        byte[] res = out.toByteArray();
        ByteBuffer r = ByteBuffer.wrap(res).order(ByteOrder.LITTLE_ENDIAN);
        r.putInt(4, r.getInt(4) + 272);
        r.putInt(pkgStart + 4, r.getInt(pkgStart + 4) + 272);
        return res;
    }

    static void type(int t) {
        int header = b.getShort(t + 2) & 0xffff, count = b.getInt(t + 12), start = b.getInt(t + 16);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(t + header + 4 * i);
            if (off == -1) continue;
            int e = t + start + off, size = b.getShort(e) & 0xffff, flags = b.getShort(e + 2);
            // Flag 1 is a map entry: its count is at +12, followed by 12-byte items of attribute
            // ID plus Res_value. A plain entry's single Res_value follows its header.
            if ((flags & 1) != 0) {
                fix(e + 8);
                int n = b.getInt(e + 12), m = e + size;
                for (int j = 0; j < n; j++, m += 12) {
                    fix(m);
                    value(m + 4);
                }
            } else {
                value(e + size);
            }
        }
    }

    static byte[] xml(byte[] in) {
        b = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN);
        if (in.length < 8 || b.getShort(0) != 0x0003) return in;
        int pos = b.getShort(2) & 0xffff;
        while (pos < in.length) {
            int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            // 0x0180 lists attribute IDs. A start element's attributes each hold a Res_value 12
            // bytes in, and a text node's Res_value follows 4 bytes.
            if (type == 0x0180) {
                for (int p = pos + header; p < pos + size; p += 4) fix(p);
            } else if (type == 0x0102) {
                int ext = pos + header, start = b.getShort(ext + 8), attrSize = b.getShort(ext + 10);
                int n = b.getShort(ext + 12);
                for (int i = 0; i < n; i++) value(ext + start + i * attrSize + 12);
            } else if (type == 0x0104) {
                value(pos + header + 4);
            }
            pos += size;
        }
        return in;
    }

    public static void main(String[] args) throws IOException {
        Path ap = Paths.get(args[0]);
        Map<ZipEntry, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(ap))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) entries.put(e, z.readAllBytes());
        }
        // Everything was read first because opening the same path for output truncates it.
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(ap))) {
            for (Map.Entry<ZipEntry, byte[]> e : entries.entrySet()) {
                String name = e.getKey().getName();
                byte[] data = name.equals("resources.arsc") ? table(e.getValue(), args[2])
                        : name.endsWith(".xml") ? xml(e.getValue()) : e.getValue();
                ZipEntry out = new ZipEntry(name);
                if (e.getKey().getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    out.setMethod(ZipEntry.STORED);
                    out.setSize(data.length);
                    out.setCrc(crc.getValue());
                }
                z.putNextEntry(out);
                z.write(data);
                z.closeEntry();
            }
        }
        try (var files = Files.walk(Paths.get(args[1]))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                // Replaces every lowercase literal 0x7f, whatever it stands for.
                Files.writeString(f, Files.readString(f).replace("0x7f", "0x7e"));
            }
        }
    }
}
