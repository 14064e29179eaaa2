import javax.microedition.lcdui.Displayable;

/**
 * Table bet form: rows of number and amount, normal bets.
 */
public class mkTable extends frmBet
{
    public mkTable(SDK168 vSys, Displayable vPreScreen, String vTitle, String vId, String vCurrency)
    {
        super(vSys, vPreScreen, vTitle, vId, vCurrency, "", 5);
    }
}
