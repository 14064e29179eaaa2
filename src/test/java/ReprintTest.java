/*
 * Tests reprinting receipts from the stub server by page, by bet number across dates, and by an
 * agent for a downline. It also checks the member list an upline sees. Reprint selects the row,
 * fills page, number and date type on the reprint form, and returns the receipt screen.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ReprintTest {
    // Reprint from the list screen given (the menu, or a member list and the member)
    static frmReceipt Reprint(javax.microedition.lcdui.List from, String row, String page, String number, int dateType) throws Exception {
        App.Select(from, row);
        frmReprint f = App.Wait(frmReprint.class);
        // A null page leaves the page field as the form filled it.
        if (page != null) f.mPageNo.setString(page);
        f.mBetNum.setString(number);
        f.mCgDateType.setSelectedIndex(dateType, true);
        App.Press(f, App.L(79));
        return App.Wait(frmReceipt.class);
    }

    @Test
    public void reprintByPage() throws Exception {
        String text = BuyTest.Bet("2", "2468#4").mText;
        frmReceipt r = Reprint(App.Login("pl1", "1111"), "Reprint", null, "", 0);
        assertEquals(text, r.mText);
        assertFalse(r.mIsMultiPage);
    }

    @Test
    public void betNumberInSeveralReceiptsPagesThrough() throws Exception {
        BuyTest.Bet("2", "7531#1");
        BuyTest.Bet("2", "7531#2");
        // Date type 2 with an empty page and number 7531 matches both bets on any date, so two
        // pages come back and the receipt pages through them.
        frmReceipt r = Reprint(App.Login("pl1", "1111"), "Reprint", "", "7531", 2);
        assertTrue(r.mIsMultiPage);
        assertTrue(r.mText.contains("7531 MYR 1\n"));
        // L(157) moves to the next page and L(158) back, as the texts checked after each press
        // show.
        App.Press(r, App.L(157));
        assertTrue(r.mText.contains("7531 MYR 2\n"));
        App.Press(r, App.L(158));
        assertTrue(r.mText.contains("7531 MYR 1\n"));
    }

    @Test
    public void missingPageGivesServerMessage() throws Exception {
        App.Select(App.Login("pl3", "3333"), "Reprint");
        frmReprint f = App.Wait(frmReprint.class);
        // pl3 has no page 99, so the stub answers with its not-found message.
        f.mPageNo.setString("99");
        App.Press(f, App.L(79));
        assertEquals("Receipt not found", App.Dismiss());
    }

    @Test
    public void agentBuysAndReprintsForDownline() throws Exception {
        frmMenu menu = App.Login("ag1", "5555");
        mkBet.SetBetForm("2");
        App.Select(menu, "Buy (SGD)");
        // An agent who buys first picks the member from the downline list.
        App.Select(App.Wait(frmUserList.class), "pl3");
        frmBet bet = App.Wait(frmBet.class);
        bet.mNumbers[0].setString("1122");
        bet.mAmounts[0].setString("6");
        App.Press(bet, App.L(79));
        String text = App.Wait(frmReceipt.class).mText;
        // The last stored bet belongs to pl3 and not to ag1, so the chosen member was sent with
        // the bet.
        assertEquals("pl3", StubServer.BETS.get(StubServer.BETS.size() - 1).member);
        mkSystem.Dpy(App.Sys, menu);
        App.Select(App.Wait(frmMenu.class), "Reprint");
        frmUserList list = App.Wait(frmUserList.class);
        frmReceipt r = Reprint(list, "pl3", null, "", 0);
        assertEquals(text, r.mText);
        App.Press(r, App.L(99));
        // Back from the receipt returns to the same member list it was reached from.
        assertSame(list, App.Wait(frmUserList.class));
    }

    @Test
    public void spMemberListsOwnIdFirst() throws Exception {
        App.Select(App.Login("sp1", "4444"), "Bet history");
        frmUserList list = App.Wait(frmUserList.class);
        // sp1 sees its own id first, then its one downline, pl2, and nothing else.
        assertEquals("sp1", list.getString(0));
        assertEquals("pl2", list.getString(1));
        assertEquals(2, list.size());
    }
}
