/*
 * Opens the report screens from the menu and checks the text the stub server builds from the bets
 * placed in this JVM. Query needs the menu on screen. It selects a row, optionally sets a date and
 * submits, keeps the content text, then presses Back twice and asserts it is on the same menu.
 */
import static org.junit.Assert.*;

import java.util.Date;
import org.junit.Test;

public class QueryTest {
    /**
     * A day before class load, used as a date with no bets, since every bet the stub stores
     * carries today's date.
     */
    static final Date YESTERDAY = new Date(System.currentTimeMillis() - 86400000L);

    // Opens the menu row's form, sends it for the date (null: the draw date), gives the content
    // shown and goes back to the menu
    static String Query(String row, Date date) throws Exception {
        // The cast fails unless the caller leaves the menu displayed.
        frmMenu menu = (frmMenu) App.Current();
        App.Select(menu, row);
        frmReport f = App.Wait(frmReport.class);
        if (date != null) f.mToday.setDate(date);
        App.Press(f, App.L(79));
        frmContent c = App.Wait(frmContent.class);
        App.Press(c, App.L(99));
        App.Press(App.Wait(frmReport.class), App.L(99));
        // Checking for the same menu object confirms that Back leads through the earlier screens
        // and not to a newly built menu.
        assertSame(menu, App.Wait(frmMenu.class));
        return c.mText;
    }

    @Test
    public void voidBetThenReprintAndHistoryShowIt() throws Exception {
        BuyTest.Bet("2", "3690#8");
        // The page number is read right after the bet, before logging in again.
        String page = Integer.toString(mkSystem.LastPage);
        App.Select(App.Login("pl1", "1111"), "Void bet");
        frmVoid f = App.Wait(frmVoid.class);
        f.mPageNo.setString(page);
        App.Press(f, App.L(79));
        assertEquals("Page " + page + " voided", App.Dismiss());
        // Sending the same page again gets the already-void message, and the bet stays voided
        // once.
        App.Press(f, App.L(79));
        assertEquals("Page " + page + " is already void", App.Dismiss());
        App.Press(f, App.L(99));
        assertTrue(ReprintTest.Reprint(App.Wait(frmMenu.class), "Reprint", page, "", 0).mText.endsWith("** VOID **"));
        App.Login("pl1", "1111");
        // (?s) lets .* cross newlines, so the pattern finds the voided page with any order number
        // anywhere in the history.
        assertTrue(Query("Bet history", null).matches("(?s).*Page " + page + " #\\d+ MYR VOID\n  3690 MYR 8\n.*"));
    }

    @Test
    public void betHistory() throws Exception {
        BuyTest.Bet("2", "1470#9");
        App.Login("pl1", "1111");
        assertTrue(Query("Bet history", null).contains(" MYR\n  1470 MYR 9\n"));
        // Yesterday has no bets, so the whole content is the stub's empty message with the
        // formatted date.
        assertEquals("No bets on " + mkDate.Parse(YESTERDAY), Query("Bet history", YESTERDAY));
    }

    @Test
    public void checkResultDiffersByDate() throws Exception {
        // pl2's password holds & and +, which must arrive intact through the stub's splitting on &
        // and URL decoding.
        App.Login("pl2", "2&2+2");
        String today = Query("Check result", null), yesterday = Query("Check result", YESTERDAY);
        assertTrue(today.startsWith("Draw " + mkSystem.DrawDate + "\n1st: "));
        assertTrue(yesterday.startsWith("Draw " + mkDate.Parse(YESTERDAY) + "\n1st: "));
        // Skips "Draw ", the 10-character date and the newline, 5 + 10 + 1 = 16, so only the drawn
        // numbers are compared; the stub seeds them from the date.
        assertNotEquals(today.substring(16), yesterday.substring(16));
    }

    @Test
    public void strikeOnlyOnItsDraw() throws Exception {
        // Draw gives the same numbers for the same date, so today's first prize is known before
        // betting on it.
        String first = StubServer.Draw(mkDate.Parse(new Date()))[0];
        BuyTest.Bet("2", first + "#5");
        App.Login("pl1", "1111");
        assertTrue(Query("Strike", null).contains(first + " MYR 5 - 1st " + first));
        assertFalse(Query("Strike", YESTERDAY).contains(first + " MYR 5"));
    }

    @Test
    public void accountReport() throws Exception {
        // Form "2" is the plain bet form with number and amount rows.
        mkBet.SetBetForm("2");
        frmMenu menu = App.Login("pl3", "3333");
        assertEquals("Date: " + mkSystem.DrawDate + "\nMember: pl3\nBets: 0\nTotal: 0\nVoid: 0", Query("Account report", null));
        App.Select(menu, "Buy (SGD)");
        frmBet bet = App.Wait(frmBet.class);
        bet.mNumbers[0].setString("5555");
        bet.mAmounts[0].setString("11");
        App.Press(bet, App.L(79));
        App.Wait(frmReceipt.class);
        // Puts the saved menu back on screen directly, so that Query finds the menu displayed.
        mkSystem.Dpy(App.Sys, menu);
        App.Wait(frmMenu.class);
        assertTrue(Query("Account report", null).endsWith("Bets: 1\nTotal: 11\nVoid: 0"));
    }

    @Test
    public void statistic() throws Exception {
        BuyTest.Bet("1", "8642#3\n8642#4\n9753#1");
        App.Login("pl1", "1111");
        // The two 8642 lines add up, 3 + 4 = 7, and the stub lists numbers in sorted order.
        assertTrue(Query("Statistic", null).contains("8642: 7\n9753: 1\n"));
        assertEquals("No bets on " + mkDate.Parse(YESTERDAY), Query("Statistic", YESTERDAY));
    }
}
