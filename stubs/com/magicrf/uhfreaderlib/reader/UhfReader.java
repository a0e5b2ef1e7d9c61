package com.magicrf.uhfreaderlib.reader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the magicrf UHF RFID reader library (a device; no registry serves it). The reader is
 * present; the tags in its range are the lines of a data file (stubs/uhf-tags.txt, or the file the
 * system property "uhf.tags" names): each line an EPC and the tag's user area, both in hex, blank and
 * '#' lines skipped. An empty file is a field with no tags.
 */
public class UhfReader {

    private static final String DEFAULT_TAGS = "stubs/uhf-tags.txt";
    private static UhfReader reader;

    private int outputPower;
    private int workArea;
    private byte[] selectedEpc;

    private UhfReader() {
    }

    public static synchronized UhfReader getInstance() {
        if (reader == null) {
            reader = new UhfReader();
        }
        return reader;
    }

    public void setOutputPower(int power) {
        outputPower = power;
    }

    public byte[] getFirmware() {
        return "stand-in 1.0".getBytes(StandardCharsets.US_ASCII);
    }

    public void setWorkArea(int area) {
        workArea = area;
    }

    /** The EPC of every tag in range. */
    public List<byte[]> inventoryRealTime() {
        List<byte[]> epcs = new ArrayList<>();
        for (String[] tag : tags()) {
            epcs.add(Tools.HexString2Bytes(tag[0]));
        }
        return epcs;
    }

    public void selectEpc(byte[] epc) {
        selectedEpc = epc;
    }

    /**
     * length words (two bytes each) from startAddress of the selected tag's memory bank (3, the user
     * area); null when that tag is out of range or its area holds fewer words.
     */
    public byte[] readFrom6C(int memoryBank, int startAddress, int length, byte[] accessPassword) {
        if (memoryBank != 3 || selectedEpc == null) {
            return null;
        }
        for (String[] tag : tags()) {
            if (Arrays.equals(Tools.HexString2Bytes(tag[0]), selectedEpc)) {
                byte[] user = tag.length > 1 ? Tools.HexString2Bytes(tag[1]) : new byte[0];
                int from = startAddress * 2;
                int to = from + length * 2;
                return to <= user.length ? Arrays.copyOfRange(user, from, to) : null;
            }
        }
        return null;
    }

    private static List<String[]> tags() {
        Path file = Paths.get(System.getProperty("uhf.tags", DEFAULT_TAGS));
        List<String[]> tags = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                    tags.add(trimmed.split("\\s+"));
                }
            }
        } catch (IOException e) {
            // no data file: no tag in range
        }
        return tags;
    }
}
