/*
 * Shows the images saved in the app's folder on external storage as a two-column grid with 5 dp
 * gaps. AlbumLoader fills its imagePaths list from that folder: immediately below API 23, or
 * through AlbumPermissionListener after Dexter checks storage permissions on API 23 and up. The
 * list is then sorted, reversed and passed to GalleryAdapter, and back navigation returns to
 * MainActivity with CLEAR_TOP.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import common.AppConfig;

import util.AlbumLoader;
import common.AppState;

import android.support.v7.app.AppCompatActivity;

import android.support.v7.widget.DefaultItemAnimator;

import adapter.GalleryAdapter;

import callbacks.AlbumBackClickListener;
import callbacks.AlbumPermissionListener;

import rendanix.traditionalcouplephotosuit.R;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.Collections;

public class MyAlbumActivity extends AppCompatActivity {

    public AlbumLoader albumLoader;
    public RecyclerView albumGrid;
    public GalleryAdapter albumAdapter;
    public ImageView emptyView, backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_album);

        albumLoader = new AlbumLoader(this);

        emptyView = (ImageView) findViewById(R.id.emptyimage);
        backButton = (ImageView) findViewById(R.id.imgBtnBackAlbum);
        albumGrid = (RecyclerView) findViewById(R.id.recyclerviewAlbum);

        // Runtime permissions exist only from API 23; below that, the folder is read immediately.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkStoragePermission();
        } else {
            loadAlbumImages();
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        albumGrid.setLayoutManager(layoutManager);
        // The 5 dp gap is converted to pixels for this screen's density and rounded, with the
        // outer edges included.
        albumGrid.addItemDecoration(new GridSpacingItemDecoration(2, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())), true));
        albumGrid.setItemAnimator(new DefaultItemAnimator());

        // With no paths, the empty-state image is shown and the grid is removed from the layout.
        if (albumLoader.imagePaths.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            albumGrid.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new AlbumBackClickListener(this));
        // Sorting and then reversing gives descending string order; for example, paths ending
        // "a.jpg" and "b.jpg" come out as b, then a.
        Collections.sort(albumLoader.imagePaths);
        Collections.reverse(albumLoader.imagePaths);
        albumAdapter = new GalleryAdapter(this, albumLoader.imagePaths);
        albumGrid.setAdapter(albumAdapter);
    }

    public void checkStoragePermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new AlbumPermissionListener(this))
                .check();
    }

    @Override
    public void onBackPressed() {
        // Both branches open MainActivity with CLEAR_TOP and finish this screen; the first also
        // resets AppState.resumeFlag to false.
        if (AppState.resumeFlag) {
            Intent intent = new Intent(MyAlbumActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            MyAlbumActivity.this.finish();
            AppState.resumeFlag = false;
        } else {
            Intent intent = new Intent(MyAlbumActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            MyAlbumActivity.this.finish();
        }
    }

    public final void loadAlbumImages() {
        // Cleared first, so a repeated call does not keep the paths from the earlier one.
        albumLoader.imagePaths.clear();
        albumLoader.loadFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.folderName +
                "/"));
    }

    /**
     * Spreads a fixed spacing across grid columns so that every column has the same content width.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Column index within the row; for example, position 5 with 2 spans is column 1.
            int column = position % spanCount;

            if (includeEdge) {
                // With spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and column 1
                // gets left 5 and right 10, so the outer edges are 10 and the middle gap is 5 + 5
                // = 10.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // The first row also gets top spacing, and every item gets bottom spacing, so
                // vertical gaps match the horizontal ones.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, spanCount 2 and spacing 10 give column 0 left 0 and right 5, and
                // column 1 left 5 and right 0; top spacing starts only from the second row.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
