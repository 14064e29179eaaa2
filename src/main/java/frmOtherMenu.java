/*
 * Settings menu: a list of five rows whose labels are language entries 160 to 164. Selecting any
 * row but the last builds a new settings form for that row, filled from the stored values, and
 * keeps the row number in mRow. The list and the form share this listener, so Back on the form
 * returns to the list and Back on the list returns to PreScreen. OK on the form calls Save, which
 * writes the values for mRow and shows a confirmation box. The last row starts a download instead.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Other options: printer, server, bet settings, language, download new version. Each row but
 * the download opens a form whose OK saves and confirms.
 */
public class frmOtherMenu extends List implements CommandListener
{
    SDK168 Sys;
    Displayable PreScreen;  //上一层窗体
    Form mForm;  //设定窗体
    int mRow;  //所选的设定
    TextField mName, mUrl, mPin;
    ChoiceGroup mSize, mAuto, mServer, mBetForm, mBetFormat, mLanguage;

    Command cmdBack = new Command(mkSystem.Language.Current[99], Command.BACK, 1); //返回
    Command cmdSend = new Command(mkSystem.Language.Current[79], Command.OK, 1); //确定

    public frmOtherMenu(SDK168 vSys, Displayable vPreScreen)
    {
        super(mkSystem.Language.Current[21], List.IMPLICIT);
        Sys = vSys;
        PreScreen = vPreScreen;
        // Rows 0 to 4 are appended in order, and that order is what the mRow checks below rely on.
        for (int i = 160; i <= 164; i++)
        {
            append(mkSystem.Language.Current[i], null);
        }
        addCommand(cmdBack);
        setCommandListener(this);
        mkSystem.Dpy(vSys, this); //显示当前窗口
    }

    // A choice of the labels Current[vFirst] to Current[vFirst + vCount - 1]
    private ChoiceGroup Choice(String vLabel, int vType, int vFirst, int vCount, int vSelected)
    {
        // Choice appends to mForm, so mForm must already hold the new form. vSelected must be in 0
        // to vCount-1, or setSelectedIndex throws.
        ChoiceGroup choice = new ChoiceGroup(vLabel, vType);
        for (int i = 0; i < vCount; i++)
        {
            choice.append(mkSystem.Language.Current[vFirst + i], null);
        }
        choice.setSelectedIndex(vSelected, true);
        mForm.append(choice);
        return choice;
    }

