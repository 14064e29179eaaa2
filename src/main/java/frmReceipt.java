/*
 * Receipt screen built on frmContent. It shows one page of a bet reply and lets the user print the
 * shown text, void the shown bet, and move through mPages. The creator fills the public fields and
 * calls Load. ShowPage switches pages and copies that page's currency, order, bet string and
 * status from mResitColl. Void runs void.jsp on a new thread; on success it marks the current page
 * as voided in both mResitColl and mPages, so coming back to that page shows the void text.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Receipt of a bet: print, void, and Next/Previous through the pages of a multi-page reply.
 */
public class frmReceipt extends frmContent
{
    public mkResit.Collection mResitColl;
    public String[] mPages;
    public String mId = "";  //会员id
    public String mCurrency = "";
    public String mDrawDate = "";
    public String mOrderId = "";
    public String mBetString = "";
    public int mStatus;  //1: 已删除
    public String mBetFormat = "";
    public boolean mIsMultiPage;
    /**
     * Starts at 0, the page the creator loads first.
     */
    int mIndex;  //当前页

    Command cmdPrint = new Command(mkSystem.Language.Current[156], Command.SCREEN, 1); //打印
    Command cmdVoid = new Command(mkSystem.Language.Current[14], Command.SCREEN, 2); //删除
    Command cmdNext = new Command(mkSystem.Language.Current[157], Command.SCREEN, 3);
    Command cmdPrev = new Command(mkSystem.Language.Current[158], Command.SCREEN, 4);

    public frmReceipt(SDK168 vSys, Displayable vPreScreen, String vTitle, int vFormat)
    {
        super(vSys, vPreScreen, vTitle, vFormat);
        addCommand(cmdPrint);
        addCommand(cmdVoid);
    }

    public void Load(String vText)
    {
        super.Load(vText);
        // Load runs again on each page change; adding a command that is already on the screen has
        // no effect in LCDUI, so Next and Previous are not doubled.
        if (mIsMultiPage)
        {
            addCommand(cmdNext);
            addCommand(cmdPrev);
        }
    }

    //显示第vIndex页
    final void ShowPage(int vIndex)
    {
        // An out-of-range index does nothing, so Previous on the first page and Next on the last
        // page leave the screen unchanged.
        if (vIndex < 0 || vIndex >= mPages.length)
        {
            return;
        }
        mIndex = vIndex;
        mkResit r = mResitColl.get(vIndex);
        mCurrency = r.mCurrency;
        mOrderId = r.mOrderId;
        mBetString = r.mBetString;
        // A status of "3" marks a voided page: such a page has no Void command, and every other
        // page gets it back.
        mStatus = r.mStatus.equals("3") ? 1 : 0;
        if (mStatus == 1)
        {
            removeCommand(cmdVoid);
        }
        else
        {
            addCommand(cmdVoid);
        }
        Load(mPages[vIndex]);
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c == cmdPrint)
        {
            // mText is the page that is currently loaded, so Print sends exactly what is shown.
            mkPrinter.GetInstance().Print(mText);
        }
        else if (c == cmdNext)
        {
            ShowPage(mIndex + 1);
        }
        else if (c == cmdPrev)
        {
            ShowPage(mIndex - 1);
        }
        else if (c == cmdVoid)
        {
            Loading.Start(Sys, this);
            new Thread()
            {
                public void run()
                {
                    Void();
                }
            }.start();
        }
        else
        {
            // Any other command, such as Back, goes to frmContent, which returns to PreScreen.
            super.commandAction(c, d);
        }
    }

    //取消投注
    final void Void()
    {
        // The currency and order come from the current page, set either by the creator or by
        // ShowPage.
        String[] reData = mkSystem.Request(Sys, this, "void.jsp?id=" + mkSystem.Encode(mId) + "&currency=" + mCurrency + "&drawDate=" + mDrawDate + "&orderId=" + mOrderId, mkSystem.GetCommonQueryValue());
        if (reData != null)
        {
            mkResit.Collection resits = new mkResit().new Collection();
            resits.LoadPages(reData[2]);
            mkResit r = resits.get(0);
            // Both the collection and mPages are updated, so ShowPage later shows this page with
            // its voided content and without Void.
            mResitColl.get(mIndex).mStatus = r.mStatus;
            mResitColl.get(mIndex).mContent = r.mContent;
            mPages[mIndex] = r.mContent;
            mStatus = 1;
            removeCommand(cmdVoid);
            Load(r.mContent);
            // reData[1] carries the server's message for the box, and the box returns to this
            // receipt.
            mkSystem.Dpy(Sys, new Msgbox(mkSystem.Language.Current[185], reData[1], "INFO"), this);
        }
    }
}
