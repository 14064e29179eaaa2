/*
 * Starts the program and logs in. On the first start it creates the shared storage, language table
 * and settings in mkSystem, then shows a login form whose labels come from the language table. OK
 * shows the loading screen and runs Login on a new thread, so the request does not run on the
 * thread that called commandAction. Login stores the id and password, fills mkSystem from the
 * server's reply and opens the main menu. Exit ends the MIDlet through destroyApp.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the host starts. It shows the login form and opens the main menu.
 */
public class SDK168 extends MIDlet implements CommandListener
{
    Form LoginForm; //登录窗体
    TextField mLoginId;
    TextField mPass;
    Command cmdExit;
    Command cmdSend;

    protected void startApp()
    {
        // startApp runs again after a pause; the form is built once.
        if (LoginForm != null)
        {
            return;
        }
        // Order matters: the mkLang constructor reads the stored language id through mkSystem.RMS,
        // so RMS must exist first, and every label below reads mkLang.Current.
        mkSystem.RMS = new mkRMS();
        mkSystem.Language = new mkLang();
        mkSystem.Setting = new mkSetting();

        LoginForm = new Form(mkSystem.Language.Current[150]);
        mLoginId = new TextField(mkSystem.Language.Current[151] + ":", "", 20, TextField.ANY);
        mPass = new TextField(mkSystem.Language.Current[152] + ":", "", 20, TextField.PASSWORD);
        cmdExit = new Command(mkSystem.Language.Current[153], Command.EXIT, 1);
        cmdSend = new Command(mkSystem.Language.Current[79], Command.OK, 1);
        LoginForm.append(mLoginId);
        LoginForm.append(mPass);
        LoginForm.addCommand(cmdExit);
        LoginForm.addCommand(cmdSend);
        LoginForm.setCommandListener(this);
        mkSystem.Dpy(this, LoginForm);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c == cmdExit)
        {
            // destroyApp calls notifyDestroyed whatever the flag, so Exit always ends the program.
            destroyApp(true);
        }
        else if (c == cmdSend)
        {
            // Loading.Start records LoginForm, so Loading.Stop can put the login form back once
            // the request ends.
            Loading.Start(this, LoginForm);
            new Thread()
            {
                public void run()
                {
                    Login();
                }
            }.start();
        }
    }

    //登录
    final void Login()
    {
        mkSystem.User = new mkUser();
        // The id is trimmed but the password is kept exactly as typed.
        mkSystem.User.mLoginId = mLoginId.getString().trim();
        mkSystem.User.mPass = mPass.getString();
        String[] reData = mkSystem.Request(this, LoginForm, "login.jsp?", mkSystem.GetCommonQueryValue(mkSystem.User.mPass));
        // When Request returns null, nothing below runs and mkSystem keeps only the new user's id
        // and password.
        if (reData != null)
        {
            // content: reqId|level|draw date|news|currencies|ShowBuy|downlines
            String[] info = mkCommon.Split(reData[2], "|");
            mkSystem.ReqId = info[0];
            mkSystem.User.mLevel = info[1];
            mkSystem.DrawDate = info[2];
            mkSystem.News = info[3];
            // An empty currency field gives an empty array; Split alone would return one empty
            // string.
            mkSystem.Setting.Currency = "".equals(info[4]) ? new String[0] : mkCommon.Split(info[4], ",");
            mkSystem.Setting.ShowBuy = info[5];
            // Collection is an inner class, so it can only be created through an mkDownline
            // instance.
            mkSystem.DownlineColl = new mkDownline().new Collection();
            mkSystem.DownlineColl.Load(info[6]);
            new frmMenu(this, LoginForm);
        }
    }
}
