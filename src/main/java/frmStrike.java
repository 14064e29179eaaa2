/*
 * Strike query: the date report form with its own title and the strike.jsp page.
 */
import javax.microedition.lcdui.Displayable;

public class frmStrike extends frmReport
{
    public frmStrike(SDK168 vSys, Displayable vPreScreen)
    {
        super(vSys, vPreScreen, mkSystem.Language.Current[17], "strike.jsp");
    }
}
