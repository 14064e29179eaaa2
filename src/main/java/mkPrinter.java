/*
 * Sends text to a printer at a connection URL kept in the RMS record store, and picks one of three
 * write routines from the stored printer name. The constructor reads Name, URL and Size from RMS
 * once, so later SetName, SetUrl or SetSize calls only affect instances created afterwards. Each
 * Print call starts a new background thread. That thread adds two newlines to the text and passes
 * it to the TIII, Port or normal routine. Each routine opens URL, writes INIT_COMMAND, a size
 * sequence chosen by Size, the text and trailing line feeds, then closes what it opened.
 */
import java.io.DataOutputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class mkPrinter {

    /**
     * Public copies of the RMS settings, filled by the constructor; the print routines read them
     * on the worker thread.
     */
    public String Name = "";
    public String URL = "";
    public String Size = "";

    /**
     * Raw size sequences written as-is: Size "0" selects Small, "1" Large and "2" Extreme.
     */
    private byte[] Small = {0x1d, 0x21, 0x01};
    private byte[] Large = {0x1b, 0x21, 0x20};
    private byte[] Extreme = {0x1b, 0x21, 0x2c};

    private static volatile mkPrinter Instance = null;

    private static final byte[] INIT_COMMAND = new byte[]{0x1B, 0x40};
    private static final byte[] AWAKE_COMMAND = new byte[]{0x0};

    /**
     * Returns the cached instance, creating it on the first call.
     */
    public static mkPrinter GetInstance() {
        if (Instance == null) {
            synchronized (mkPrinter.class) {
                Instance = new mkPrinter();
            }
        }
        return Instance;
    }

    public mkPrinter() {
        Name = GetName();
        URL = GetUrl();
        // An unset size record reads as an empty string and is stored as "0", so the routines fall
        // back to Small.
        Size = (GetSize().equals("")) ? "0" : GetSize();
    }

    /**
     * Returns before anything is sent. Each routine catches every Throwable, so the caller never
     * learns whether printing failed.
     */
    public void Print(final String Data) {
        Thread printerThread = new Thread() {
            public void run() {
                String printerName = Name.toUpperCase();
                // The checks are substring tests on the uppercased name, and TIII is tested first.
                // For example, "Woosim WSP" becomes "WOOSIM WSP" and goes to PortPrintingProcess,
                // while a name containing both "TIII" and "S30" uses the TIII routine.
                if (printerName.indexOf("TIII") != -1) { // this is for TIII prints
                    TIIIPrintingProcess(Data + "\n\n");
                } else if (printerName.indexOf("PORTI") != -1 || printerName.indexOf("S30") != -1 || printerName.indexOf("WOOSIM") != -1) { // this is for Port I, S-30, WOOSIM printer
                    PortPrintingProcess(Data + "\n\n");
                } else { // this is for normal printers
                    NormalPrintingProcess(Data + "\n\n");
                }
            }
        };
        printerThread.start();
    }

    /**
     * The getter and setter pairs read and write one RMS record each, keyed by a fixed record
     * name.
     */
    public static String GetName() {
        return mkSystem.RMS.GetRecords("rms_printer_name");
    }

    public static void SetName(String Name) {
        mkSystem.RMS.WriteOnce("rms_printer_name", Name);
    }

    public static String GetUrl() {
        return mkSystem.RMS.GetRecords("rms_printer_url");
    }

    public static void SetUrl(String Url) {
        mkSystem.RMS.WriteOnce("rms_printer_url", Url);
    }

    public static String GetSize() {
        return mkSystem.RMS.GetRecords("rms_printer_size");
    }

    public static void SetSize(String Size) {
        mkSystem.RMS.WriteOnce("rms_printer_size", Size);
    }

    public static String GetAutoStatus() {
        return mkSystem.RMS.GetRecords("rms_printer_auto");
    }

    public static void SetAutoStatus(String Status) {
        mkSystem.RMS.WriteOnce("rms_printer_auto", Status);
    }

    final void NormalPrintingProcess(String msg) {
        StreamConnection streamConn = null;
        DataOutputStream dos = null;
        try {
            // Opens the URL for writing only, with 100 ms pauses after opening the connection and
            // after opening the stream, before any bytes are sent.
            streamConn = (StreamConnection) Connector.open(URL, Connector.WRITE);
            Thread.sleep(100);
            dos = streamConn.openDataOutputStream();
            Thread.sleep(100);
            dos.flush();
            dos.write(INIT_COMMAND);
            byte[] SizeTmp = null;
            if (Size.equals("0")) {
                SizeTmp = Small;
            } else if (Size.equals("1")) {
                SizeTmp = Large;
            } else if (Size.equals("2")) {
                SizeTmp = Extreme;
            }
            dos.write(SizeTmp);
            // Send the text in 512-byte chunks
            byte[] msgBytes = msg.getBytes();
            int msgLen = msgBytes.length;
            // Sends the text in slices of at most 512 bytes, each flushed and followed by a 100 ms
            // pause. For example, 1100 bytes go out as 512 from offset 0, 512 from 512, then 76
            // from 1024.
            for (int i = 0; i < msgLen; i = i + 512) {
                if (msgLen - i >= 512) {
                    dos.write(msgBytes, i, 512);
                } else {
                    dos.write(msgBytes, i, msgLen - i);
                }
                dos.flush();
                Thread.sleep(100);
            }
            // Three line feeds follow the text, after the two newlines that Print added.
            dos.write(new byte[]{0x0A, 0x0A, 0x0A});
            dos.flush();
        } catch (Throwable t) {
        } finally {
            // Closes the stream before the connection and ignores errors raised while closing.
            try {
                if (dos != null) {
                    dos.close();
                }
                if (streamConn != null) {
                    streamConn.close();
                }
            } catch (Throwable t) {
            }
        }
    }

    final void TIIIPrintingProcess(String msg) {
        OutputStream os = null;
        try {
            os = Connector.openOutputStream(URL);
            // The wake byte is flushed and followed by a 20 ms pause before INIT_COMMAND and a
            // line feed.
            os.write(AWAKE_COMMAND);
            os.flush();
            Thread.sleep(20);
            os.write(INIT_COMMAND);
            os.write(0x0A);

            /* Font size selection */
            int charLen = 16;
            // charLen is the wrap width: 21 for Size "0" and 16 otherwise. If Size is not "0", "1"
            // or "2", no size sequence is written and the width stays 16. A multiple of 2
            // (Extreme) means one fewer trailing line feed.
            int multiple = 1;
            if (Size.equals("0")) {
                os.write(Small);
                charLen = 21;
                multiple = 1;
            } else if (Size.equals("1")) {
                os.write(Large);
                charLen = 16;
                multiple = 1;
            } else if (Size.equals("2")) {
                os.write(Extreme);
                charLen = 16;
                multiple = 2;
            }

            // mkCommon helpers split the message into lines and wrap them to charLen. Each line's
            // bytes are then written with nothing added between them here.
            String[] tmpList = mkCommon.SplitLines(msg);
            tmpList = mkCommon.WrapLines(tmpList, charLen);
            for (int i = 0; i < tmpList.length; i++) {
                os.write(tmpList[i].getBytes());
            }
            os.write(0x0A);
            os.write(0x0A);
            // Writes three trailing line feeds for Small or Large and two for Extreme.
            if (multiple == 1) {
                os.write(0x0A);
            }

            os.flush();
        } catch (Throwable t) {
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Uses the same sequence as TIIIPrintingProcess, but without the wake byte, the pause or the
     * line feed after INIT_COMMAND.
     */
    final void PortPrintingProcess(String msg) {
        OutputStream os = null;
        try {
            os = Connector.openOutputStream(URL);
            os.write(INIT_COMMAND);

            /* Font size selection */
            int charLen = 16;
            int multiple = 1;
            if (Size.equals("0")) {
                os.write(Small);
                charLen = 21;
                multiple = 1;
            } else if (Size.equals("1")) {
                os.write(Large);
                charLen = 16;
                multiple = 1;
            } else if (Size.equals("2")) {
                os.write(Extreme);
                charLen = 16;
                multiple = 2;
            }

            String[] tmpList = mkCommon.SplitLines(msg);
            tmpList = mkCommon.WrapLines(tmpList, charLen);
            for (int i = 0; i < tmpList.length; i++) {
                os.write(tmpList[i].getBytes());
            }
            os.write(0x0A);
            os.write(0x0A);
            if (multiple == 1) {
                os.write(0x0A);
            }

            os.flush();
        } catch (Throwable t) {
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Throwable t) {
            }
        }
    }
}
