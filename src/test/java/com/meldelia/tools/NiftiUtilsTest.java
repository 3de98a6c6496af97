/*
 * Writes a minimal gzipped NIfTI-1 header by hand and checks that NiftiUtils.getMetaData reads its
 * dimensions and voxel sizes. It also checks that a JSON file is refused with an IOException.
 */
package com.meldelia.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ericbarnhill.niftijio.NiftiHeader;

class NiftiUtilsTest {

    @Test
    void metaDataOfGzippedNiftiAndRefusalOfOtherFiles(@TempDir Path dir) throws Exception {
        // 352 bytes covers the 348-byte header and the 4 extension bytes that follow it in a
        // single-file NIfTI. The value 348 at offset 0, in little endian, is the header's own size
        // field.
        ByteBuffer header = ByteBuffer.allocate(352).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(0, 348);
        short[] dim = { 3, 64, 48, 20, 1, 1, 1, 1 };
        float[] pixdim = { 1, 0.5f, 0.5f, 3, 0, 0, 0, 0 };
        // The dim shorts start at offset 40 and the pixdim floats at 76. dim 3,64,48,20 describes
        // a 64 by 48 by 20 volume, so dim[2] is 48, and pixdim[3] is the third voxel size, 3.
        for (int i = 0; i < 8; i++) {
            header.putShort(40 + 2 * i, dim[i]);
            header.putFloat(76 + 4 * i, pixdim[i]);
        }
        // n+1 followed by a NUL is the magic of a single-file NIfTI-1, stored at offset 344.
        header.put(344, "n+1\0".getBytes());
        Path nii = dir.resolve("sub-01_T1w.nii.gz");
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(nii))) {
            out.write(header.array());
        }

        NiftiHeader meta = NiftiUtils.getMetaData(nii, null);
        assertEquals(48, meta.dim[2]);
        assertEquals(3f, meta.pixdim[3]);

        Path json = Files.writeString(dir.resolve("sub-01_T1w.json"), "{\"RepetitionTime\": 2.3}");
        assertThrows(IOException.class, () -> NiftiUtils.getMetaData(json, null));
    }
}
