/**
 * The logged-in member.
 */
public class mkUser {

    public String mLoginId = "";
    public String mPass = "";
    public String mLevel = "";
}
