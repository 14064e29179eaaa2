import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Message box. The type string ("ERROR", "CONFIRMATION", "INFO") gives the alert type; it stays up
 * until it is dismissed.
 */
public class Msgbox extends Alert {

    public Msgbox(String Title, String Text, String Type) {
        super(Title, Text, null, Type.equals("ERROR") ? AlertType.ERROR : Type.equals("CONFIRMATION") ? AlertType.CONFIRMATION : AlertType.INFO);
        setTimeout(Alert.FOREVER);
    }
}
