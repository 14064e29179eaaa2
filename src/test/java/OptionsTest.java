import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import org.junit.Test;

public class OptionsTest {
    // Opens Other options > row from the menu and gives its form
    static Form Open(String row) throws Exception {
        App.Select(App.Wait(frmMenu.class), App.L(21));
        App.Select(App.Wait(frmOtherMenu.class), row);
        return App.Wait(Form.class);
    }

    static void Save(Form f) throws Exception {
        App.Press(f, App.L(79));
        assertEquals(App.L(186), App.Dismiss());
        App.Press(App.Current(), App.L(99));
    }

    @Test
    public void printerSettingsChangeThePrintout() throws Exception {
        App.Login("pl1", "1111");
        Form f = Open("Printer");
        App.Type(f, "Printer URL", "socket://127.0.0.1:" + StubServer.Printer.getLocalPort());
        Save(f);
        frmReceipt r = BuyTest.Bet("2", "6060#1");
        int length = StubServer.Printed.size();
        App.Press(r, App.L(156));
        assertTrue(BuyTest.Printed(length).startsWith("\u001b@\u001d!\u0001SG "));
        App.Login("pl1", "1111");
        f = Open("Printer");
        ((ChoiceGroup) f.get(2)).setSelectedIndex(1, true);
        Save(f);
        length = StubServer.Printed.size();
        App.Press(BuyTest.Bet("2", "6060#1"), App.L(156));
        assertTrue(BuyTest.Printed(length).startsWith("\u001b@\u001b! SG "));
    }

    @Test
    public void betFormOpensItsScreen() throws Exception {
        Class<?>[] screens = {mkTable.class, mkTableEx.class, frmBet.class};
        for (int i = 0; i < 3; i++) {
            App.Login("pl1", "1111");
            Form f = Open("Bet settings");
            ((ChoiceGroup) f.get(0)).setSelectedIndex(i, true);
            Save(f);
            App.Select(App.Wait(frmMenu.class), "Buy (MYR)");
            assertSame(screens[i], App.Wait(frmBet.class).getClass());
        }
    }

    @Test
    public void languageSwitch() throws Exception {
        App.Login("pl1", "1111");
        Form f = Open("Language");
        ((ChoiceGroup) f.get(0)).setSelectedIndex(1, true);
        App.Press(f, "OK");
        assertEquals("已保存。", App.Dismiss());
        frmMenu menu = App.Wait(frmMenu.class);
        assertEquals("主菜单", menu.getTitle());
        assertEquals("购买 (MYR)", menu.getString(0));
        App.Select(menu, "我的资料");
        assertEquals("我的资料", App.Wait(frmContent.class).getTitle());
        App.Press(App.Current(), "返回");
        f = Open("语言");
        ((ChoiceGroup) f.get(0)).setSelectedIndex(0, true);
        App.Press(f, "确定");
        assertEquals("Saved.", App.Dismiss());
        assertEquals("Main menu", App.Wait(frmMenu.class).getTitle());
    }

    @Test
    public void pinGoesBeforeTheDomain() throws Exception {
        App.Login("pl1", "1111");
        Form f = Open("Server");
        App.Type(f, "PIN", "77");
        Save(f);
        App.Select(App.Wait(frmMenu.class), "My profile");
        App.Wait(frmContent.class);
        assertEquals("77." + mkSystem.Domain, StubServer.LastHost);
        mkSystem.RMS.WriteOnce("rms_pin", "");
    }
}
