import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * Void bet by date and page number; shows the server's message.
 */
public class frmVoid extends frmReport
{
    public frmVoid(SDK168 vSys, Displayable vPreScreen)
    {
        super(vSys, vPreScreen, mkSystem.Language.Current[14], "void.jsp");
        mPageNo = new TextField(mkSystem.Language.Current[85] + ":", "", 25, TextField.NUMERIC);
        append(mPageNo);
    }

    void Show(String[] reData)
    {
        mkSystem.Dpy(Sys, new Msgbox(mkSystem.Language.Current[185], reData[1], "INFO"), this);
    }
}
