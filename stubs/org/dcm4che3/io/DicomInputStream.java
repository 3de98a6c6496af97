/*
 * Stand-in for dcm4che-core's org.dcm4che3.io.DicomInputStream, which no reachable registry serves.
 * Reads a DICOM Part-10 file: the 128-byte preamble and "DICM", the file meta group, then the data set
 * in explicit-VR or implicit-VR little endian as the Transfer Syntax UID (0002,0010) says.
 * Sequences are skipped and reading stops at Pixel Data; text values are kept.
 */
package org.dcm4che3.io;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

public class DicomInputStream implements Closeable {

    private static final String IMPLICIT_VR_LITTLE_ENDIAN = "1.2.840.10008.1.2";
    private static final int UNDEFINED_LENGTH = -1;

    private final InputStream in;
    private long position;
    private boolean explicitVR = true;

    // header of the element being read
    private int tag;
    private VR vr;
    private int length;

    /**
     * Opens a DICOM file and reads its preamble and file meta group.
     * @throws IOException if the file is not a DICOM Part-10 file
     */
    public DicomInputStream(File file) throws IOException {
        in = new BufferedInputStream(new FileInputStream(file));
        try {
            byte[] preamble = readBytes(132);
            if (!new String(preamble, 128, 4, StandardCharsets.US_ASCII).equals("DICM"))
                throw new IOException(file + " is not a DICOM file");
            readHeader(); // File Meta Information Group Length
            long end = toInt(readBytes(length)) + position;
            Attributes fileMetaInformation = new Attributes();
            while (position < end && readHeader())
                readValue(fileMetaInformation);
            explicitVR = !IMPLICIT_VR_LITTLE_ENDIAN.equals(fileMetaInformation.getString(Tag.TransferSyntaxUID));
        } catch (IOException e) {
            in.close();
            throw e;
        }
    }

    /**
     * @return the elements of the data set that stand before Pixel Data
     */
    public Attributes readDatasetUntilPixelData() throws IOException {
        Attributes attrs = new Attributes();
        while (readHeader() && tag != Tag.PixelData)
            readValue(attrs);
        return attrs;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    /**
     * Reads the tag, VR and length of the next element.
     * @return false at the end of the file
     */
    private boolean readHeader() throws IOException {
        byte[] b = in.readNBytes(4);
        position += b.length;
        if (b.length == 0)
            return false;
        if (b.length < 4)
            throw new EOFException();
        tag = (toShort(b, 0) << 16) | toShort(b, 2);
        vr = null;
        if (explicitVR && (tag >>> 16) != 0xFFFE) { // items and delimiters have no VR
            String code = new String(readBytes(2), StandardCharsets.US_ASCII);
            try {
                vr = VR.valueOf(code);
            } catch (IllegalArgumentException e) {
                throw new IOException("Unknown VR " + code + " in element " + Integer.toHexString(tag));
            }
            if (!vr.hasLongLength()) {
                length = toShort(readBytes(2), 0);
                return true;
            }
            readBytes(2); // reserved
        }
        length = toInt(readBytes(4));
        return true;
    }

    /**
     * Reads the value of the current element and keeps it in attrs if it is text; a null attrs skips it.
     */
    private void readValue(Attributes attrs) throws IOException {
        if (length == UNDEFINED_LENGTH) {
            skipUntilDelimiter();
            return;
        }
        byte[] value = readBytes(length);
        if (attrs != null && (vr == null || vr.isText())) {
            Charset charset = String.valueOf(attrs.getString(Tag.SpecificCharacterSet)).contains("ISO_IR 192")
                    ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
            String[] values = new String(value, charset).split("\\\\", -1);
            for (int i = 0; i < values.length; i++)
                values[i] = values[i].trim(); // padding
            attrs.setString(tag, vr, values);
        }
    }

    /**
     * Skips a sequence or an item of undefined length, with all that it holds.
     */
    private void skipUntilDelimiter() throws IOException {
        int delimiter = tag == Tag.Item ? Tag.ItemDelimitationItem : Tag.SequenceDelimitationItem;
        while (readHeader() && tag != delimiter)
            readValue(null);
    }

    private byte[] readBytes(int n) throws IOException {
        byte[] b = in.readNBytes(n);
        if (b.length < n)
            throw new EOFException();
        position += n;
        return b;
    }

    private static int toShort(byte[] b, int offset) {
        return ByteBuffer.wrap(b, offset, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
    }

    private static int toInt(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
