import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

/**
 * Global application state and shared helpers
 */
public final class mkSystem {

    public static final String Version = "1.1.0.13";
    public static final String Name = "SG";
    public static String Domain = "api.sample-host.example";
    private static final String Domain1 = "api.sample-host.example";
    private static final String Domain2 = "api.sample-host.example";
    private static final String Domain3 = "api.sample-host.example";
    public static final String HostDomain = Domain3;
    public static final String SubUrlPath = "/dggd/";
    public static final String DownloadURL = "client.jad";

    public static Font mFont = mkFont.GetFont();

    public static String ReqId = "";
    public static String SubDomain = "";
    public static String DrawDate = "";
    public static String News = "";

    /** <LANGUAGE AREA> */
    public static mkLang Language = null;
    /** </LANGUAGE AREA> */

    /** <RMS AREA> */
    public static mkRMS RMS = null;
    /** </RMS AREA> */

    /** <MEMBER AREA> */
    public static mkUser User = null;
    public static mkDownline.Collection DownlineColl = null;
    /** </MEMBER AREA> */

    /** <SETTINGS AREA> */
    public static mkSetting Setting = null;
    /** </SETTINGS AREA> */

    public static int LastPage = 1;

    /**
     * Getting domain (use Domain Pin Code and Domain name)
     * @return String domain
     */
    public static String GetDomain() {
        int server = 0;
        if (!"".equals(RMS.GetRecords("rms_server"))) {
            server = Integer.parseInt(RMS.GetRecords("rms_server"));
        }
        String domain = Domain;
        if (server == 0) {
            domain = Domain3;
        } else if (server == 1) {
            domain = Domain3;
        } else if (server == 2) {
            domain = Domain3;
        }
        if (!"".equals(RMS.GetRecords("rms_pin"))) {
            domain = RMS.GetRecords("rms_pin") + "." + Domain;
        }
        return domain;
    }

    /**
     * Display the screen
     * @param m main application instance
     * @param mForm new screen
     */
    public static void Dpy(SDK168 m, Displayable mForm) {
        System.gc();
        Display.getDisplay(m).setCurrent(mForm);
    }

    /**
     * Display the screen
     * @param m main application instance
     * @param mForm new screen
     * @param mForm2 screen shown after the message box
     */
    public static void Dpy(SDK168 m, Msgbox mForm, Displayable mForm2) {
        System.gc();
        Display.getDisplay(m).setCurrent(mForm, mForm2);
    }

    /**
     * Close main application
     * @param m main application instance
     */
    public static void DestroyApp(SDK168 m) {
        m.destroyApp(true);
    }

    /**
     * Download New Version
     * @param m main application instance
     */
    public static void Download(SDK168 m) {
        try {
            m.platformRequest("http://dl.sample-download.example/client.jad");
            DestroyApp(m);
        } catch (Exception e) {}
    }

    /**
     * Builds the common query parameters (user, pass, reqId, lang) with a leading '&'
     * @return String
     */
    public static String GetCommonQueryValue() {
        return "&user=" + Encode(User.mLoginId) + "&pass=" + Encode(User.mPass) + "&reqId=" + ReqId + "&lang=" + Integer.toString(mkLang.GetLanguageId());
    }

    /**
     * Builds the common query parameters (user, pass, reqId, lang) with a leading '&'
     * @param Pass member's login pass
     * @return String
     */
    public static String GetCommonQueryValue(String Pass) {
        return "&user=" + Encode(User.mLoginId) + "&pass=" + Encode(Pass) + "&reqId=" + ReqId + "&lang=" + Integer.toString(mkLang.GetLanguageId());
    }

    /**
     * Builds the common query parameters (user, pass, reqId, lang) without a leading '&'
     * @return String
     */
    public static String GetCommonQueryValues() {
        return "user=" + Encode(User.mLoginId) + "&pass=" + Encode(User.mPass) + "&reqId=" + ReqId + "&lang=" + Integer.toString(mkLang.GetLanguageId());
    }

    /**
     * Encodes a form value: UTF-8, every byte but letters and digits as %XX
     */
    public static String Encode(String Value) {
        StringBuffer SB = new StringBuffer();
        try {
            byte[] B = Value.getBytes("UTF-8");
            for (int i = 0; i < B.length; i++) {
                int c = B[i] & 0xFF;
                if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                    SB.append((char) c);
                } else {
                    SB.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
                }
            }
        } catch (Exception E) {}
        return SB.toString();
    }

    /**
     * Shows the server timeout error message.
     * @param main application instance
     * @param m screen shown after the message
     */
    public static void ServerTimeout(SDK168 main, Displayable m) {
        Msgbox msg = new Msgbox(mkLang.Current[8], mkLang.Current[44], "ERROR");
        mkSystem.Dpy(main, msg, m);
        msg = null;
    }

    /**
     * Sends a request, stops the loading screen and checks the reply.
     * @return the reply fields when the status is "1"; otherwise shows the error over m and gives null
     */
    public static String[] Request(SDK168 main, Displayable m, String URL, String Values) {
        mkWeb web = new mkWeb();
        String reData = web.Parse(URL, Values);
        Loading.Stop();
        if (reData.equals("SER_01")) {
            ServerTimeout(main, m);
            return null;
        }
        String[] reDataArray = mkCommon.Split(reData, ";");
        if (reDataArray.length == 3 && reDataArray[0].equals("1")) {
            return reDataArray;
        }
        String text = (reDataArray.length == 2 && reDataArray[0].equals("0")) ? reDataArray[1] : mkLang.Current[105];
        Dpy(main, new Msgbox(mkLang.Current[8], text, "ERROR"), m);
        return null;
    }
}
