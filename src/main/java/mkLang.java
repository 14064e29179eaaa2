/*
 * Loads a language table from a resource into the static Current array, which every screen indexes
 * for its labels. The language id lives in the record store. The constructor loads the stored
 * language, and SetLanguageId stores a new id and reloads. Table indexes must be in 0 to 199.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Language tables: /lang/&lt;id&gt;.txt, one "index=text" line each; 0 English, 1 Chinese.
 */
public class mkLang {

    public static String[] Current = new String[200];

    public mkLang() {
        Load(GetLanguageId());
    }

    public static int GetLanguageId() {
        String id = mkSystem.RMS.GetRecords("rms_lang");
        // A language that was never saved reads as 0.
        return "".equals(id) ? 0 : Integer.parseInt(id);
    }

    public static void SetLanguageId(int Id) {
        mkSystem.RMS.WriteOnce("rms_lang", Integer.toString(Id));
        Load(Id);
    }

    public static void Load(int Id) {
        StringBuffer SB = new StringBuffer();
        try {
            // A missing resource gives a null stream, which makes the reader throw. The catch then
            // leaves only what was read so far, possibly nothing.
            InputStream is = mkLang.class.getResourceAsStream("/lang/" + Id + ".txt");
            InputStreamReader Isr = new InputStreamReader(is, "UTF-8");
            int ch;
            while ((ch = Isr.read()) >= 0) {
                SB.append((char) ch);
            }
            Isr.close();
        } catch (Exception e) {}
        String[] lines = mkCommon.SplitLines(SB.toString());
        String[] table = new String[200];
        for (int i = 0; i < lines.length; i++) {
            int pos = lines[i].indexOf("=");
            // pos > 0 skips lines with no '=' or that start with '='. Only the first '=' splits,
            // so the text may itself contain '='. An index that is not a number, or is outside 0
            // to 199, throws and leaves Current unchanged.
            if (pos > 0) {
                table[Integer.parseInt(lines[i].substring(0, pos).trim())] = lines[i].substring(pos + 1);
            }
        }
        // The table is built in full and then assigned, so readers see either the old table or the
        // new one. Entries absent from the file are null.
        Current = table;
    }
}
