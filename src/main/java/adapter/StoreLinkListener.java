/*
 * Opens a store entry's link in whatever app handles it when its row is tapped.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class StoreLinkListener implements View.OnClickListener {
    public final StoreAdapter adapter;
    public final int position;

    public StoreLinkListener(StoreAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(this.adapter.links.get(this.position));
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.adapter.context.startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
