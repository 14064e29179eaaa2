/*
 * Checks that Back on the menu asks for confirmation: one answer keeps the same menu, and the
 * other ends the MIDlet, leaving it with no context.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void backAsksBeforeExit() throws Exception {
        frmMenu menu = App.Login("pl1", "1111");
        App.Press(menu, App.L(99));
        Msgbox box = App.Wait(Msgbox.class);
        assertEquals(App.L(98), box.getString());
        App.Press(box, App.L(101));
        assertSame(menu, App.Wait(frmMenu.class));
        App.Press(menu, App.L(99));
        App.Press(App.Wait(Msgbox.class), App.L(100));
        assertNull(MIDletBridge.getMIDletContext(App.Sys));
    }
}
