/*
 * Shows a list of video file paths in a RecyclerView. Each cell is inflated from item_video, shows
 * the file's name and a thumbnail that Glide loads, and opens the video through
 * SDKUtils.onPlayVideo when tapped. The adapter keeps the list it was given rather than a copy, so
 * later changes to that list show only after the adapter is notified.
 */
package app.videolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rd.ve.demo.utils.SDKUtils;
import com.renvomex.moviemaker.mvly.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One grid cell per saved video: its file name and a thumbnail; tapping a cell plays the video.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    public final Context context;
    /**
     * The caller's own list; positions index straight into it, so it must not change without a
     * matching notify call.
     */
    public final ArrayList<String> videoPaths;

    public VideoAdapter(Context context, ArrayList<String> videoPaths) {
        this.context = context;
        this.videoPaths = videoPaths;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // Captured by the click listener, so each cell opens the path it was bound with; a
        // recycled holder gets a new listener on every bind, which replaces the last one.
        final String videoPath = videoPaths.get(position);
        // Only the last path segment is shown, e.g. "/sdcard/DCIM/a/clip.mp4" gives "clip.mp4".
        holder.name.setText(new File(videoPath).getName());
        // Glide takes a frame of the video file as its thumbnail.
        Glide.with(context).load(videoPath).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKUtils.onPlayVideo(context, videoPath);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;

        public VideoHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so later binds reuse them instead of
            // searching the layout again.
            thumbnail = itemView.findViewById(R.id.video_thumb);
            name = itemView.findViewById(R.id.video_name);
        }
    }
}
