// Plain stand-in for the app's sign-in and password server (not rebuilt), on loopback: answers
// /common/login.php and /common/forgot_password.php in the JSON form login_layout reads, from its
// own list of users that a test or a run sets. It never answers registered or
// notifications_purchased other than 0. For a run:
//   java -cp target/classes standin.SignInServer PORT user:password:email ...
package standin;

import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class SignInServer extends LoopbackServer {
    public static final String HOST = "www.backend.example";
    private final Map<String, String[]> users = new LinkedHashMap<String, String[]>();

    public SignInServer user(String name, String password, String email) {
        users.put(name, new String[] { password, email });
        return this;
    }

    @Override
    protected String answer(String path, Map<String, String> f) {
        if (path.equals("/common/login.php")) {
            String name = f.get("username");
            String[] u = users.get(name);
            if (u != null && u[0].equals(decode(f.get("pass"))))
                return json("code", 192, "username", name, "email", u[1], "registered", 0, "notifications_purchased", 0);
            return json("code", 1, "error", "Wrong username or password");
        }
        if (path.equals("/common/forgot_password.php")) {
            String who = String.valueOf(f.get("username"));
            for (Map.Entry<String, String[]> e : users.entrySet())
                if (e.getKey().equals(who) || e.getValue()[1].equalsIgnoreCase(who))
                    return json("code", 192, "info", "A link to reset the password was sent to " + e.getValue()[1]);
            return json("code", 1, "error", "No account with this username or email");
        }
        return null;
    }

    /** The password the app sends in Base64, or null. */
    private static String decode(String pass) {
        try {
            return pass == null ? null : new String(Base64.getDecoder().decode(pass), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        SignInServer s = new SignInServer();
        for (int i = 1; i < args.length; i++) {
            String[] p = args[i].split(":", 3);
            s.user(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
        }
        s.start(Integer.parseInt(args[0]));
        System.out.println("Sign-in stand-in at " + s.url() + ": run the app with -Dapp.hosts=" + HOST + "=" + s.url());
    }
}
