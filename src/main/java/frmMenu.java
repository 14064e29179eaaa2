/*
 * Builds the main menu as an implicit list and turns each selected entry into the matching screen
 * or server request. The constructor puts buy entries first, one per configured currency, and then
 * the fixed entries, and it shows the form itself. The listener finds the chosen action by
 * comparing the selected label with the language strings used to build the list. Depending on the
 * user's level and downline, it opens either a member list (frmUserList) or the target screen
 * directly. The profile entry fetches its data on a worker thread and shows the result in
 * frmContent or in an error box.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public class frmMenu extends List
{
    SDK168 Sys; //系統變數
    private Displayable PreScreen;
    Displayable CurrentPage;               //當前頁面
    private Ticker Marquee;                 //跑馬燈
    /**
     * Command labels come from the current language table when the form is built; cmdYes and cmdNo
     * are shared with the exit-confirmation box created in the listener.
     */
    Command cmdBack = new Command(mkSystem.Language.Current[99], Command.CANCEL, 1);       //返回按鈕
    Command cmdYes = new Command(mkSystem.Language.Current[100], Command.OK, 1);       //是
    Command cmdNo = new Command(mkSystem.Language.Current[101], Command.CANCEL, 2);       //否
    //Commnad Listener   
    public CommandListener Listener = new CommandListener()
    {
        public void commandAction(Command c, Displayable d)
        {
            // Back does not return to PreScreen; it opens a confirmation Msgbox that carries
            // cmdYes and cmdNo.
            if (c == cmdBack)
            {
                //提示對話框
                Msgbox box = new Msgbox("", mkSystem.Language.Current[98], "CONFIRMATION");

                box.addCommand(cmdYes);
                box.addCommand(cmdNo);

                // Yes ends the application through mkSystem.DestroyApp, No shows this menu again,
                // and any other command on the box is ignored.
                box.setCommandListener(new CommandListener()
                {
                    public void commandAction(Command c, Displayable d)
                    {
                        if (c == cmdYes)
                        {
                            mkSystem.DestroyApp(Sys);
                        }
                        else if (c == cmdNo)
                        {
                            mkSystem.Dpy(Sys, CurrentPage);
                        }
                    }
                });
                mkSystem.Dpy(Sys, box, CurrentPage);
            }
            // An IMPLICIT List fires SELECT_COMMAND when an entry is chosen, so every label tested
            // below must match, character for character, a label appended in the constructor or in
            // CreateBuyItem.
            if (c == List.SELECT_COMMAND)//SELECT键事件
            {
                String name = getString(getSelectedIndex());

                String itemName = "";

                // Buy entries read "<label> (<currency>)", and the -1 drops the space before "(".
                // Example: "L (C)" has "(" at index 2, so itemName = substring(0, 1) = "L".
                // Entries without "(" leave itemName empty, so they never match the buy label.
                if (name.indexOf("(") != -1)
                {
                    //取购买单
                    itemName = name.substring(0, name.indexOf("(") - 1);
                }

                // The currency is the text between the first "(" and the first ")"; for "L (C)"
                // that is "C".
                if (itemName.equals(mkSystem.Language.Current[130]))
                {
                    //取购买单
                    String tmpCurrency = name.substring(name.indexOf("(") + 1, name.indexOf(")"));
                    //步骤1：判断该会员是否有下级
                    if (!mkSystem.User.mLevel.equals("PL") && !mkSystem.User.mLevel.equals("SP"))
                    {
                        //显示层级选择窗口
                        ShowMemberList(tmpCurrency);
                    }
                    else
                    {
                        // This pattern repeats for most actions. If mLevel is neither "PL" nor
                        // "SP", the member list always opens. For "PL" and "SP" it opens only when
                        // DownlineColl has entries; otherwise the action opens directly for the
                        // user's own login id.
                        if (!mkSystem.DownlineColl.IsEmpty())
                        {
                            //显示层级选择窗口
                            ShowMemberList("", tmpCurrency);
                        } else //如果该会员没有下级
                        {
                            // GetBetForm picks the betting screen: "0" opens mkTable, "1" opens
                            // mkTableEx and "2" opens frmBet, the last two with the configured bet
                            // format. Any other value opens nothing, and each screen gets the same
                            // "label (currency)" title.
                            if (mkBet.GetBetForm().equals("0")) //表格下注
                            {
                                System.out.println("BETFORM0");
                                new mkTable(Sys, CurrentPage, mkSystem.Language.Current[130] + " " + "(" + tmpCurrency + ")", mkSystem.User.mLoginId, tmpCurrency);
                            }
                            else if (mkBet.GetBetForm().equals("1")) //直行直列下注
                            {
                                System.out.println("BETFORM1");
                                new mkTableEx(Sys, CurrentPage, mkSystem.Language.Current[130] + " " + "(" + tmpCurrency + ")", mkSystem.User.mLoginId, tmpCurrency, mkSystem.Setting.GetBetFormat());
                            }
                            else if (mkBet.GetBetForm().equals("2")) //一般下注
                            {
                                System.out.println("frmBet");
                                new frmBet(Sys, CurrentPage, mkSystem.Language.Current[130] + " " + "(" + tmpCurrency + ")", mkSystem.User.mLoginId, tmpCurrency, mkSystem.Setting.GetBetFormat());
                            }
                        }
                    }
                }
                else if (name.equals(mkSystem.Language.Current[13]))//reprint
                {
                    //步骤1：判断该会员是否有下级
                    if (!mkSystem.User.mLevel.equals("PL") && !mkSystem.User.mLevel.equals("SP"))
                    {
                        //显示层级选择窗口
                        ShowMemberList(2);
                    }
                    else
                    {
                        // Reprint uses member-list type 2 with no header row; when there is no
                        // downline, the reprint form opens at once and mBetFormat is set from
                        // settings after construction.
                        if (!mkSystem.DownlineColl.IsEmpty())
                        {
                            //显示层级选择窗口
                            ShowMemberList("", 2);
                        } else //如果该会员没有下级
                        {
                            frmReprint reprint = new frmReprint(Sys, CurrentPage);
                            reprint.mBetFormat = mkSystem.Setting.GetBetFormat();
                        }
                    }

                }
                else if (name.equals(mkSystem.Language.Current[14]))//void bet
                {
                    //步骤1：判断该会员是否有下级
                    if (!mkSystem.User.mLevel.equals("PL") && !mkSystem.User.mLevel.equals("SP"))
                    {
                        //显示层级选择窗口
                        ShowMemberList(8);
                    }
                    else
                    {
                        // Void uses member-list type 8 and has no header row.
                        if (!mkSystem.DownlineColl.IsEmpty())
                        {
                            //显示层级选择窗口
                            ShowMemberList("", 8);
                        }
                        else //如果该会员没有下级
                        {
                            //取消投注
                            new frmVoid(Sys, CurrentPage);
                        }

                    }

                }
                else if (name.equals(mkSystem.Language.Current[15]))
                {
                    //Bet History
                    //步骤1：判断该会员是否有下级
                    if (!mkSystem.User.mLevel.equals("PL") && !mkSystem.User.mLevel.equals("SP"))
                    {
                        //显示层级选择窗口
                        ShowMemberList(mkSystem.User.mLoginId, 7);
                    }
                    else
                    {
                        // History (type 7), strike (type 6) and statistics (type 5) pass the login
                        // id as msg, so the user's own id becomes row 0 of the member list, ahead
                        // of the downline.
                        if (!mkSystem.DownlineColl.IsEmpty())
                        {
                            //显示层级选择窗口
                            ShowMemberList(mkSystem.User.mLoginId, 7);
                        }
                        else
                        {
                            new frmBetHistory(Sys, CurrentPage);
                        }
                    }
                }
                else if(name.equals(mkSystem.Language.Current[18]))//check result
                {
                    //check result

                    new frmResult(Sys,CurrentPage);
                }
                else if(name.equals(mkSystem.Language.Current[17]))
                {
                    //Strike
                    //步骤1：判断该会员是否有下级
                    if (!mkSystem.User.mLevel.equals("PL") && !mkSystem.User.mLevel.equals("SP"))
                    {
                        //显示层级选择窗口
                        ShowMemberList(mkSystem.User.mLoginId, 6);
                    }
                    else
                    {
                        if (!mkSystem.DownlineColl.IsEmpty())
                        {
                            //显示层级选择窗口
                            ShowMemberList(mkSystem.User.mLoginId, 6);
                        }
                        else
                        {
                            new frmStrike(Sys, CurrentPage);
                        }
                    }
                }
                else if(name.equals(mkSystem.Language.Current[141]))
                {
                    //账务查询

                    new frmReport(Sys,CurrentPage);
                }
                else if(name.equals(mkSystem.Language.Current[19]))
                {
                    //Statistic
                    if (!mkSystem.User.mLevel.equals("PL") && !mkSystem.User.mLevel.equals("SP"))
                    {
                        //显示层级选择窗口
                        ShowMemberList(mkSystem.User.mLoginId,5);
                    }
                    else
                    {
                        if (!mkSystem.DownlineColl.IsEmpty())
                        {
                            //显示层级选择窗口
                            ShowMemberList(mkSystem.User.mLoginId, 5);

                        }
                        else
                        {
                            // The statistics view gets the user's own login id after construction,
                            // because no member was chosen.
                            frmStatisticList view = new frmStatisticList(Sys,CurrentPage);
                            view.mId=mkSystem.User.mLoginId;

                        }
                    }
                }
                else if(name.equals(mkSystem.Language.Current[21]))//other options
                {

                    //选择：参数设置（文件上传，下传，清除，超时等）

                    new frmOtherMenu(Sys,CurrentPage);
                }
                else if(name.equals(mkSystem.Language.Current[20]))//My profile
                {
                    // The loading screen appears first and the web call runs on a new thread, so
                    // commandAction returns at once; ShowProfile stops the loading screen once the
                    // reply arrives.
                    Loading.Start(Sys, CurrentPage);
                    //开线程
                    new Thread()
                    {
                        public void run()
                        {
                            ShowProfile();
                        }
                    }.start();
                }
            }
        }
    };

    public frmMenu(SDK168 vSys, Displayable vPreScreen)
    {
        // IMPLICIT mode is what makes selection fire SELECT_COMMAND to the listener.
        super("", List.IMPLICIT);

        setTitle(mkSystem.Language.Current[37]);

        Sys = vSys;
        PreScreen = vPreScreen;
        // CurrentPage is passed as the return screen to every screen opened from this menu.
        CurrentPage = this;


        //投注币种
        CreateBuyItem();

        // Buy entries were appended first, so they head the list; these nine fixed entries follow
        // in this order.
        append(mkSystem.Language.Current[13], mkImage.Create("/images/full_page.png"));
        append(mkSystem.Language.Current[14], mkImage.Create("/images/void.png"));
        append(mkSystem.Language.Current[15], mkImage.Create("/images/history.png"));
        append(mkSystem.Language.Current[18], mkImage.Create("/images/prize_winner.png"));
        append(mkSystem.Language.Current[17], mkImage.Create("/images/strike.png"));
        append(mkSystem.Language.Current[141], mkImage.Create("/images/report.png"));
        append(mkSystem.Language.Current[19], mkImage.Create("/images/statistic.png"));
        append(mkSystem.Language.Current[20], mkImage.Create("/images/profile.png"));
        append(mkSystem.Language.Current[21], mkImage.Create("/images/config.png"));

        // The ticker text is read once from mkSystem.News, so later changes to News do not reach
        // this form.
        Marquee = new Ticker(mkSystem.News);

        setTicker(Marquee);
        addCommand(cmdBack);
        setCommandListener(Listener);

        // The form shows itself, so callers only construct it.
        mkSystem.Dpy(vSys, this); //显示当前窗口
    }

    //取代理商设定的币种
    private void CreateBuyItem()
    {
        // ShowBuy is checked on every pass: if it is "1", one buy entry is added per configured
        // currency; otherwise, or when the currency array is empty, none are added.
        for (int i = 0; i < mkSystem.Setting.Currency.length; i++)
        {
            //判断是否显示购买项
            if (mkSystem.Setting.ShowBuy.equals("1"))
            {
                append(mkSystem.Language.Current[130] + " " + "(" + mkSystem.Setting.Currency[i] + ")", mkImage.Create("/images/buy.png"));
            }
        }
    }



    //显示会员列表
    private void ShowMemberList(String msg)
    {
        // This forwards to the (String, String) overload, so the argument is used as the currency
        // and no header row is inserted.
        ShowMemberList("", msg);
    }

    private void ShowMemberList(int vType)
    {
        // Forwards with an empty header, so the member list shows only the downline.
        ShowMemberList("", vType);
    }

    /**
     * Builds frmUserList with the action type and fills it from DownlineColl; a non-empty msg is
     * then inserted as row 0 with no image.
     */
    private void ShowMemberList(String msg, int vType)
    {
        //层级窗口
        frmUserList lst = new frmUserList(Sys, CurrentPage, vType);
        lst.Load(mkSystem.DownlineColl);
        if (!"".equals(msg))
        {
            lst.insert(0, msg, null);
        }
    }

    /**
     * Currency variant used by the buy flow; it works like the type variant, but frmUserList
     * receives the currency instead of a type.
     */
    private void ShowMemberList(String msg, String vCurrency)
    {
        //层级窗口
        frmUserList lst = new frmUserList(Sys, CurrentPage, vCurrency);
        lst.Load(mkSystem.DownlineColl);
        if (!"".equals(msg))
        {
            lst.insert(0, msg, null);
        }
    }

    //显示个人信息
    final void ShowProfile()
    {
        // Runs on the worker thread started by the profile entry, not on the UI event thread.
        String tmpData = "", tmpStatus = "";
        String[] reData = null;

        //取账户资料
        mkWeb web = new mkWeb();
        // The reply is either "SER_01", which leads to the server-timeout prompt, or ";"-separated
        // fields.
        tmpData = web.Parse("accountStatistics.jsp?", mkSystem.GetCommonQueryValues());
        web = null;
        Loading.Stop();


        //处理返回结果

        if (!tmpData.equals("SER_01"))
        {
            // Status "0" shows field 1 as an error; "1" loads field 2 into frmContent under the
            // profile title; any other status, or none, shows the generic text Current[105].
            // Missing fields stay "". Example: "1;a;b" shows "b".
            reData = mkCommon.Split(tmpData, ";");
            if (reData.length > 0)
            {
                tmpStatus = reData[0];
            }
            if (tmpStatus.equals("0"))
            {
                String tmpInfo = "";
                if (reData.length > 1)
                {
                    tmpInfo = reData[1];
                }
                Msgbox msgbox = new Msgbox(mkSystem.Language.Current[8], tmpInfo, "ERROR");
                mkSystem.Dpy(Sys, msgbox, CurrentPage);
                msgbox = null;
            }
            else if (tmpStatus.equals("1"))
            {
                String tmpModify = "";
                if (reData.length > 2)
                {
                    tmpModify = reData[2];
                }
                //显示个人信息窗口
                new frmContent(Sys, CurrentPage, mkSystem.Language.Current[20], 0).Load(tmpModify);
            }
            else
            {
                Msgbox msgbox = new Msgbox(mkSystem.Language.Current[8], mkSystem.Language.Current[105], "ERROR");
                mkSystem.Dpy(Sys, msgbox, this);
                msgbox = null;
            }
        }
        else
        {
            //弹询问界面
            mkSystem.ServerTimeout(Sys, CurrentPage);

        }
    }

}
