/*
 * Query form with a date field that starts at mkSystem.DrawDate. OK shows the loading screen and,
 * on a new thread, sends mPage with the member id and the date, plus a page number when mPageNo
 * exists. The reply goes to Show, which opens a content screen with the text. Subclasses change
 * the title and page and may override Show. Back returns to PreScreen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Account report. The other query screens (void bet, bet history, result, strike, statistic) are
 * this form with their own title and page: a date, OK sends the page for mId and the date.
 */
public class frmReport extends Form implements CommandListener
{
    SDK168 Sys;
    Displayable PreScreen;  //上一层窗体
    String mPage;  //查询页面
    /**
     * Read during construction, so mkSystem.User must already be set by login; frmUserList
     * overwrites this after constructing the form.
     */
    public String mId = mkSystem.User.mLoginId;  //会员id
    DateField mToday;  //开彩日期
    /**
     * Null unless a subclass creates it, and that decides whether pageNo is sent.
     */
    TextField mPageNo;  //页面号码, 只用于frmVoid

    Command cmdBack = new Command(mkSystem.Language.Current[99], Command.BACK, 1); //返回
    Command cmdSend = new Command(mkSystem.Language.Current[79], Command.OK, 1); //确定

    public frmReport(SDK168 vSys, Displayable vPreScreen)
    {
        this(vSys, vPreScreen, mkSystem.Language.Current[141], "report.jsp");
    }

    frmReport(SDK168 vSys, Displayable vPreScreen, String vTitle, String vPage)
    {
        super(vTitle);
        Sys = vSys;
        PreScreen = vPreScreen;
        mPage = vPage;
        mToday = new DateField(mkSystem.Language.Current[155], DateField.DATE);
        // Parse2 falls back to today when DrawDate is not in yyyy-MM-dd form.
        mToday.setDate(mkDate.Parse2(mkSystem.DrawDate));
        append(mToday);
        addCommand(cmdBack);
        addCommand(cmdSend);
        setCommandListener(this);
        mkSystem.Dpy(vSys, this); //显示当前窗口
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c == cmdBack)
        {
            mkSystem.Dpy(Sys, PreScreen);
        }
        else if (c == cmdSend)
        {
            Loading.Start(Sys, this);
            new Thread()
            {
                public void run()
                {
                    Send();
                }
            }.start();
        }
    }

    final void Send()
    {
        String url = mPage + "?id=" + mkSystem.Encode(mId) + "&drawDate=" + mkDate.Parse(mToday.getDate());
        if (mPageNo != null)
        {
            url += "&pageNo=" + mPageNo.getString().trim();
        }
        String[] reData = mkSystem.Request(Sys, this, url, mkSystem.GetCommonQueryValue());
        if (reData != null)
        {
            // Show runs on the request thread, not the event thread.
            Show(reData);
        }
    }

    void Show(String[] reData)
    {
        // The content screen's Back returns to this form.
        new frmContent(Sys, this, getTitle(), 0).Load(reData[2]);
    }
}
