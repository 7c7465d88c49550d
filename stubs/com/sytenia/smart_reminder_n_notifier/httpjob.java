// Stand-in for the B4X HTTP job class (compiled into the app's package in the original): sends one
// request off the main thread with HttpURLConnection, then, on the main thread, raises
// jobdone(job) at its target (a `Wait For (job) JobDone` takes it first). A host named in the
// setting app.hosts (Java system property, "host=baseURL,host2=baseURL2") is reached at that base
// URL instead, e.g. a stand-in server on loopback.
package com.sytenia.smart_reminder_n_notifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class httpjob {
    public String _jobname = "";
    public boolean _success;
    private BA ba;
    private Object target;
    private byte[] response = new byte[0];

    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        this._jobname = name;
        this.target = target;
        return "";
    }

    /** Posts the fields as multipart/form-data. */
    public String _postmultipart(String link, Map fields, List files) {
        // A files list with items makes this stub throw, unlike B4X's HttpJob, whose PostMultipart
        // sends each entry of the list as a file part.
        noFiles(files);
        String boundary = "----httpjob" + Long.toHexString(System.nanoTime());
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.getSize(); i++) {
            body.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(fields.GetKeyAt(i)).append("\"\r\n\r\n")
                    .append(BA.ObjectToString(fields.GetValueAt(i))).append("\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        send(link, "multipart/form-data; boundary=" + boundary, body.toString().getBytes(StandardCharsets.UTF_8));
        return "";
    }

    /** Posts the fields URL-encoded (application/x-www-form-urlencoded). */
    public String _post(String link, Map fields, List files) throws IOException {
        noFiles(files);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.getSize(); i++) {
            if (i > 0)
                body.append('&');
            body.append(URLEncoder.encode(BA.ObjectToString(fields.GetKeyAt(i)), "UTF-8")).append('=')
                    .append(URLEncoder.encode(BA.ObjectToString(fields.GetValueAt(i)), "UTF-8"));
        }
        send(link, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
        return "";
    }

    /** A GET request. */
    public String _download(String link) {
        send(link, null, null);
        return "";
    }

    public String _getstring() {
        return new String(response, StandardCharsets.UTF_8);
    }

    public String _release() {
        response = new byte[0];
        return "";
    }

    // The app sends no files (it passes an uninitialized list).
    private static void noFiles(List files) {
        if (files != null && files.IsInitialized() && files.getSize() > 0)
            throw new UnsupportedOperationException("httpjob: files are not sent");
    }

    /** The link, sent to the base URL that app.hosts gives for its host, if any. */
    static String mapped(String link) throws IOException {
        URL url = new URL(link);
        for (String pair : System.getProperty("app.hosts", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equalsIgnoreCase(url.getHost())) {
                String base = pair.substring(eq + 1).trim();
                return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url.getFile();
            }
        }
        return link;
    }

    private void send(final String link, final String contentType, final byte[] body) {
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                byte[] data = new byte[0];
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(mapped(link)).openConnection();
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(30000);
                    if (body != null) {
                        c.setRequestMethod("POST");
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", contentType);
                        OutputStream out = c.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    int code = c.getResponseCode();
                    ok = code >= 200 && code < 300;
                    data = readAll(ok ? c.getInputStream() : c.getErrorStream());
                    c.disconnect();
                } catch (IOException e) {
                    // the job fails: success stays false
                }
                final boolean success = ok;
                final byte[] result = data;
                BA.handler.post(new Runnable() {
                    public void run() {
                        done(success, result);
                    }
                });
            }
        }, "httpjob " + _jobname).start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null)
            return out.toByteArray();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;)
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** A Wait For on this job takes the event; else the target's jobdone sub runs (started first if needed). */
    private void done(boolean success, byte[] data) {
        _success = success;
        response = data;
        Object[] args = new Object[] { this };
        if (BA.resumeWaiting("jobdone", this, args))
            return;
        BA running = target instanceof Class ? Common.processBAOf((Class<?>) target) : null;
        if (running != null && !running.isActivityPaused())
            running.raiseEvent2(this, true, "jobdone", false, args);
        else
            Common.CallSubDelayed2(ba, target, "jobdone", this);
    }
}
