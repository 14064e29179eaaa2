/**
 * Settings given by the agent at login, and the stored bet format.
 */
public class mkSetting {

    public String[] Currency = new String[0];
    public String ShowBuy = "";

    // "" is a normal bet, "B" a box bet
    public String GetBetFormat() {
        return mkSystem.RMS.GetRecords("rms_bet_format");
    }

    public void SetBetFormat(String Format) {
        mkSystem.RMS.WriteOnce("rms_bet_format", Format);
    }
}
