/*
 * Lets listeners receive battery level, charging status and temperature from the system battery
 * broadcast. A single BatteryReceiver owns the listener set: the first listener added registers it
 * with the application context, and removing the last one unregisters it. Set changes and dispatch
 * are all posted to App's main handler, so the set is touched only from that handler's thread.
 * Each broadcast becomes a new BatteryStatus per listener.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norvinor.library.App;

import java.util.HashSet;
import java.util.Set;

public abstract class BatteryMonitor {

    public static final class BatteryReceiver extends BroadcastReceiver {
        /**
         * Read and changed only inside tasks posted to the main handler.
         */
        private final Set listeners = new HashSet();

        private static abstract class BatteryReceiverHolder {
            private static final BatteryReceiver instance = new BatteryReceiver();
        }

        private static BatteryReceiver getInstance() {
            return BatteryReceiverHolder.instance;
        }

        private void dispatchBatteryIntent(Intent intent) {
            // Missing extras default to -1 for level and temperature and to 1 for status, which
            // statusToString reports as unknown.
            int level = intent.getIntExtra("level", -1);
            int status = intent.getIntExtra("status", 1);
            int rawTemperature = intent.getIntExtra("temperature", -1);
            for (BatteryListener batteryListener : (Set<BatteryListener>) this.listeners) {
                float temperature;
                // The extra is reported in tenths of a degree.
                if (rawTemperature != -1) {
                    // For example, a raw 325 becomes 32.5; the -1 sentinel passes through
                    // unscaled.
                    temperature = ((float) rawTemperature) / 10.0f;
                } else {
                    temperature = rawTemperature;
                }
                // Each listener receives its own BatteryStatus instance.
                batteryListener.onBatteryChanged(new BatteryStatus(level, status, temperature));
            }
        }

        private void registerListener(BatteryListener batteryListener) {
            int size = this.listeners.size();
            this.listeners.add(batteryListener);
            // Registers only on the empty-to-one change; adding a listener already present leaves
            // the size unchanged and registers nothing. Because the battery broadcast is sticky,
            // the current state arrives soon after registering.
            if (size == 0 && this.listeners.size() == 1) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                App.getContext().registerReceiver(getInstance(), intentFilter);
            }
        }

        private void unregisterListener(BatteryListener batteryListener) {
            int size = this.listeners.size();
            this.listeners.remove(batteryListener);
            // Unregisters only when the last listener leaves; removing an absent listener changes
            // nothing.
            if (size == 1 && this.listeners.isEmpty()) {
                App.getContext().unregisterReceiver(getInstance());
            }
        }

        void addListener(BatteryListener batteryListener) {
            if (batteryListener != null) {
                // Registration happens when the posted task runs, not before this method returns.
                App.getMainHandler().post(() -> registerListener(batteryListener));
            }
        }

        void removeListener(BatteryListener batteryListener) {
            if (batteryListener != null) {
                App.getMainHandler().post(() -> unregisterListener(batteryListener));
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Dispatch is posted rather than run inline, so listeners are called after
                // onReceive returns.
                App.getMainHandler().post(() -> dispatchBatteryIntent(intent));
            }
        }
    }

    public static final class BatteryStatus {
        private int level;
        private int status;
        private float temperature;

        BatteryStatus(int level, int status, float temperature) {
            this.level = level;
            this.status = status;
            this.temperature = temperature;
        }

        /**
         * Status codes 2 to 5 get names; anything else, including the default 1, is unknown.
         */
        public static String statusToString(int i) {
            if (i == 3) {
                return "discharging";
            }
            if (i == 2) {
                return "charging";
            }
            if (i == 4) {
                return "not_charging";
            }
            if (i == 5) {
                return "full";
            }
            return "unknown";
        }

        public int getLevel() {
            return this.level;
        }

        @Override
        public String toString() {
            // For example, status 2, level 80 and raw temperature 325 give "charging: 80%: 32.5℃".
            StringBuilder sb = new StringBuilder();
            sb.append(statusToString(this.status));
            sb.append(": ");
            sb.append(this.level);
            sb.append("%: ");
            sb.append(this.temperature);
            sb.append("℃");
            return sb.toString();
        }
    }

    public interface BatteryListener {
        void onBatteryChanged(BatteryStatus batteryStatus);
    }

    public static void addListener(BatteryListener batteryListener) {
        BatteryReceiver.getInstance().addListener(batteryListener);
    }

    public static void removeListener(BatteryListener batteryListener) {
        BatteryReceiver.getInstance().removeListener(batteryListener);
    }
}
