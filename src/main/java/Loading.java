import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Displayable;

/**
 * Loading screen shown while a request runs.
 */
public class Loading {

    private static SDK168 Sys = null;
    private static Displayable Back = null;

    public static void Start(SDK168 vSys, Displayable vBack) {
        Sys = vSys;
        Back = vBack;
        Form form = new Form("");
        form.append(new Gauge(mkSystem.Language.Current[154], false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
        mkSystem.Dpy(vSys, form);
    }

    // Puts back the screen given to Start; nothing when nothing was started. Screens change in
    // the display's event order, so it waits for that change: a message box shown next stays up
    public static void Stop() {
        if (Back != null) {
            final boolean[] shown = {false};
            mkSystem.Dpy(Sys, Back);
            Display.getDisplay(Sys).callSerially(new Runnable() {
                public void run() {
                    shown[0] = true;
                }
            });
            for (int i = 0; i < 100 && !shown[0]; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {}
            }
            Back = null;
        }
    }
}
