/*
 * Click handler that passes a click on its view to the album activity's onBackPressed, the same
 * path the back key takes.
 */
package callbacks;

import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.MyAlbumActivity;

public class AlbumBackClickListener implements View.OnClickListener {
    public final MyAlbumActivity activity;

    public AlbumBackClickListener(MyAlbumActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
