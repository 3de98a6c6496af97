/*
 * Encodes a minimal DICOM Part 10 file in memory and writes it to disk. The file is a 128-byte
 * zero preamble, "DICM", the meta group's length element, the file meta group, then the dataset.
 * Each instance collects encoded elements in its own buffer. `text`, `number` and `sequence` all
 * end in `header`, which picks the explicit or implicit layout from `explicit`. The meta group
 * keeps the default explicit layout whatever the dataset's transfer syntax.
 */
package com.meldelia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Writes small one-slice MR DICOM files (4x4 pixels) that dcm2niix converts,
 * with a sequence of undefined length before the series description.
 */
public class TestDicom {

    /**
     * Only `IMPLICIT_VR_LE` switches the dataset to implicit VR; any other syntax string is
     * encoded explicit.
     */
    public static final String EXPLICIT_VR_LE = "1.2.840.10008.1.2.1";
    public static final String IMPLICIT_VR_LE = "1.2.840.10008.1.2";
    private static final String MR_STORAGE = "1.2.840.10008.5.1.4.1.1.4";
    private static final String ROOT = "1.2.826.0.1.3680043.9.7777.";

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private boolean explicit = true;

    /**
     * @param time study time, HHMMSS
     * @param protocol protocol name; the serie key is protocol_description
     * @param extra more elements, each as tag (hex), VR and value, in tag order between (0018,1030) and (0020,000D)
     */
    public static Path write(Path file, String transferSyntax, String patientId, String patientName, String date, String time,
                             String protocol, String description, String... extra) throws IOException {
        // Equal inputs give equal hash codes, so the two files of one patient, date and time share
        // a study UID. Their protocols and descriptions differ, so their series UIDs do not.
        String study = ROOT + Math.abs((patientId + date + time).hashCode());
        String series = study + "." + Math.abs((protocol + description).hashCode());
        String instance = series + ".1";

        // Built apart so that its byte size is known when the group length element is written
        // before it.
        TestDicom meta = new TestDicom();
        meta.text(0x00020002, "UI", MR_STORAGE);
        meta.text(0x00020003, "UI", instance);
        meta.text(0x00020010, "UI", transferSyntax);
        TestDicom d = new TestDicom();
        d.explicit = !transferSyntax.equals(IMPLICIT_VR_LE);
        d.text(0x00080008, "CS", "ORIGINAL\\PRIMARY\\M\\ND");
        d.text(0x00080016, "UI", MR_STORAGE);
        d.text(0x00080018, "UI", instance);
        d.text(0x00080020, "DA", date);
        d.text(0x00080021, "DA", date);
        d.text(0x00080030, "TM", time);
        d.text(0x00080031, "TM", time);
        d.text(0x00080032, "TM", time);
        d.text(0x00080060, "CS", "MR");
        d.text(0x00080070, "LO", "Meldelia test");
        // An undefined-length sequence placed before the description, so a reader has to walk
        // through it to reach that element.
        d.sequence(0x00081140, 0x00081150, MR_STORAGE);
        d.text(0x0008103E, "LO", description);
        d.text(0x00100010, "PN", patientName);
        d.text(0x00100020, "LO", patientId);
        d.text(0x00180050, "DS", "3");
        d.text(0x00180080, "DS", "4000");
        d.text(0x00180081, "DS", "20");
        d.text(0x00181030, "LO", protocol);
        // Extras come as triples of hex tag, VR and value; for example "00181020" parses to
        // 0x00181020.
        for (int i = 0; i < extra.length; i += 3)
            d.text(Integer.parseInt(extra[i], 16), extra[i + 1], extra[i + 2]);
        d.text(0x0020000D, "UI", study);
        d.text(0x0020000E, "UI", series);
        d.text(0x00200011, "IS", "1");
        d.text(0x00200013, "IS", "1");
        d.text(0x00200032, "DS", "0\\0\\0");
        d.text(0x00200037, "DS", "1\\0\\0\\0\\1\\0");
        d.number(0x00280002, 1);
        d.text(0x00280004, "CS", "MONOCHROME2");
        d.number(0x00280010, 4);
        d.number(0x00280011, 4);
        d.text(0x00280030, "DS", "1\\1");
        d.number(0x00280100, 16);
        d.number(0x00280101, 16);
        d.number(0x00280102, 15);
        d.number(0x00280103, 0);
        // 32 bytes hold 4x4 pixels of 16 bits. Each even byte is the low byte i*7 and each odd
        // byte stays 0, giving unsigned values 0, 14, …, 210.
        byte[] pixels = new byte[32];
        for (int i = 0; i < pixels.length; i += 2)
            pixels[i] = (byte) (i * 7);
        d.element(0x7FE00010, "OW", pixels);

        ByteArrayOutputStream file10 = new ByteArrayOutputStream();
        file10.write(new byte[128]);
        file10.write("DICM".getBytes(StandardCharsets.US_ASCII));
        TestDicom groupLength = new TestDicom();
        // The value is the meta group's byte count as a 4-byte little-endian integer.
        groupLength.element(0x00020000, "UL", ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(meta.out.size()).array());
        groupLength.out.writeTo(file10);
        meta.out.writeTo(file10);
        d.out.writeTo(file10);
        Files.createDirectories(file.getParent());
        return Files.write(file, file10.toByteArray());
    }

    /** a null value leaves the element out */
    private void text(int tag, String vr, String value) {
        if (value == null)
            return;
        byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
        // Values must have an even length: UI values are padded with NUL and others with a space.
        // For example, the DS value "3" becomes "3 ".
        if (bytes.length % 2 == 1)
            bytes = (value + (vr.equals("UI") ? "\0" : " ")).getBytes(StandardCharsets.ISO_8859_1);
        element(tag, vr, bytes);
    }

    private void number(int tag, int value) {
        // Two bytes, low byte first.
        element(tag, "US", new byte[] { (byte) value, (byte) (value >> 8) });
    }

    /** a sequence of undefined length holding one item of undefined length with one UI element */
    private void sequence(int tag, int itemTag, String uid) {
        // A length of -1 is written as 0xFFFFFFFF, meaning undefined. The item and delimiter tags
        // have no VR, so they always take a 4-byte length.
        header(tag, "SQ", -1);
        header(0xFFFEE000, null, -1);
        text(itemTag, "UI", uid);
        header(0xFFFEE00D, null, 0);
        header(0xFFFEE0DD, null, 0);
    }

    private void element(int tag, String vr, byte[] value) {
        header(tag, vr, value.length);
        out.writeBytes(value);
    }

    private void header(int tag, String vr, int length) {
        ByteBuffer b = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        // Group, then element, each as a little-endian 16-bit value.
        b.putShort((short) (tag >>> 16)).putShort((short) tag);
        // In explicit VR, OW and SQ take two reserved zero bytes and a 4-byte length, while the
        // other VRs take a 2-byte length. Implicit VR writes no VR and a 4-byte length. The
        // longest layout is 12 bytes, the buffer's size.
        if (explicit && vr != null) {
            b.put(vr.getBytes(StandardCharsets.US_ASCII));
            if (vr.equals("OW") || vr.equals("SQ"))
                b.putShort((short) 0).putInt(length);
            else
                b.putShort((short) length);
        } else {
            b.putInt(length);
        }
        // Only the bytes actually put are written, as a layout may be shorter than 12.
        out.write(b.array(), 0, b.position());
    }
}
