/*
 * Backs a scrolling gallery of recorded items, building one cell per MovieInfo from a shared list.
 * getView inflates a cell once, caches its child views in a MovieViewHolder, and on every call
 * rebinds the thumbnail, date, file count and size, share button, check mark and type icon for the
 * current position. A tap on the thumbnail stores the position in the static selectIndex and
 * either hands the id to the listener or opens the photo or movie screen; reload later removes the
 * item at that index. Check-mark taps flip each item's checked state, which movieCheck sets in
 * bulk and checkDelete acts on.
 */
package app.symevan.movie.mov.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.symevan.movie.MovieActivity;
import app.symevan.movie.PhotoActivity;
import app.symevan.movie.R;
import app.symevan.movie.VideoActivity;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The adapter does no copying, so edits made here through remove or setCheckedState are visible to
 * whoever passed the list in.
 */
public class MovieAdapter extends BaseAdapter {

    private int cell_width;
    private int cell_height;
    private int mCellLayout;
    private LayoutInflater mLiInflater;
    /**
     * Static, so every MovieAdapter instance shares one list, and constructing a new adapter
     * replaces it for all of them.
     */
    private static ArrayList<MovieInfo> movieList;
    /**
     * When non-null, taps on the thumbnail or share button go to this callback instead of opening
     * another screen.
     */
    private FileAdapterListener adapterListener = null;
    /**
     * Position of the last tapped thumbnail, or -1 when none. Static, so it outlives the adapter
     * that set it until reload or deleteShort resets it.
     */
    private static int selectIndex = -1;
    private Activity activity;

    public MovieAdapter(Activity a, ArrayList<MovieInfo> fileList, int width, int height) {
        this(a, fileList, width, height, null);
    }

    /**
     * The width and height are in pixels and are applied to each cell's thumbnail when the cell is
     * first inflated.
     */
    public MovieAdapter(Activity a, ArrayList<MovieInfo> fileList, int width, int height, FileAdapterListener callback) {
        activity = a;
        adapterListener = callback;

        mCellLayout = R.layout.gallery_cell;

        movieList = fileList;

        this.cell_width = width;
        this.cell_height = height;

        mLiInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return movieList.size();
    }

