package com.magicrf.uhfreaderlib.reader;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the magicrf UHF RFID reader library, which no registry serves. There is no reader
 * hardware here: getInstance finds no device and returns null, as the library does when the
 * reader is missing.
 */
public class UhfReader {

    private UhfReader() {
    }

    public static UhfReader getInstance() {
        return null;
    }

    public void setOutputPower(int power) {
    }

    public byte[] getFirmware() {
        return null;
    }

    public void setWorkArea(int area) {
    }

    public List<byte[]> inventoryRealTime() {
        return Collections.emptyList();
    }

    public void selectEpc(byte[] epc) {
    }

    public byte[] readFrom6C(int memoryBank, int startAddress, int length, byte[] accessPassword) {
        return null;
    }
}
