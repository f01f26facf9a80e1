/*
 * Keeps its own list of avatar URLs and shows each as a 28dp circle-cropped image: setData
 * replaces the list, addData moves or inserts one at the front, and refreshViewersCount trims from
 * the end to a viewer count.
 */
package com.belbevik.component_live;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of a live room's viewers, newest first; never more avatars than viewers.
 */
public class LiveAuthViewerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> avatars = new ArrayList<>();

    public LiveAuthViewerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies into the owned list, so later changes to the caller's list do not show; null gives an
     * empty list.
     */
    public void setData(List<String> data) {
        avatars.clear();
        if (data != null) avatars.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * List.remove drops the first equal entry, so a repeat moves to the front: [a, b, c] plus b
     * gives [b, a, c].
     */
    public void addData(String avatar) {
        avatars.remove(avatar);
        avatars.add(0, avatar);
        notifyDataSetChanged();
    }

    public void refreshViewersCount(int count) {
        // Negative counts act as 0; size 5 with count 3 removes the last two; it never adds.
        while (avatars.size() > Math.max(count, 0)) {
            avatars.remove(avatars.size() - 1);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(avatars.get(position)).error(R.drawable.placeholder_account)
                .transform(new CircleCrop()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }
}
