/*
 * Shows each Scene as a grid cell with a thumbnail of its first media object and a delete control.
 * Glide loads the thumbnail with a center crop and uses the launcher icon as placeholder and error
 * image. Tapping delete removes the scene from the list, tells the RecyclerView, and then reports
 * the old position to the ImageClickListener. The list is kept by reference, so whoever passes it
 * through setArr sees every removal and reordering in that same list.
 */
package com.rd.veuisdk.swap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LogUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvomex.moviemaker.mvly.R;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.Scene;

import java.util.ArrayList;

public class ImageSelectedAdapterSwap extends RecyclerView.Adapter<ImageSelectedAdapterSwap.ImageSelectedHolder>
{

    public Context context;
    /**
     * Backing list for every cell; it is replaced wholesale by setArr rather than copied.
     */
    public ArrayList<Scene> arr = new ArrayList<>();
    public ImageClickListener listener;

    public ImageSelectedAdapterSwap(Context context, ImageClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final ArrayList<Scene> getArr() {
        return arr;
    }

    public final Scene getItem(int position) {
        return arr.get(position);
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    /**
     * Appends and then notifies the new last index; with 3 scenes already present, the new one is
     * announced at index 3.
     */
    public final void insertItem(Scene scene) {
        arr.add(scene);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * The position must be in range, since ArrayList.remove throws otherwise; notifyItemRemoved
     * lets the RecyclerView animate the gap instead of rebinding every cell.
     */
    public final void removeItem(int position) {
        arr.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Stores the caller's list itself and triggers no refresh, so a later swap of lists needs a
     * notify call from the caller.
     */
    public final void setArr(ArrayList<Scene> arr) {
        this.arr = arr;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSelectedHolder holder, int position) {
        // The holder looks up its own scene by layout position instead of using the position
        // passed here.
        holder.bindData();
    }

    @NonNull
    @Override
    public ImageSelectedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_imelected_swap,parent,false);
        return new ImageSelectedHolder(this, v);
    }

    /**
     * Called after the scene is already gone from the list and the view has been notified.
     */
    public interface ImageClickListener {
        void onRemove(int position);
    }




    /**
     * Inner rather than static, so it reads the enclosing adapter's arr and context directly.
     */
    public final class ImageSelectedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageSelectedAdapterSwap adapter;


        public ImageSelectedHolder(ImageSelectedAdapterSwap adapter, View v) {
            super(v);
            this.adapter = adapter;
        }

        public final void bindData() {
            // Only the first media object of the scene is shown; a scene with no media makes
            // get(0) throw.
            Scene scene = arr.get(getLayoutPosition());
            MediaObject mediaObject = scene.getAllMedia().get(0);
            String mediaPath = mediaObject.getMediaPath();
            LogUtil2.newBuilder("-getAllMedia-").append(mediaPath).toString();
            RequestOptions options = new RequestOptions()
                    .centerCrop().placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round);
            // Glide ties the request to the context's lifecycle and clears any earlier request on
            // the same ImageView, so a recycled cell does not keep a stale thumbnail.
            Glide.with(context).load(arr.get(getLayoutPosition()).getAllMedia().get(0).getMediaPath()).apply(
                    options).into((ImageView) itemView.findViewById(R.id.img_thumb));
            (itemView.findViewById(R.id.img_delete)).setOnClickListener(this);

        }



        @Override
        public void onClick(View v) {
                // A holder whose removal or move is still pending reports NO_POSITION, and the tap
                // is ignored instead of removing the wrong index.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // read before removal: a removed holder no longer reports its position
                    int position = getAdapterPosition();
                    adapter.removeItem(position);
                    // The listener receives the index the scene had before it was removed.
                    listener.onRemove(position);
                }
        }
    }
}
