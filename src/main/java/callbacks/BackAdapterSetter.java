/*
 * Runnable that attaches a prepared StoreAdapter to the back activity's recyclerView when it runs,
 * so the list can be filled from a posted task.
 */
package callbacks;

import adapter.StoreAdapter;

import rendanix.traditionalcouplephotosuit.Activity.BackActivity;

public class BackAdapterSetter implements Runnable {
    public final BackActivity activity;
    public final StoreAdapter adapter;

    public BackAdapterSetter(BackActivity host, StoreAdapter adapter) {
        this.activity = host;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.recyclerView.setAdapter(adapter);
    }
}
