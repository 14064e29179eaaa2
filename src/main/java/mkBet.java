/**
 * Bet form setting: "0" table, "1" lines, "2" general.
 */
public class mkBet {

    /**
     * A setting that was never saved reads as "", which maps to "0", the table form.
     */
    public static String GetBetForm() {
        String form = mkSystem.RMS.GetRecords("rms_bet_form");
        return "".equals(form) ? "0" : form;
    }

    public static void SetBetForm(String Form) {
        // This replaces the stored value, and frmUserList reads it again on each selection.
        mkSystem.RMS.WriteOnce("rms_bet_form", Form);
    }
}
