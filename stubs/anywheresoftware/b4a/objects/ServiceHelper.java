// Stand-in for the B4A runtime: service helpers. StarterHelper makes the `starter` service run
// first: an activity or another service that is created before the starter has started waits,
// and goes on once the starter's create and start have run.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(true);
    }

    public static class StarterHelper {
        private static boolean starterReady;
        private static boolean starterRequested;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        public static void newProcess() {
            starterReady = false;
            starterRequested = false;
            waiting.clear();
        }

        private static boolean isStarter(BA processBA) {
            return processBA.className.endsWith(".starter");
        }

        private static void requestStarter(Context context) {
            if (starterRequested)
                return;
            starterRequested = true;
            try {
                context.startService(new Intent(context, Class.forName(BA.packageName + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** True when the activity may go on now; else it is posted once the starter has run. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isMain) {
            if (starterReady)
                return true;
            waiting.add(waitForLayout);
            requestStarter(activity.getApplicationContext());
            return false;
        }

        /** True when the service may raise its create event now. */
        public static boolean startFromServiceCreate(BA processBA, boolean dontWait) {
            if (starterReady || isStarter(processBA))
                return true;
            requestStarter(processBA.context);
            return false;
        }

        /** Runs the start now and returns true, or returns false when the starter has not run yet. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (starterReady) {
                handleStart.run();
                return true;
            }
            if (!isStarter(processBA))
                return false;
            handleStart.run();
            starterReady = true;
            final ArrayList<Runnable> list = new ArrayList<Runnable>(waiting);
            waiting.clear();
            for (Runnable r : list)
                BA.handler.post(r);
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        /** The intent that started the service; a receiver's intent is handed on in place of its own. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> notUsed) {
            context.startService(intent);
        }
    }
}
