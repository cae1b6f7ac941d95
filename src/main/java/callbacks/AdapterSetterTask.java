/*
 * Runnable that attaches a prepared StoreAdapter to the main activity's appList when it runs, so
 * the adapter can be set from a posted task.
 */
package callbacks;

import adapter.StoreAdapter;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

public class AdapterSetterTask implements Runnable {
    public final MainActivity activity;
    public final StoreAdapter adapter;

    public AdapterSetterTask(MainActivity host, StoreAdapter adapter) {
        this.activity = host;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.appList.setAdapter(adapter);
    }
}
