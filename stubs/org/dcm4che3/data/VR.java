/*
 * Stand-in for dcm4che-core's org.dcm4che3.data.VR, which no reachable registry serves.
 * The DICOM value representations, as they stand in an explicit-VR data set.
 */
package org.dcm4che3.data;

public enum VR {
    AE, AS, AT, CS, DA, DS, DT, FD, FL, IS, LO, LT, OB, OD, OF, OL, OV, OW, PN, SH, SL, SQ, SS, ST, SV, TM, UC, UI, UL,
    UN, UR, US, UT, UV;

    /**
     * @return true if an explicit-VR element of this VR has 2 reserved bytes and a 4-byte length
     */
    public boolean hasLongLength() {
        switch (this) {
            case OB: case OD: case OF: case OL: case OV: case OW: case SQ: case SV: case UC: case UN: case UR: case UT: case UV:
                return true;
            default:
                return false;
        }
    }

    /**
     * @return true if the value is text, backslash-separated when it has several values
     */
    public boolean isText() {
        switch (this) {
            case AE: case AS: case CS: case DA: case DS: case DT: case IS: case LO: case LT: case PN: case SH: case ST:
            case TM: case UC: case UI: case UR: case UT:
                return true;
            default:
                return false;
        }
    }
}
