/*
 * Stand-in for dcm4che-core's org.dcm4che3.data.Tag, which no reachable registry serves.
 * DICOM tag numbers (group << 16 | element) of the elements Meldelia reads.
 */
package org.dcm4che3.data;

/**
 * Holds only these few tags, unlike dcm4che's Tag, which defines every standard DICOM tag.
 */
public class Tag {
    public static final int TransferSyntaxUID = 0x00020010;
    public static final int SpecificCharacterSet = 0x00080005;
    public static final int ImageType = 0x00080008;
    public static final int SOPInstanceUID = 0x00080018;
    public static final int StudyDate = 0x00080020;
    public static final int StudyTime = 0x00080030;
    public static final int SeriesDescription = 0x0008103E;
    public static final int PatientName = 0x00100010;
    public static final int PatientID = 0x00100020;
    public static final int ContrastBolusAgent = 0x00180010;
    public static final int ProtocolName = 0x00181030;
    public static final int PixelData = 0x7FE00010;
    public static final int Item = 0xFFFEE000;
    public static final int ItemDelimitationItem = 0xFFFEE00D;
    public static final int SequenceDelimitationItem = 0xFFFEE0DD;
}
