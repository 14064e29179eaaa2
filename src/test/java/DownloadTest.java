/*
 * Checks that choosing Download new version passes the download address to MicroEmulator as a
 * message, caught by a listener, and ends the MIDlet, which leaves it with no context.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class DownloadTest {
    @Test
    public void downloadHandsTheAddressToTheHostAndEnds() throws Exception {
        final StringBuffer messages = new StringBuffer();
        Message.addListener((level, title, text, t) -> messages.append(text));
        App.Select(App.Login("pl1", "1111"), App.L(21));
        App.Select(App.Wait(frmOtherMenu.class), "Download new version");
        assertNull(MIDletBridge.getMIDletContext(App.Sys));
        // Polls up to about two seconds for the message to arrive.
        for (int i = 0; i < 100 && messages.length() == 0; i++) Thread.sleep(20);
        assertTrue(messages.toString().endsWith("http://dl.sample-download.example/client.jad"));
    }
}
