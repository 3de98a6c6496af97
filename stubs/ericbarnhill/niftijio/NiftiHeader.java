/*
 * Stand-in for niftijio's ericbarnhill.niftijio.NiftiHeader, which no reachable registry serves.
 * Reads the 348-byte NIfTI-1 header of a .nii or .nii.gz file and keeps its dimensions and voxel sizes.
 */
package ericbarnhill.niftijio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public class NiftiHeader {

    private static final int HEADER_SIZE = 348;

    /** dim[0] is the number of dimensions, dim[1..7] their sizes */
    public short[] dim = new short[8];
    /** pixdim[1..7] are the voxel sizes */
    public float[] pixdim = new float[8];

    /**
     * @throws IOException if the file can't be read or is not NIfTI-1
     */
    public static NiftiHeader read(String filename) throws IOException {
        byte[] bytes;
        try (InputStream in = filename.endsWith(".gz") ? new GZIPInputStream(new FileInputStream(filename))
                : new FileInputStream(filename)) {
            bytes = in.readNBytes(HEADER_SIZE);
        }
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < HEADER_SIZE)
            throw new IOException(filename + " is not a NIfTI-1 file");
        if (header.getInt(0) != HEADER_SIZE)
            header.order(ByteOrder.BIG_ENDIAN);
        String magic = new String(bytes, 344, 4, StandardCharsets.US_ASCII);
        if (header.getInt(0) != HEADER_SIZE || !(magic.equals("n+1\0") || magic.equals("ni1\0")))
            throw new IOException(filename + " is not a NIfTI-1 file");

        NiftiHeader nifti = new NiftiHeader();
        for (int i = 0; i < 8; i++) {
            nifti.dim[i] = header.getShort(40 + 2 * i);
            nifti.pixdim[i] = header.getFloat(76 + 4 * i);
        }
        return nifti;
    }
}
