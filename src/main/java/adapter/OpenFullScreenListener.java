/*
 * Opens FullScreenViewActivity for a tapped gallery thumbnail.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.FullScreenViewActivity;

public class OpenFullScreenListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public OpenFullScreenListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.adapter.context, FullScreenViewActivity.class);
        // Sends the row's position in the adapter's paths list as it was at bind time, under the
        // key "position".
        i.putExtra("position", this.position);
        this.adapter.context.startActivity(i);
    }
}
