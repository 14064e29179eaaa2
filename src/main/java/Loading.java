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

    // Puts back the screen given to Start, and waits until it is shown so that a message box
    // shown next stays over it; nothing when nothing was started
    public static void Stop() {
        if (Back != null) {
            mkSystem.Dpy(Sys, Back);
            for (int i = 0; i < 100 && Display.getDisplay(Sys).getCurrent() != Back; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {}
            }
            Back = null;
        }
    }
}
