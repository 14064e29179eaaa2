/*
 * Bet history query: the date report form with its own title and the betHistory.jsp page.
 */
import javax.microedition.lcdui.Displayable;

public class frmBetHistory extends frmReport
{
    public frmBetHistory(SDK168 vSys, Displayable vPreScreen)
    {
        super(vSys, vPreScreen, mkSystem.Language.Current[15], "betHistory.jsp");
    }
}
