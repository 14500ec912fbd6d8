/*
 * Binds a list of ThumbInfo to thumbnail items and draws their selection, check and play states.
 * It also returns the selected items as VideoTime or DiaryInfo lists. Selection lives in each
 * item's selected value, where -1 means unselected and 60 means selected. The toggles write that
 * value and then call notifyDataSetChanged, so onBindViewHolder repaints every item.
 * PhotoPagerAdapter holds the same list reference and toggles selection through
 * setThumbSelect(int).
 */
package app.symevan.movie.mov.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.symevan.movie.R;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ThumbInfo> thumbList;
    private int index=-1;
    private View.OnClickListener onClickItem;
    private View.OnLongClickListener longClickListener;

    /**
     * Background colour drawn behind selected thumbnails.
     */
    private int thumbColor = Color.rgb(0,255,0); // Color.GREEN;

    /**
     * Either listener may be null; onBindViewHolder attaches only the non-null ones.
     */
    public ThumbAdapter(Context context, ArrayList<ThumbInfo> thumbList, View.OnClickListener onClickItem, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.thumbList = thumbList;
        this.onClickItem = onClickItem;
        this.longClickListener = longClickListener;
    }

    public void setThumbList(ArrayList<ThumbInfo> thumbList) {
        this.thumbList = thumbList;
        // Replacing the list redraws every item.
        notifyDataSetChanged();
    }

    public ArrayList<ThumbInfo> getThumbList() {
        return thumbList;
    }

    public void clearCheck() {
        try {
            // Clears the check mark on every item. A null list throws inside the try and is
            // logged.
            for (int i = 0; i < thumbList.size(); i++) {
                thumbList.get(i).setCheck(false);
            }
            notifyDataSetChanged();
        }catch (IndexOutOfBoundsException e) {
            LogUtil.exception(this, e);
        } catch (Exception e) {
            LogUtil.exception(this, e);
        }
    }

    public void setThumbPlay(int index) {
        try {
            // Play is exclusive: every flag is cleared, then only index is set. An out-of-range
            // index is caught after the clearing, which leaves no item playing.
            for (int i = 0; i < thumbList.size(); i++) {
                thumbList.get(i).setPlay(false);
            }
            thumbList.get(index).setPlay(true);
            notifyDataSetChanged();
        }catch (IndexOutOfBoundsException e) {
            LogUtil.exception(this, e);
        } catch (Exception e) {
            LogUtil.exception(this, e);
        }
    }

    /**
     * true marks every item selected (60); false unselects every item (-1).
     */
    public void setThumbSelect(boolean play) {
        try {
            for (int i = 0; i < thumbList.size(); i++) {
                if (play) {
                    thumbList.get(i).setSelected(60);
                } else {
                    thumbList.get(i).setSelected(-1);
                }
            }
            LogUtil.log(this,"ALL SELECT["+play+"]");
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.exception(this, e);
        }
    }

    public void setThumbSelect(int index) {
        try {
                // Toggle: -1 becomes 60, and any other value becomes -1, so a stored 5 also
                // unselects. For example, item 2 holding -1 becomes 60.
                int i = index;
                int selected=thumbList.get(i).getSelected();
                LogUtil.log(this,"SET THUMB SELECT["+i+"]"+selected);
                if (selected==-1) {
                    thumbList.get(i).setSelected(60);
                } else {
                    thumbList.get(i).setSelected(-1);
                }
                notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.exception(this, e);
        }
    }

    public boolean getThumbSelect(int index) {
        try {
            // Any value other than -1 counts as selected. A null list or a bad index is logged and
            // reported as false.
            if (thumbList.get(index).getSelected()==-1) {
                return false;
            } else {
                return true;
            }
        }catch (Exception e) {
            LogUtil.exception(this, e);
        }
        return false;
    }

    public void setThumbCheck(int index) {
        try {
            // Returns quietly for a null list or an index past the end; a negative index throws
            // and is logged. Other items' checks are left unchanged.
            if (thumbList==null) return;
            if (index > thumbList.size()-1) return;
                thumbList.get(index).setCheck(true);
                notifyDataSetChanged();
        } catch(IndexOutOfBoundsException e) {
            LogUtil.exception(this,e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.thumb_item,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (thumbList == null) return;
            if (thumbList.size() < 1) return;

            // The tag holds the position set in onBindViewHolder. A holder without a tag throws
            // here, and the exception is discarded.
            int inx = (int) holder.imgView.getTag();

            // Applies the item's play colours to the holder being recycled.
            if (thumbList.get(inx).isPlay()) {
                holder.txtView.setTextColor(Color.RED);
                holder.layout.setBackgroundColor(Color.RED);
            } else {
                holder.txtView.setTextColor(Color.WHITE);
                holder.layout.setBackgroundColor(0x00000000);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            if (null == thumbList) return;
            // An empty list leaves the holder unbound.
            if (thumbList.size() < 1) return;

            ThumbInfo thumbInfo = thumbList.get(position);
            holder.txtView.setText(thumbInfo.getIndexString());

            holder.txtNumber.setText(thumbInfo.getNumber()) ;

            // The image is decoded only when the path has at least two characters; otherwise the
            // image view is left as it is.
            if (thumbInfo.getPath()!=null && thumbInfo.getPath().length()>1) {
                Bitmap bmp = BitmapFactory.decodeFile(thumbInfo.getPath());
                holder.imgView.setImageBitmap(bmp);
            }

            // The position tag lets click listeners and onViewRecycled find the item.
            holder.imgView.setTag(position);

           // Only exactly 60 gets the green background; any other value, including 5, draws dark
           // grey.
           if (thumbInfo.getSelected() == 60) {
                  holder.imgBack.setBackgroundColor(thumbColor);
           } else {
                    holder.imgBack.setBackgroundColor(Color.DKGRAY);
            }

            // Both branches reset the text colour and the grey circle, so a reused holder drops
            // earlier play styling; checked items also get a black background.
            if (thumbInfo.getCheck()) {
                holder.txtView.setTextColor(Color.WHITE);
                holder.layout.setBackgroundColor(Color.BLACK);
                holder.txtNumber.setBackgroundResource(R.drawable.ic_circle_grey);
            } else {
                holder.txtView.setTextColor(Color.WHITE);
                holder.layout.setBackgroundColor(Color.TRANSPARENT);
                holder.txtNumber.setBackgroundResource(R.drawable.ic_circle_grey);
            }
            // Play styling is applied last, so it overrides the check styling.
            if (thumbInfo.isPlay()) {
                holder.txtView.setTextColor(Color.RED);
                holder.txtNumber.setBackgroundResource(R.drawable.ic_circle_red);
                holder.layout.setBackgroundColor(Color.RED);
            }

            if (onClickItem != null) {
                // Every image gets the same listeners, which can read the position from the view
                // tag.
                holder.imgView.setOnClickListener(onClickItem);
            }

            if (longClickListener != null) {
                holder.imgView.setOnLongClickListener(longClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(this,e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return thumbList == null ? 0 : thumbList.size();
    }

    /**
     * Looks up the item's views once per inflation so binding can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout layout;
        public TextView txtView;
        public TextView txtNumber;
        public ImageView imgView;
        public ImageView imgBack;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.ll_thumb);
            txtView = itemView.findViewById(R.id.txt_thumb);
            txtNumber = itemView.findViewById(R.id.txt_number);
            imgView = itemView.findViewById(R.id.img_thumb);
            imgBack = itemView.findViewById(R.id.img_back);

        }
    }




    public ArrayList<VideoTime> getSelectList() {
        // Null list gives null. Otherwise each selected item gives its list position and its
        // selected value; for example, values [-1, 60, -1] give one VideoTime(1, 60).
        if (thumbList == null) return null;
        ArrayList<VideoTime> videoTimes = new ArrayList<>();

        for (int i=0;i<thumbList.size();i++) {

            if (thumbList.get(i).getSelected()==-1) {
                // ignore
            } else {
                videoTimes.add(new VideoTime(i,thumbList.get(i).getSelected()));
            }
        }

       return videoTimes;
    }

    /**
     * Like getSelectList, but it uses each item's own index and path, and skips selected items
     * whose path is null or empty.
     */
    public ArrayList<DiaryInfo> getDiaryList() {
        if (thumbList==null) return null;
        ArrayList<DiaryInfo> diaryList = new ArrayList<>();
        for (int i=0; i<thumbList.size();i++) {
            if (thumbList.get(i).getSelected()==-1) {
                continue;
            } else {
                ThumbInfo thumbInfo= thumbList.get(i);
                String path = thumbInfo.getPath();
                if (path==null || path.length()<1) continue;
                diaryList.add(new DiaryInfo(thumbInfo.getIndex(),thumbInfo.getPath()));
            }
        }
        return  diaryList;
    }

}
