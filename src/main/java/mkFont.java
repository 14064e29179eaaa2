/*
 * Gives the small, plain, monospace system font.
 */
import javax.microedition.lcdui.Font;

public class mkFont {

    public static Font GetFont() {
        return Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }
}
