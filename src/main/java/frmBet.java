/*
 * Bet entry form with one or more rows, each holding a number field of up to 4 digits and an
 * amount field of up to 6 digits. OK shows the loading screen and runs Send on a new thread. Send
 * posts the filled rows to bet.jsp for member mId and the chosen currency. It then builds a
 * receipt screen from the first page of the reply and prints that page when auto print is on. Back
 * returns to PreScreen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * General bet form: a number and an amount. mkTable and mkTableEx share its sending and reply code.
 */
public class frmBet extends Form implements CommandListener
{
    SDK168 Sys;
    Displayable PreScreen;  //上一层窗体
    String mId;  //会员id
    String mCurrency;
    String mBetFormat;  //"": 正常, "B": box
    TextField[] mNumbers;  //号码
    TextField[] mAmounts;  //金额

    Command cmdBack = new Command(mkSystem.Language.Current[99], Command.BACK, 1); //返回
    Command cmdSend = new Command(mkSystem.Language.Current[79], Command.OK, 1); //确定

    public frmBet(SDK168 vSys, Displayable vPreScreen, String vTitle, String vId, String vCurrency, String vBetFormat)
    {
        // The public constructor gives a single row.
        this(vSys, vPreScreen, vTitle, vId, vCurrency, vBetFormat, 1);
    }

    // vRows rows of number and amount
    frmBet(SDK168 vSys, Displayable vPreScreen, String vTitle, String vId, String vCurrency, String vBetFormat, int vRows)
    {
        super(vTitle);
        Sys = vSys;
        PreScreen = vPreScreen;
        mId = vId;
        mCurrency = vCurrency;
        mBetFormat = vBetFormat;
        // Both arrays have vRows entries, and GetBets walks them together by index.
        mNumbers = new TextField[vRows];
        mAmounts = new TextField[vRows];
        for (int i = 0; i < vRows; i++)
        {
            mNumbers[i] = new TextField(mkSystem.Language.Current[86] + ":", "", 4, TextField.NUMERIC);
            mAmounts[i] = new TextField(mkSystem.Language.Current[188] + ":", "", 6, TextField.NUMERIC);
            append(mNumbers[i]);
            append(mAmounts[i]);
        }
        addCommand(cmdBack);
        addCommand(cmdSend);
        setCommandListener(this);
        mkSystem.Dpy(vSys, this); //显示当前窗口
    }

    //下注内容: number#amount, 以","分开
    String GetBets()
    {
        String bets = "";
        for (int i = 0; i < mNumbers.length; i++)
        {
            String number = mNumbers[i].getString().trim();
            String amount = mAmounts[i].getString().trim();
            // A row is kept when either field has text, so a number with no amount goes out as
            // "12#". Rows with both fields empty are skipped. Example: rows (12, 5), (empty,
            // empty), (34, 10) give "12#5,34#10".
            if (!"".equals(number) || !"".equals(amount))
            {
                bets += ("".equals(bets) ? "" : ",") + number + "#" + amount;
            }
        }
        return bets;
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

    //下注
    final void Send()
    {
        // Only mId is passed through Encode; the currency, bet format and bets go into the query
        // as they are.
        String[] reData = mkSystem.Request(Sys, this, "bet.jsp?id=" + mkSystem.Encode(mId) + "&currency=" + mCurrency + "&betFormat=" + mBetFormat + "&bets=" + GetBets(), mkSystem.GetCommonQueryValue());
        if (reData != null)
        {
            mkResit.Collection resits = new mkResit().new Collection();
            // LoadPages makes one receipt per page of reData[2]; the first one supplies the
            // currency, order and bet string for the receipt screen.
            resits.LoadPages(reData[2]);
            mkResit r = resits.get(0);
            //reData[1]: 页面号码
            mkSystem.LastPage = Integer.parseInt(reData[1]);

            // Back on the receipt returns to this form; the format value 1 goes to frmContent,
            // which does not use it.
            frmReceipt receipt = new frmReceipt(Sys, this, getTitle(), 1);
            receipt.mResitColl = resits;
            // mPages holds each page's content at the same index as mResitColl, so ShowPage can
            // read both.
            receipt.mPages = resits.GetContentArray();
            receipt.mId = mId;
            receipt.mCurrency = r.mCurrency;
            receipt.mDrawDate = mkSystem.DrawDate;
            receipt.mOrderId = r.mOrderId;
            receipt.mBetString = r.mBetString;
            receipt.mBetFormat = mBetFormat;
            receipt.Load(r.mContent);
            // Auto print is the "1" flag that the printer settings form saves.
            if (mkPrinter.GetAutoStatus().equals("1"))
            {
                mkPrinter.GetInstance().Print(r.mContent);
            }
        }
    }
}
