// Plain stand-in for the app's SMS web portal (not rebuilt), on loopback: answers /sms/add2.php
// (query fields id and msg, as view_msgs uploads a queued message) by keeping the message under its
// id and answering code 192 with that id, in the JSON form looper's jobdone reads; code 1 and an
// error for a missing id or an empty message. For a run:
//   java -cp target/classes standin.SmsPortalServer PORT
package standin;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class SmsPortalServer extends LoopbackServer {
    public static final String HOST = "www.smsportal.example";
    /** The uploaded messages by id. */
    public final Map<String, String> messages = new LinkedHashMap<String, String>();

    @Override
    protected synchronized String answer(String path, Map<String, String> f) {
        if (!path.equals("/sms/add2.php"))
            return null;
        String id = String.valueOf(f.get("id")).trim();
        String msg = f.get("msg");
        if (!id.matches("[0-9]+"))
            return json("code", 1, "error", "No message id");
        if (msg == null || msg.trim().isEmpty())
            return json("code", 1, "error", "Empty message");
        messages.put(id, msg);
        return json("code", 192, "id", Long.parseLong(id));
    }

    public static void main(String[] args) throws IOException {
        SmsPortalServer s = new SmsPortalServer();
        s.start(Integer.parseInt(args[0]));
        System.out.println("SMS-portal stand-in at " + s.url() + ": run the app with -Dapp.hosts=" + HOST + "=" + s.url());
    }
}
