// Plain stand-in for the app's location-sharing token server (not rebuilt), on loopback: answers
// /common/generate_token.php (fields email, duration in hours) in the JSON form compose_sms reads:
// code 192 and a new random token; code 1 and an error for a missing email
// or a duration that is not a positive number of hours. For a run:
//   java -cp target/classes standin.LocationTokenServer PORT
package standin;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;

public class LocationTokenServer extends LoopbackServer {
    public static final String HOST = "www.reminder-service.example";
    private final SecureRandom random = new SecureRandom();

    @Override
    protected synchronized String answer(String path, Map<String, String> f) {
        if (!path.equals("/common/generate_token.php"))
            return null;
        String email = f.get("email");
        int hours;
        try {
            hours = Integer.parseInt(String.valueOf(f.get("duration")).trim());
        } catch (NumberFormatException e) {
            hours = 0;
        }
        if (email == null || email.trim().isEmpty())
            return json("code", 1, "error", "Please log in to share your location");
        if (hours <= 0)
            return json("code", 1, "error", "Invalid duration");
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b)
            token.append(String.format("%02x", x));
        return json("code", 192, "token", token.toString());
    }

    public static void main(String[] args) throws IOException {
        LocationTokenServer s = new LocationTokenServer();
        s.start(Integer.parseInt(args[0]));
        System.out.println("Location-token stand-in at " + s.url() + ": run the app with -Dapp.hosts=" + HOST + "=" + s.url());
    }
}
