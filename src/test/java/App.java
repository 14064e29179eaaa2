/*
 * A test helper whose first Start call launches the stub server, sends the JVM's HTTPS traffic
 * through its tunnel port and boots SDK168 headless. Every later call reuses that one MIDlet. The
 * other methods act on whatever screen is displayed. They poll until a screen of the wanted class
 * is up, and they deliver commands to a screen's listener by reflection. They also choose list
 * rows, fill text fields and dismiss alerts.
 */
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the stand-in and SDK168 in MicroEmulator once per JVM, and drives the screens as a user. */
public class App {
    /**
     * Set once by Start and never reset, so every test in the JVM shares one running MIDlet and
     * its in-memory record store.
     */
    static SDK168 Sys;

    /**
     * It is synchronized so that two first calls cannot start the server and the MIDlet twice.
     */
    static synchronized SDK168 Start() throws Exception {
        if (Sys == null) {
            StubServer.Start(0, 0);
            // The proxy properties route the app's HTTPS connections to the tunnel socket. The
            // trust store lets TLS accept the certificate that StubServer keeps in stub.p12.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", Integer.toString(StubServer.Tunnel.getLocalPort()));
            System.setProperty("javax.net.ssl.trustStore", "stub.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "SDK168"});
            // Polls up to 100 times at 50 ms, about five seconds, for the MIDlet to appear.
            for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == null; i++) Thread.sleep(50);
            Sys = (SDK168) MIDletBridge.getCurrentMIDlet();
            // Start returns only once a form that is not the loading screen is displayed.
            Wait(Form.class);
        }
        return Sys;
    }

    static Displayable Current() {
        return Display.getDisplay(Sys).getCurrent();
    }

    // The current screen once it is of that class and not the loading screen
    static <T extends Displayable> T Wait(Class<T> type) throws Exception {
        // Polls up to 200 times at 25 ms, about five seconds, then fails and names the screen that
        // was found.
        for (int i = 0; i < 200; i++) {
            Displayable d = Current();
            // A Form whose first item is a Gauge counts as the loading screen, so it is waited
            // past even when it is of the requested class.
            if (type.isInstance(d) && !(d instanceof Form && ((Form) d).size() > 0 && ((Form) d).get(0) instanceof javax.microedition.lcdui.Gauge)) {
                Thread.sleep(50);
                return type.cast(d);
            }
            Thread.sleep(25);
        }
        throw new AssertionError("expected " + type.getSimpleName() + ", screen is " + Current());
    }

    // Logs in from the login form and gives the menu
    static frmMenu Login(String id, String pass) throws Exception {
        Start();
        mkSystem.Dpy(Sys, Sys.LoginForm);
        // Waits up to about two seconds for the login form to be shown before filling its fields.
        for (int i = 0; i < 200 && Current() != Sys.LoginForm; i++) Thread.sleep(10);
        Sys.mLoginId.setString(id);
        Sys.mPass.setString(pass);
        Fire(Sys.LoginForm, Sys.cmdSend);
        return Wait(frmMenu.class);
    }

    static void Fire(Displayable d, Command c) throws Exception {
        // Reflection with setAccessible reaches the listener the MIDlet registered, and
        // commandAction is then called directly on the test thread.
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        ((CommandListener) listener.invoke(d)).commandAction(c, d);
    }

    static void Press(Displayable d, String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(d)) {
            // The label must match exactly, so callers pass texts from L when the label depends on
            // the language.
            if (((Command) c).getLabel().equals(label)) {
                Fire(d, (Command) c);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d.getTitle());
    }

    // Waits for a message box, dismisses it and gives its text
    static String Dismiss() throws Exception {
        Alert a = Wait(Alert.class);
        Fire(a, Alert.DISMISS_COMMAND);
        // Waits up to about two seconds for the alert to leave the screen, so that a following
        // Wait does not find the same alert again.
        for (int i = 0; i < 100 && Current() == a; i++) Thread.sleep(20);
        return a.getString();
    }

    static void Select(List l, String row) throws Exception {
        for (int i = 0; i < l.size(); i++) {
            if (l.getString(i).equals(row)) {
                // The row is selected first, so the selected index is the matched row when
                // SELECT_COMMAND is fired.
                l.setSelectedIndex(i, true);
                Fire(l, List.SELECT_COMMAND);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    // Sets the text field whose label starts with the label given
    static void Type(Form f, String label, String text) {
        for (int i = 0; i < f.size(); i++) {
            Item item = f.get(i);
            // Matching on the label prefix lets labels that end in ":", such as the one mkTableEx
            // builds, match a bare label.
            if (item instanceof TextField && item.getLabel().startsWith(label)) {
                ((TextField) item).setString(text);
                return;
            }
        }
        throw new AssertionError("no field " + label);
    }

    /**
     * Gives entry i of the current language's string table, used to find command labels in either
     * language.
     */
    static String L(int i) {
        return mkSystem.Language.Current[i];
    }
}
