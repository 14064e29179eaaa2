/*
 * Places bets through each bet form against the stub server and checks the receipt text, the
 * server's line errors, printing to the stub printer socket and voiding from the receipt. Bet logs
 * in as pl1, stores the form choice and opens the MYR buy screen. It then fills the lines or row
 * fields and submits, returning the receipt screen.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BuyTest {
    static frmReceipt Bet(String form, String lines) throws Exception {
        frmMenu menu = App.Login("pl1", "1111");
        mkBet.SetBetForm(form);
        App.Select(menu, "Buy (MYR)");
        frmBet bet = App.Wait(frmBet.class);
        if (bet instanceof mkTableEx) ((mkTableEx) bet).mLines.setString(lines);
        // For example, "1234#10\n5678#5" splits into 1234, 10, 5678, 5, which fill rows 0 and 1 as
        // number and amount.
        String[] parts = lines.split("[#\n]");
        // Stops at the form's row count or at the last complete pair, whichever comes first.
        for (int i = 0; i < bet.mNumbers.length && 2 * i < parts.length; i++) {
            bet.mNumbers[i].setString(parts[2 * i]);
            bet.mAmounts[i].setString(parts[2 * i + 1]);
        }
        App.Press(bet, App.L(79));
        return App.Wait(frmReceipt.class);
    }

    @Test
    public void tableBet() throws Exception {
        frmReceipt r = Bet("0", "1234#10\n5678#5");
        assertTrue(r.mText, r.mText.contains("\n1234 MYR 10\n5678 MYR 5\nTotal 15"));
        // The stub numbers pages from 1 for each member and draw date, and the receipt header must
        // carry the same page as LastPage.
        assertTrue(r.mText.contains("pl1 Page " + mkSystem.LastPage + "\n"));
    }

    @Test
    public void linesBetAsBox() throws Exception {
        // The box format is reset before the assertion runs, so a failed check does not leave "B"
        // stored for later bets.
        mkSystem.Setting.SetBetFormat("B");
        frmReceipt r = Bet("1", "1111#2\n2222#3\n3333#4");
        mkSystem.Setting.SetBetFormat("");
        assertTrue(r.mText, r.mText.contains("1111 B MYR 2\n2222 B MYR 3\n3333 B MYR 4\nTotal 9"));
    }

    @Test
    public void generalBet() throws Exception {
        assertTrue(Bet("2", "4321#7").mText.contains("4321 MYR 7\nTotal 7"));
    }

    @Test
    public void badLinesGiveServerMessage() throws Exception {
        // The stub stores a bet only after every line passes, so a rejected bet leaves this count
        // unchanged.
        int stored = StubServer.BETS.size();
        frmMenu menu = App.Login("pl1", "1111");
        mkBet.SetBetForm("1");
        App.Select(menu, "Buy (MYR)");
        mkTableEx bet = App.Wait(mkTableEx.class);
        bet.mLines.setString("1234#5\n12a4#10");
        App.Press(bet, App.L(79));
        assertEquals("Line 2: the number must be all digits", App.Dismiss());
        // "1234#" has an empty amount, which fails the amount rule before any number is stored.
        bet.mLines.setString("1234#");
        App.Press(bet, App.L(79));
        assertEquals("Line 1: the amount must be a positive whole number", App.Dismiss());
        // The bet form stays displayed after the error, so the lines can be corrected and sent
        // again.
        assertSame(bet, App.Current());
        assertEquals(stored, StubServer.BETS.size());
    }

    static String Printed(int length) throws Exception {
        // Waits up to about five seconds for bytes beyond length, then 300 ms more for the rest of
        // the printout, and returns only the new text.
        for (int i = 0; i < 100 && StubServer.Printed.size() <= length; i++) Thread.sleep(50);
        Thread.sleep(300);
        return new String(StubServer.Printed.toByteArray(), "UTF-8").substring(length);
    }

    @Test
    public void printAndAutoPrint() throws Exception {
        // Points the printer at the stub's printer socket.
        mkPrinter.GetInstance().URL = "socket://127.0.0.1:" + StubServer.Printer.getLocalPort();
        frmReceipt r = Bet("2", "8888#1");
        int length = StubServer.Printed.size();
        App.Press(r, App.L(156));
        assertTrue(Printed(length).contains("\nOrder " + r.mOrderId + "\n8888 MYR 1\nTotal 1\n\n"));
        // With auto print on, placing the bet alone prints the receipt; it is switched off again
        // before the assertion.
        mkPrinter.SetAutoStatus("1");
        length = StubServer.Printed.size();
        r = Bet("2", "9999#2");
        mkPrinter.SetAutoStatus("0");
        assertTrue(Printed(length).contains("\nOrder " + r.mOrderId + "\n9999 MYR 2\n"));
    }

    @Test
    public void voidFromReceipt() throws Exception {
        frmReceipt r = Bet("2", "1357#3");
        App.Press(r, App.L(14));
        assertEquals("Page " + mkSystem.LastPage + " voided", App.Dismiss());
        assertTrue(r.mText.endsWith("** VOID **"));
        assertEquals(1, r.mStatus);
    }
}
