/*
 * List of the logged-in user's downline ids, filled by Load from an mkDownline collection.
 * Selecting an id opens a screen for that member, with this list as its previous screen. When a
 * currency was given, that screen is the bet entry form chosen by the stored bet form setting;
 * otherwise mType picks it. The report forms show themselves in their constructors, so their mId
 * is set just after. This works because frmReport reads mId only when OK is pressed.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Member list of an agent. Selecting a member opens, for that member, the bet screen (with a
 * currency) or the screen of vType: 2 reprint, 5 statistic, 6 strike, 7 bet history, 8 void bet.
 */
public class frmUserList extends List implements CommandListener
{
    SDK168 Sys;
    Displayable PreScreen;  //上一层窗体
    /**
     * 0 when the list was built for a currency.
     */
    int mType;
    String mCurrency;  //购买币种, 其他为null

    Command cmdBack = new Command(mkSystem.Language.Current[99], Command.BACK, 1); //返回

    public frmUserList(SDK168 vSys, Displayable vPreScreen, int vType)
    {
        // A null currency makes selection follow mType; the currency constructor sets mType to 0
        // and leaves it unused.
        this(vSys, vPreScreen, vType, null);
    }

    public frmUserList(SDK168 vSys, Displayable vPreScreen, String vCurrency)
    {
        this(vSys, vPreScreen, 0, vCurrency);
    }

    frmUserList(SDK168 vSys, Displayable vPreScreen, int vType, String vCurrency)
    {
        super(mkSystem.Language.Current[159], List.IMPLICIT);
        Sys = vSys;
        PreScreen = vPreScreen;
        mType = vType;
        mCurrency = vCurrency;
        addCommand(cmdBack);
        setCommandListener(this);
        mkSystem.Dpy(vSys, this); //显示当前窗口
    }

    public void Load(mkDownline.Collection vColl)
    {
        // Load appends, so a second call would list every id twice.
        for (int i = 0; i < vColl.Count(); i++)
        {
            append(vColl.get(i).mId, null);
        }
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c == cmdBack)
        {
            mkSystem.Dpy(Sys, PreScreen);
        }
        else if (c == List.SELECT_COMMAND)
        {
            // The row text is the member id itself.
            String id = getString(getSelectedIndex());
            if (mCurrency != null)
            {
                String title = mkSystem.Language.Current[130] + " " + "(" + mCurrency + ")";
                // Stored bet forms "0", "1" and "2" pick the table, lines or general form; any
                // other stored value opens nothing.
                if (mkBet.GetBetForm().equals("0"))
                {
                    new mkTable(Sys, this, title, id, mCurrency);
                }
                else if (mkBet.GetBetForm().equals("1"))
                {
                    // The bet format is "B" for box or "" for normal, as saved in settings.
                    new mkTableEx(Sys, this, title, id, mCurrency, mkSystem.Setting.GetBetFormat());
                }
                else if (mkBet.GetBetForm().equals("2"))
                {
                    new frmBet(Sys, this, title, id, mCurrency, mkSystem.Setting.GetBetFormat());
                }
            }
            else if (mType == 2)
            {
                frmReprint view = new frmReprint(Sys, this);
                view.mId.setText(id);
                view.mBetFormat = mkSystem.Setting.GetBetFormat();
            }
            else if (mType == 5)
            {
                new frmStatisticList(Sys, this).mId = id;
            }
            else if (mType == 6)
            {
                new frmStrike(Sys, this).mId = id;
            }
            else if (mType == 7)
            {
                new frmBetHistory(Sys, this).mId = id;
            }
            else if (mType == 8)
            {
                new frmVoid(Sys, this).mId = id;
            }
        }
    }
}