    private static int ToInt(String vValue)
    {
        // A setting that was never saved reads as "", which maps to the first choice; any other
        // text must be a decimal number, or parseInt throws.
        return "".equals(vValue) ? 0 : Integer.parseInt(vValue);
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c == cmdBack)
        {
            // d is either the list itself or the settings form, and that decides where Back goes.
            mkSystem.Dpy(Sys, d == this ? PreScreen : this);
        }
        else if (c == List.SELECT_COMMAND)
        {
            // The row is kept because OK arrives later, from the form, and Save needs it.
            mRow = getSelectedIndex();
            if (mRow == 4)
            {
                //下载新版本
                mkSystem.Download(Sys);
                return;
            }
            // A new form is built on each selection, so its fields always show the current stored
            // values and replace the old field references.
            mForm = new Form(getString(mRow));
            if (mRow == 0)
            {
                mName = new TextField(mkSystem.Language.Current[165] + ":", mkPrinter.GetName(), 30, TextField.ANY);
                mUrl = new TextField(mkSystem.Language.Current[166] + ":", mkPrinter.GetUrl(), 100, TextField.ANY);
                mForm.append(mName);
                mForm.append(mUrl);
                mSize = Choice(mkSystem.Language.Current[167], ChoiceGroup.EXCLUSIVE, 168, 3, ToInt(mkPrinter.GetSize()));
                // A one-item MULTIPLE choice acts as a check box, ticked when the stored auto
                // print flag is "1".
                mAuto = Choice("", ChoiceGroup.MULTIPLE, 171, 1, 0);
                mAuto.setSelectedIndex(0, mkPrinter.GetAutoStatus().equals("1"));
            }
            else if (mRow == 1)
            {
                // The server choice uses labels 182 to 184, and its selected index is stored as
                // text in rms_server.
                mServer = Choice(mkSystem.Language.Current[161], ChoiceGroup.EXCLUSIVE, 182, 3, ToInt(mkSystem.RMS.GetRecords("rms_server")));
                mPin = new TextField(mkSystem.Language.Current[172] + ":", mkSystem.RMS.GetRecords("rms_pin"), 10, TextField.NUMERIC);
                mForm.append(mPin);
            }
            else if (mRow == 2)
            {
                // The bet form index matches the mkBet values "0", "1" and "2"; for the bet
                // format, "B" selects the second entry and anything else the first.
                mBetForm = Choice(mkSystem.Language.Current[173], ChoiceGroup.EXCLUSIVE, 174, 3, ToInt(mkBet.GetBetForm()));
                mBetFormat = Choice(mkSystem.Language.Current[177], ChoiceGroup.EXCLUSIVE, 178, 2, mkSystem.Setting.GetBetFormat().equals("B") ? 1 : 0);
            }
            else
            {
                // Only row 3 reaches this branch, because row 4 returned above.
                mLanguage = Choice(mkSystem.Language.Current[163], ChoiceGroup.EXCLUSIVE, 180, 2, mkLang.GetLanguageId());
            }
            mForm.addCommand(cmdBack);
            mForm.addCommand(cmdSend);
            mForm.setCommandListener(this);
            mkSystem.Dpy(Sys, mForm);
        }
        else if (c == cmdSend)
        {
            // cmdSend is only added to the settings form, so Save runs only while a form built for
            // mRow is showing.
            Save();
        }
    }

    //保存设定
    final void Save()
    {
        if (mRow == 0)
        {
            // The printer instance keeps what it read first, so it is updated too
            mkPrinter printer = mkPrinter.GetInstance();
            printer.Name = mName.getString().trim();
            printer.URL = mUrl.getString().trim();
            // The size is saved as its index text. For example, the third choice is saved as "2",
            // which ToInt reads back to select that choice again.
            printer.Size = Integer.toString(mSize.getSelectedIndex());
            mkPrinter.SetName(printer.Name);
            mkPrinter.SetUrl(printer.URL);
            mkPrinter.SetSize(printer.Size);
            mkPrinter.SetAutoStatus(mAuto.isSelected(0) ? "1" : "0");
        }
        else if (mRow == 1)
        {
            // WriteOnce replaces the whole store, so this value becomes its only record.
            mkSystem.RMS.WriteOnce("rms_server", Integer.toString(mServer.getSelectedIndex()));
            mkSystem.RMS.WriteOnce("rms_pin", mPin.getString().trim());
        }
        else if (mRow == 2)
        {
            mkBet.SetBetForm(Integer.toString(mBetForm.getSelectedIndex()));
            // The second choice (index 1) stores "B", and the first stores "".
            mkSystem.Setting.SetBetFormat(mBetFormat.getSelectedIndex() == 1 ? "B" : "");
        }
        else
        {
            // SetLanguageId also reloads mkLang.Current, so every screen built after this line
            // uses the new language.
            mkLang.SetLanguageId(mLanguage.getSelectedIndex());
        }
        Msgbox box = new Msgbox(mkSystem.Language.Current[185], mkSystem.Language.Current[186], "INFO");
        // next is the screen that follows the box; for every row except language it is this list.
        Displayable next = this;
        if (mRow == 3)
        {
            // A new language needs a new menu (it compares its rows with the table); the box
            // waits until it is shown
            Loading.Start(Sys, next = new frmMenu(Sys, PreScreen));
            Loading.Stop();
        }
        mkSystem.Dpy(Sys, box, next);
    }
}
