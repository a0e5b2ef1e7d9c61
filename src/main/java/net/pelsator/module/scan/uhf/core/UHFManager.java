/*
 * Switches a UHF RFID reader on and off and queries it through static methods. setPowerOn writes
 * "1" to a GPIO control file, then takes the reader library's singleton and configures it;
 * setPowerOff writes "0" and drops the reference. The inventory and read methods return null
 * unless setPowerOn has set the reader. The reader field is volatile, and each query copies it
 * into a local first, so a power-off between the check and the use cannot make that call see null.
 */
package net.pelsator.module.scan.uhf.core;

import com.magicrf.uhfreaderlib.reader.Tools;
import com.magicrf.uhfreaderlib.reader.UhfReader;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/**
 * 管理UHF
 *
 */
public class UHFManager {

    private static volatile UhfReader reader;

    private static boolean support;

    private static ScreenStateReceiver stateReceiver = new ScreenStateReceiver();

    private static int MAX_POWER = 26;


    /**
     * 开启高频电源
     */
    public static void setPowerOn() {
        controlUHFReaderPower("1");
        reader = UhfReader.getInstance();
        if (reader == null) {
            return;
        }
        // Sets output power to MAX_POWER, 26.
        reader.setOutputPower(MAX_POWER);
        // The work area is set only when the reader reports firmware.
        if (reader.getFirmware() != null) {
            reader.setWorkArea((byte) 0x03);

        }
    }

    /**
     * 关闭高频电源
     */
    public static void setPowerOff() {
        controlUHFReaderPower("0");
        // After this, inventoryRealTime and readerFromUserArea return null until setPowerOn runs
        // again.
        reader = null;

    }

    /**
     * 遍历所有标签
     */
    public static List<byte[]> inventoryRealTime() {
        UhfReader current = reader;
        if (current == null) {
            return null;
        }
        List<byte[]> list;
        list = current.inventoryRealTime();
        return list;
    }


    /**
     * 读取用户区数据
     *
     * @param tid 标签的十六进制字符串
     */
    public static byte[] readerFromUserArea(String tid) {
        UhfReader current = reader;
        if (current == null) {
            return null;
        }
        byte[] passwrod = Tools.HexString2Bytes("00000000");

        // The tag is selected by its hex ID first, so the following read targets that tag.
        current.selectEpc(Tools.HexString2Bytes(tid));

        // A NullPointerException from the read becomes a null result, the same outcome as when the
        // reader is off.
        try {
            byte[] data = current.readFrom6C(
                    (byte) 0x03,
                    (byte) 0x00, (byte) 0x06, passwrod);
            return data;
        } catch (NullPointerException e) {
            return null;
        }


    }

    private static void controlUHFReaderPower(String enableString) {
        try {
            // Any failure opening or writing this file is only printed, so callers get no signal
            // that power did not change.
            File file = new File("/proc/gpiocontrol/set_uhf");
            FileWriter localFileWriter = new FileWriter(file);

            localFileWriter.write(enableString);

            localFileWriter.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
