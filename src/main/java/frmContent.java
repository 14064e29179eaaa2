/*
 * Read-only form that shows one block of server text in the shared font, with a Back command to
 * PreScreen. Load replaces what was shown and keeps the text in mText, which frmReceipt prints.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows a text from the server (profile, history, result...). Back returns to the screen given.
 */
public class frmContent extends Form implements CommandListener
{
    SDK168 Sys;
    Displayable PreScreen;  //上一层窗体
    String mText = "";  //显示的内容

    Command cmdBack = new Command(mkSystem.Language.Current[99], Command.BACK, 1); //返回

    /**
     * vType is not used by this form.
     */
    public frmContent(SDK168 vSys, Displayable vPreScreen, String vTitle, int vType)
    {
        super(vTitle);
        Sys = vSys;
        PreScreen = vPreScreen;
        addCommand(cmdBack);
        setCommandListener(this);
        mkSystem.Dpy(vSys, this); //显示当前窗口
    }

    public void Load(String vText)
    {
        mText = vText;
        // Clearing first means repeated Load calls, such as page changes, show one item instead of
        // a growing list.
        deleteAll();
        StringItem item = new StringItem("", vText);
        item.setFont(mkSystem.mFont);
        append(item);
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c == cmdBack)
        {
            mkSystem.Dpy(Sys, PreScreen);
        }
    }
}
