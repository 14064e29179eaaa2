/*
 * Draw result query: the date report form with its own title and the result.jsp page.
 */
import javax.microedition.lcdui.Displayable;

public class frmResult extends frmReport
{
    public frmResult(SDK168 vSys, Displayable vPreScreen)
    {
        super(vSys, vPreScreen, mkSystem.Language.Current[18], "result.jsp");
    }
}