    public Object getItem(int position) {
        return movieList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        MovieViewHolder holder;


        LogUtil.log(this, "GET VIEW[" + position + "]");

        if (convertView == null) {
            LogUtil.log(this, "COVERT VIEW NULL[" + position + "]");

            convertView = mLiInflater.inflate(mCellLayout, parent, false);
            holder = new MovieViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            // The size is set only when the cell is inflated. Recycled cells keep the size they
            // already have.
            ViewGroup.LayoutParams param = holder.ivImage.getLayoutParams();
            param.width = cell_width;
            param.height = cell_height;
            holder.ivImage.setLayoutParams(param);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position as a string, written on every bind below. For
                    // example, tag "3" makes selectIndex 3 and reads the id from movieList index
                    // 3.
                    selectIndex = new Integer((String)view.getTag()).intValue();
                    String movieId = ((MovieInfo) movieList.get(selectIndex)).getMovieId();
                    if(adapterListener != null) {
                        adapterListener.selectFile(movieId);
                    }
                    else {
                        // Ids that are null or at most one character long do nothing when there is
                        // no listener.
                        if (movieId == null || movieId.length() <= 1) {
                            return;
                        }

                        // A "Q" or "R" anywhere after the first character routes to the photo
                        // viewer. For example, an id ending in "Q" opens PhotoActivity, and one
                        // ending in "B" opens the movie player.
                        if (movieId.indexOf("Q") > 0 || movieId.indexOf("R") > 0) {
                            showPhoto(movieId);
                        } else {
                            showMovie(movieId);
                        }
                    }
                }
            });


            holder.chkImage = (ImageView) convertView.findViewById(R.id.chkImage);
            holder.chkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position tag, stores the inverted state in the model, then passes
                    // the old state so imgClick can draw the new one without a full rebind.
                    int index = new Integer((String)view.getTag()).intValue();
                    boolean state = ((MovieInfo) movieList.get(index)).getCheckedState();
                    ((MovieInfo) movieList.get(index)).setCheckedState(!state);
                    imgClick(state , view);
                }
            });

            // SHARE
            holder.imgShare = (ImageView) convertView.findViewById(R.id.img_share);

            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the short clip path, set during binding only when the share
                    // button is made visible.
                    String shortFile = (String) view.getTag();
                    LogUtil.log(this ,"SHARE[" + shortFile + "]");

                    if(adapterListener != null) {
                        adapterListener.selectFile(shortFile);
                    }
                    else {
                        showVideo(shortFile);
                    }
                }
            });

            holder.txtFile = (TextView) convertView.findViewById(R.id.txt_file);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txtSize = (TextView) convertView.findViewById(R.id.txt_size);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);

            // The holder rides on the view's tag, so a recycled convertView skips all findViewById
            // calls and listener setup.
            convertView.setTag(holder);
        } else {
            LogUtil.log(this, "COVERT VIEW NOT[" + position + "]");
            holder = (MovieViewHolder) convertView.getTag();
        }

        MovieInfo info = (MovieInfo) movieList.get(position);

        // Tags are rewritten on every call because a recycled cell may now show a different
        // position than when its listeners were attached.
        holder.ivImage.setTag(String.valueOf(position));
        holder.chkImage.setTag(String.valueOf(position));

        holder.txtFile.setText(info.getMovieId());
        holder.txtTime.setText(info.getDateFormat());
        // The size text comes from MovieInfo.getFileSize, which is already formatted in megabytes.
        holder.txtSize.setText(info.getFileCount() + " 개 / " + info.getFileSize());

        try {
            if (info.getThumbPath() == null) {
                holder.ivImage.setImageResource(R.drawable.no_thumb);
            } else {
                // decodeFile returns null for a missing or undecodable file. Both that case and
                // any exception fall back to the no_thumb drawable.
                Bitmap bmp = BitmapFactory.decodeFile(info.getThumbPath());
                if (bmp == null) {
                    holder.ivImage.setImageResource(R.drawable.no_thumb);
                } else {
                    holder.ivImage.setImageBitmap(bmp);
                }
                LogUtil.log(this, "THUMB IMAGE[" + position + "]" + info.getThumbPath());
            }
        }
        catch (Exception e) {
            holder.ivImage.setImageResource(R.drawable.no_thumb);
        }

        // The share button is shown only when a short path of at least five characters exists, and
        // getShortPath may scan the folder the first time it is called.
        if (info.getShortPath() != null && info.getShortPath().length() >= 5) {
            holder.imgShare.setVisibility(View.VISIBLE);
            holder.imgShare.setTag(info.getShortPath());
        } else {
            holder.imgShare.setVisibility(View.INVISIBLE);
        }

        if (info.getCheckedState()) {
            holder.chkImage.setImageResource(R.drawable.check1);
        } else {
            holder.chkImage.setImageResource(R.drawable.check0);
        }

        // FILE TYPE
        String mode = info.getType();

        LogUtil.log(this, "MODE[" + mode + "]");

        // The type is the last character of the id. "B", "R" and "Q" get their own icons, and any
        // other value, including null, gets ic_film.
        if ("B".equals(mode)) {
            holder.imgIcon.setImageResource(R.drawable.ic_film90);
        } else if ("R".equals(mode)) {
            holder.imgIcon.setImageResource(R.drawable.img_port);
        } else if ("Q".equals(mode)) {
            holder.imgIcon.setImageResource(R.drawable.img_horz);
        } else {
            holder.imgIcon.setImageResource(R.drawable.ic_film);
        }
        
        return convertView;
    }


    /**
     * The state passed in is the value from before the toggle, so a previously checked item (true)
     * now shows check0.
     */
    private void imgClick(boolean state, View view) {
        ImageView img = (ImageView) view;

        if (state) {
            img.setImageResource(R.drawable.check0);
        } else {
            img.setImageResource(R.drawable.check1);
        }
    }

    /**
     * Sets every item to the same checked state and then redraws all visible cells. It does
     * nothing when the list is null.
     */
    public void movieCheck(boolean state) {

        if (movieList == null) {
            return;
        }

        for(int i = 0; i < movieList.size() ; i++) {
            MovieInfo movie = movieList.get(i);
            movie.setCheckedState(state);
            movieList.set(i , movie);
        }

        notifyDataSetChanged();
    }

    /**
     * Deletes the folder of each checked item and removes that item from the list, then redraws
     * once at the end.
     */
    public void checkDelete() {

        for(int i = 0; i < movieList.size() ; i++) {
            MovieInfo movie = (MovieInfo) movieList.get(i);

            if(movie.getCheckedState() == true) {
                try {
                    String delPath = movie.getMovieDir();
                    // A failed folder delete is logged, and the item is still removed from the
                    // list below.
                    MovieManager.deleteFolder(delPath, true);
                    LogUtil.log(this, "MOVE CHECK DELETE[" + delPath + "]");
                } catch (Exception e) {
                    LogUtil.exception(this, e);
                }

                movieList.remove(i);
                // Stepping back keeps the element that shifted into slot i from being skipped. For
                // example, when the item at 2 of [a,b,c,d] is removed, d moves to 2 and is checked
                // next.
                i--;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Drops the item at the last tapped position and clears the selection.
     */
    public void reload() {
        LogUtil.log("DELETE INDEX [" + selectIndex +"]");
        try {
            // With selectIndex at -1 or past the end, remove throws, the exception is ignored, and
            // the list is left as it was.
            movieList.remove(selectIndex);
            notifyDataSetChanged();
        } catch (Exception e) {}

        selectIndex = -1;
    }

    /**
     * Only redraws and clears the selection. The list itself is not changed here.
     */
    public void deleteShort() {

        LogUtil.log("DELETE INDEX [" + selectIndex +"]");
        try {
            notifyDataSetChanged();
        } catch (Exception e) {}

        selectIndex = -1;
    }

    private void shareMovie(String trendsPicUri) {
        try {
            Uri uri = null;

            File shareFile = new File(trendsPicUri);
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", shareFile);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            shareIntent.setDataAndType(uri, "video/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(Intent.createChooser(shareIntent, "send"));
        } catch (Exception e) {
            LogUtil.err(this, e);
        }
    }

    /**
     * Starts VideoActivity for a result, passing the file path together with selectIndex so the
     * returned result can be tied to a list position.
     */
    private void showVideo(String fileName) {

        LogUtil.log(this, " ************** SHOW VIDEO[" + selectIndex + "][" + fileName + "]");

        // CALL VIDEO PLAYER
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("moviePath" , fileName);
        intent.putExtra("movieIndex" , selectIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, VideoActivity.RESPONSE_VIDEO);
    }

    /**
     * Delegates to MovieActivity.show with the id and the selected position.
     */
    private void showMovie(String fileName) {
        LogUtil.log(this, " SHOW PLAYER[" + selectIndex + "][" + fileName + "]");
        MovieActivity.show(activity , fileName , selectIndex);
    }

    /**
     * Delegates to PhotoActivity.show with the id and the selected position.
     */
    private void showPhoto(String dir) {
        LogUtil.log(this, " SHOW PHOTO[" + selectIndex + "][" + dir + "]");
        PhotoActivity.show(activity , dir , selectIndex);
    }
    
    /**
     * Holds one cell's child views, so that binding a recycled cell needs no lookups.
     */
    class MovieViewHolder {
        ImageView ivImage;
        ImageView chkImage;
        ImageView imgShare;
        TextView txtFile;
        TextView txtTime;
        TextView txtSize;
        ImageView imgIcon;
    }
}
