/*
 * Binds songs into the rows of a RecyclerView. Each row shows the song's file name without its
 * extension. Use is shown only when that file already sits in TabFragment's external directory.
 * Taps go to two listeners that the host sets: a row tap gives the file name for downloading, and
 * Use gives the local path. Whether a file exists is checked only while binding, so a new download
 * shows Use once its row is bound again, for example after notifyItemChanged.
 */
package com.rd.veuisdk.addmusic.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvomex.moviemaker.mvly.R;
import com.rd.veuisdk.addmusic.Default.SongData;
import com.rd.veuisdk.addmusic.Fragment.TabFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per song: its name, and a Use button once the song is in the download folder. Tapping
 * the row asks for a download of the song's file; Use hands on the downloaded file's path.
 */
public class OnlineSongListAdapter extends RecyclerView.Adapter<OnlineSongListAdapter.SongHolder> {

    public interface OnItemClickListener {
        void onItemCLickListener(String fileName, String name);
    }

    public interface OnUseClickListener {
        void onUseCLickListener(String filePath, String name);
    }

    private final ArrayList<SongData> songs;
    private final Context context;
    /**
     * Both listeners are called without a null check on tap, so they must be set before rows can
     * be tapped.
     */
    private OnItemClickListener onItemClickListener;
    private OnUseClickListener onUseClickListener;

    public OnlineSongListAdapter(ArrayList<SongData> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnUseClickListener(OnUseClickListener listener) {
        this.onUseClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_online_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        final String fileName = songs.get(position).getsData_filepath();
        int dot = fileName.lastIndexOf('.');
        // Cuts at the last dot after the first character: "rain.mp3" gives "rain", "a.b.mp3" gives
        // "a.b", and ".mp3" stays whole.
        final String name = dot > 0 ? fileName.substring(0, dot) : fileName;
        // The path is joined by plain concatenation, so getExternalDirectoryPath must end with a
        // separator.
        final File downloaded = new File(TabFragment.getExternalDirectoryPath() + fileName);
        holder.songName.setText(name);
        holder.use.setVisibility(downloaded.isFile() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemCLickListener(fileName, name));
        holder.use.setOnClickListener(view -> onUseClickListener.onUseCLickListener(downloaded.getPath(), name));
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView songName;
        final Button use;

        SongHolder(View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.tv_song_name);
            use = itemView.findViewById(R.id.bt_use);
        }
    }
}
