/*
 * Shows a form for finding a previously placed bet by user id, draw date, date type, page number
 * and bet number. On send it calls one of two server pages, chosen by date type, and splits the
 * reply on ";". A successful reply is loaded into an frmReceipt, filled from the first receipt
 * record; other replies show an error box or the server-timeout prompt.
 */
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class frmReprint extends Form
{
    SDK168 Sys; 
    Displayable PreScreen;  //上一层窗体
    Displayable CurrentPage;
    /**
     * When another screen puts an id here, the lookup is for that id and the receipt returns to
     * PreScreen instead of this form.
     */
    public StringItem mId = new StringItem("", "");  //用户id,define output items
    private String[] mDateType; //date type with string type
    DateField mToday; //现在时间,define input items
    ChoiceGroup mCgDateType; //日期类型选择
    public TextField mPageNo; //页面号码
    TextField mBetNum; //下注号码
    public String mBetFormat;

    //define button
    Command cmdBack = new Command(mkSystem.Language.Current[5], Command.CANCEL, 1); //取消
    Command cmdSend = new Command(mkSystem.Language.Current[79], Command.OK, 1); //ok确

    //定义command listener
    public CommandListener Listener = new CommandListener()
    {
        public void commandAction(Command c, Displayable d)
        {
            // Cancel goes back to the screen that opened the form.
            if (c == cmdBack)
            {
                mkSystem.Dpy(Sys, PreScreen);
            }
            else if (c == cmdSend)
            {
                // Send always uses the first configured currency and runs on the calling thread.
                //传送事件
                Send(mkSystem.Setting.Currency[0], mId.getText(), mkDate.Parse(mToday.getDate()), mPageNo.getString().trim(), mBetNum.getString().trim(), Integer.toString(mCgDateType.getSelectedIndex()));
            }
        }
    };

    public frmReprint(SDK168 vSys, Displayable vPreScreen)
    {
        super("");

        this.Sys = vSys;
        this.PreScreen = vPreScreen;
        this.CurrentPage = this;

        setTitle(mkSystem.Language.Current[13]);
        append(mId);

        //选择時間周期
        mDateType = new String[]{mkSystem.Language.Current[88], mkSystem.Language.Current[80], mkSystem.Language.Current[81]};

        mToday = new DateField("", DateField.DATE);
        // The selected index (0, 1 or 2) is sent as dateType, and 2 picks the other server page
        // and bet format in Send.
        mCgDateType = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, mDateType, null);

        mPageNo = new TextField(mkSystem.Language.Current[85] + ":", "", 25, TextField.PHONENUMBER); //页面号码
        mBetNum = new TextField(mkSystem.Language.Current[86] + ":", "", 25, TextField.NUMERIC); //下注号码

        //正常下注
        mBetFormat = "";

        //开彩日期
        Date date = mkDate.Parse2(mkSystem.DrawDate);
        // The date field starts at mkSystem.DrawDate, parsed by mkDate.Parse2.
        mToday.setDate(date);
        append(mToday);
        append(mCgDateType);
        append(mPageNo);
        append(mBetNum);
        addCommand(cmdBack);
        addCommand(cmdSend);

        //定義event listener 
        setCommandListener(Listener);

        // The page number field starts with mkSystem.LastPage, inserted at the end of the field's
        // empty text.
        mPageNo.insert(Integer.toString(mkSystem.LastPage), mPageNo.size());
        // The form is displayed before focus is set, so setCurrentItem acts on the visible form.
        mkSystem.Dpy(vSys, this); //显示当前窗口
        //聚焦在mPageNo
        Display.getDisplay(Sys).setCurrentItem(mPageNo);


    }

    /**
     * The mId parameter hides the field of the same name; the field is reached through this.mId
     * further down.
     */
    final void Send(String currency, String mId, String mDrawDate, String pageNo, String betNumber, String dateType)//去找ip
    {
        String reData = "";
        String[] reDataArray;
        mkWeb web = new mkWeb();
        // Date type "2" queries findIP.jsp, and every other type queries findIP2.jsp with the same
        // parameters.
        if (dateType.equals("2"))
        {
            reData = web.Parse("findIP.jsp?currency=" + currency + "&id=" + mkSystem.Encode(mId) + "&drawDate=" + mDrawDate + "&pageNo=" + pageNo + "&number=" + betNumber + "&dateType=" + dateType, mkSystem.GetCommonQueryValue());
        }
        else
        {
            reData = web.Parse("findIP2.jsp?currency=" + currency + "&id=" + mkSystem.Encode(mId) + "&drawDate=" + mDrawDate + "&pageNo=" + pageNo + "&number=" + betNumber + "&dateType=" + dateType, mkSystem.GetCommonQueryValue());
        }
        web = null;
        Loading.Stop();

        if (!reData.equals("SER_01"))
        {
            reDataArray = mkCommon.Split(reData, ";");

            // A three-field reply is status, an unread field 1, and receipt content in field 2,
            // which LoadPages splits into receipt records.
            if (reDataArray.length == 3)
            {
                frmReceipt receipt;
                String tmpStatus, tmpContent;

                tmpStatus = "";
                tmpContent = "";
                if (reDataArray.length > 0)
                {
                    tmpStatus = reDataArray[0];
                }
                if (reDataArray.length > 2)
                {
                    tmpContent = reDataArray[2];
                }

                mkResit r = new mkResit();
                mkResit.Collection resits = r.new Collection();

                //loads receit data
                resits.LoadPages(tmpContent);
                // Only status "1" opens a receipt; with any other status in a three-field reply,
                // nothing is shown.
                if (tmpStatus.equals("1"))
                {
                    if (resits.Count() > 0)
                    {
                        // The first record supplies the currency, order id, bet string and status
                        // copied into the receipt.
                        r = resits.get(0);
                    }

                    // Bet format 4 goes with date type "2" and 2 with the others, matching the
                    // server page chosen above.
                    int betFormat = 2;
                    if (dateType.equals("2"))
                    {
                        betFormat = 4;
                    }

                    Displayable backScreen;
                    // A non-empty id returns the receipt to PreScreen and skips this form;
                    // otherwise Back leads here again.
                    if (!"".equals(this.mId.getText()))
                    {
                        backScreen = PreScreen;
                    }
                    else
                    {
                        backScreen = CurrentPage;
                    }

                    receipt = new frmReceipt(Sys, backScreen, mkSystem.Language.Current[13], betFormat);
                    receipt.mResitColl = resits;
                    receipt.mPages = resits.GetContentArray();

                    receipt.mId = mId;
                    receipt.mCurrency = r.mCurrency;
                    receipt.mDrawDate = mDrawDate;
                    receipt.mOrderId = r.mOrderId;
                    receipt.mBetString = r.mBetString;
                    receipt.mStatus = r.mStatus.equals("3") ? 1 : 0; //如果等于3，已删除
                    receipt.mBetFormat = mBetFormat;

                    // More than one record marks the receipt as multi-page; mPages holds each
                    // record's content.
                    if (resits.Count() > 1)
                    {
                        //max pages
                        receipt.mIsMultiPage = true;
                    }

                    receipt.Load(r.mContent);

                    // A bet with status "3" loses its void command, so it cannot be voided again.
                    if (r.mStatus.equals("3"))
                    {
                        //void
                        receipt.removeCommand(receipt.cmdVoid);
                    }
                    // When the receipt returns to PreScreen, this form's self-reference is
                    // cleared.
                    if (!"".equals(this.mId.getText()))
                    {
                        CurrentPage = null;
                    }

                }
            }
            else if (reDataArray.length == 2)
            {
                String tmpStatus, tmpMsg;

                tmpStatus = reDataArray[0];
                tmpMsg = reDataArray[1];

                // A two-field reply with status "0" shows field 1 as an error; any other status
                // shows nothing.
                if (tmpStatus.equals("0"))
                {
                    Msgbox msgbox = new Msgbox(mkSystem.Language.Current[8], tmpMsg, "ERROR");
                    mkSystem.Dpy(Sys, msgbox, this);
                    msgbox = null;
                }
            }
            else
            {
                // Any other field count shows the generic message Current[105].
                Msgbox msgbox = new Msgbox(mkSystem.Language.Current[8], mkSystem.Language.Current[105], "ERROR");
                mkSystem.Dpy(Sys, msgbox, this);
                msgbox = null;
            }
        }
        else
        {
            mkSystem.ServerTimeout(Sys, CurrentPage);
        }
    }

}
