/*
 * Statistic query: the date report form with its own title and the statistic.jsp page.
 */
import javax.microedition.lcdui.Displayable;

public class frmStatisticList extends frmReport
{
    public frmStatisticList(SDK168 vSys, Displayable vPreScreen)
    {
        super(vSys, vPreScreen, mkSystem.Language.Current[19], "statistic.jsp");
    }
}
