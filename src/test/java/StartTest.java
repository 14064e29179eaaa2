/*
 * Checks login and the screens right after it. A wrong password shows the stub's message in an
 * alert. The menu shows the welcome ticker, a buy row per allowed currency, and then the fixed
 * rows. The profile shows the stub's account figures.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import org.junit.Test;

public class StartTest {
    @Test
    public void wrongPasswordKeepsLoginForm() throws Exception {
        App.Start();
        mkSystem.Dpy(App.Sys, App.Sys.LoginForm);
        App.Sys.mLoginId.setString("pl1");
        App.Sys.mPass.setString("bad");
        App.Press(App.Sys.LoginForm, App.L(79));
        assertEquals("Wrong login id or password", App.Wait(Alert.class).getString());
    }

    @Test
    public void menuShowsNewsBuyRowsAndFixedRows() throws Exception {
        frmMenu menu = App.Login("pl1", "1111");
        assertEquals("Welcome pl1, draw on " + mkSystem.DrawDate, menu.getTicker().getString());
        String[] rows = {"Buy (MYR)", "Buy (SGD)", "Reprint", "Void bet", "Bet history", "Check result", "Strike", "Account report", "Statistic", "My profile", "Other options"};
        // pl1 allows MYR and SGD and has buy shown, so the menu starts with two buy rows.
        assertEquals(rows.length, menu.size());
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], menu.getString(i));
        // pl2's agent hides Buy
        assertEquals("Reprint", App.Login("pl2", "2&2+2").getString(0));
    }

    @Test
    public void profile() throws Exception {
        App.Select(App.Login("pl3", "3333"), "My profile");
        frmContent c = App.Wait(frmContent.class);
        // The stub computes the balance as credit minus the total of pl3's bets that are not
        // voided, here 3000 − 0.
        assertEquals("ID: pl3\nLevel: PL\nCredit: 3000\nBet total: 0\nBalance: 3000", c.mText);
        App.Press(c, App.L(99));
        App.Wait(frmMenu.class);
    }
}
