/*
 * Builds a four-column grid from one row of STICKERS, chosen by the "array" argument, and shows it
 * through SimpleImageAdapter. A click handler is set on each item view as it attaches and removed
 * as it detaches. A click stores the drawable id in AttrIds.selectedStickerId, sets RESULT_OK and
 * finishes the host activity, so the caller reads the id from that static field.
 */
package fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import adapter.SimpleImageAdapter;
import constants.AttrIds;
import rendanix.traditionalcouplephotosuit.R;

/**
 * One tab of StickerActivity: the stickers of the category given as the int argument "array"
 * (0..7, in StickerActivity.categories order). A tap returns that sticker to the editor.
 */
public class StickerFragment extends Fragment implements View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener {
    public static final int[][] STICKERS = {
            {R.drawable.turban_sticker1, R.drawable.turban_sticker2},
            {R.drawable.jewellery_sticker1, R.drawable.jewellery_sticker2},
            {R.drawable.crown_sticker1, R.drawable.crown_sticker2},
            {R.drawable.scarf_sticker1, R.drawable.scarf_sticker2},
            {R.drawable.earring_sticker1, R.drawable.earring_sticker2},
            {R.drawable.sticker_sticker1, R.drawable.sticker_sticker2},
            {R.drawable.text_sticker1, R.drawable.text_sticker2},
            {R.drawable.other_sticker1, R.drawable.other_sticker2}};
    public ArrayList<Integer> stickers = new ArrayList<>();
    public RecyclerView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first, so recreating the view does not add the ids twice.
        stickers.clear();
        // An argument outside 0..7 throws ArrayIndexOutOfBoundsException.
        for (int id : STICKERS[getArguments().getInt("array")]) {
            stickers.add(id);
        }
        grid = (RecyclerView) inflater.inflate(R.layout.fragment_sticker, container, false);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        grid.addOnChildAttachStateChangeListener(this);
        grid.setAdapter(new SimpleImageAdapter(getContext(), stickers));
        return grid;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        view.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        // The adapter position indexes stickers, the same list that was given to the adapter.
        AttrIds.selectedStickerId = stickers.get(grid.getChildAdapterPosition(view));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
