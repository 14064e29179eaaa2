/*
 * A bet form where all bets are typed into one text field, one per line. GetBets trims each line
 * and joins the lines with commas into one bets string.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * Lines bet form: the bets typed as lines of number#amount.
 */
public class mkTableEx extends frmBet
{
    TextField mLines;  //下注内容

    public mkTableEx(SDK168 vSys, Displayable vPreScreen, String vTitle, String vId, String vCurrency, String vBetFormat)
    {
        // Passes 0 where mkTable passes 5, and the chosen bet format where mkTable passes an empty
        // one.
        super(vSys, vPreScreen, vTitle, vId, vCurrency, vBetFormat, 0);
        mLines = new TextField(mkSystem.Language.Current[187] + ":", "", 500, TextField.ANY);
        append(mLines);
    }

    String GetBets()
    {
        String bets = "";
        String[] lines = mkCommon.SplitLines(mLines.getString().trim());
        for (int i = 0; i < lines.length; i++)
        {
            // For example, the lines "1234#10" and " 5678#5 " give "1234#10,5678#5".
            bets += (i > 0 ? "," : "") + lines[i].trim();
        }
        return bets;
    }
}
