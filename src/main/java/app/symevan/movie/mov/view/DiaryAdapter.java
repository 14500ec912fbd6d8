/*
 * Shows diary entries in a RecyclerView, each row holding a text and a thumbnail loaded from the
 * entry's file path, and lets the user edit an entry's text in a dialog. Rows and dialogs find
 * entries by the index stored in each DiaryInfo, not by list position, so lookups still work after
 * items are reordered. Clicking the text or the thumbnail of a row calls dialogView with that
 * index. Saving or deleting in the dialog goes through setDairyInfo, which updates the shared item
 * list and redraws every row.
 */
package app.symevan.movie.mov.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.symevan.movie.R;
import app.symevan.movie.mov.util.GalleryUtil;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;

/**
 * <pre>
 * 설    명  : 일기 리스트 표시 어답터
 * </pre>
 */
public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.DiaryViewHolder> {

    private Context mContext;
    private ArrayList<DiaryInfo> items;
    
    private final String HINT = "최대40자\n2줄이내";

    public DiaryAdapter(Context context, ArrayList<DiaryInfo> items) {
    	mContext = context;
        this.items = items;
    }
    
    @NonNull
    @Override
    public DiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_items, parent, false);
    	return new DiaryViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull DiaryViewHolder holder, int position) {
    	LogUtil.log(this, "BIND VIEW HODER START[" + position + "]");
    	
    	// The list passed to the constructor is used as is, so changes here and in the caller's
    	// list are the same changes.
    	DiaryInfo info = items.get(position);
    	
    	try {
	    	// DiaryInfo.getText returns "글쓰기" when no text is set, so the first row with no text
	    	// of its own gets a date label built from its file name. Because setText changes the
	    	// item, the label stays after this bind.
	    	if( (position==0) && (info.getText() == null || info.getText().equals("글쓰기") )) {
	    		info.setText(info.getFirstText());
	    	}
			holder.setItem(info);
    	} catch (Exception e) {
    		LogUtil.log(this, e);
    	}
    }
    
    @Override
    public int getItemCount() {
		return items != null ? items.size() : 0;
    }
	
	/**
	 * <pre>
	 * 설 명: 더이어 정보 반환
	 * @param index 리스트 index
	 * @return DiaryInfo index에 해당하는 DiaryInfo
	 * </pre>
	 */
	public DiaryInfo getDairyInfo(int index) {
		// Linear scan by DiaryInfo index; the first match wins, and null is returned if no item
		// has that index.
		for(int ii=0; ii < items.size(); ii++ ) {
			if(items.get(ii).getIndex() == index) {
				return items.get(ii);
			}
		}
		
		return null;
	}
	
	/**
	 * <pre>
	 * 설 명: 더이어 텍스트 설정
	 * @param index 리스트 index
	 * </pre>
	 */
	public void setDairyInfo(int index, String text) {
		for(int ii=0; ii < items.size(); ii++ ) {
			if(items.get(ii).getIndex() == index) {
				items.get(ii).setText(text);
				
				// A full refresh redraws every row, because the position of the changed item is
				// not known here.
				notifyDataSetChanged();
				return;
			}
		}
	}

	/**
	 * <pre>
	 * 설 명: 더이어 Dialog 표시
	 * @param index 리스트 index
	 * </pre>
	 */
	public void dialogView(Integer index) {
		try {
			DiaryInfo info = getDairyInfo(index);
			// An index with no matching item opens no dialog.
			if(info==null) return;;
			
			LogUtil.log(this, "EDIT[" + index + "]" + info.getText());
			
			String text = info.getText();
			String file = info.getFileName();

			// The placeholder text is turned into null so the edit field opens empty.
			if("글쓰기".equals(text)) text = null;

			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.diary_dialog);
			dialog.show();
			
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			// Starts from the dialog window's current attributes and only widens it to the full
			// width, keeping the height wrapped to the content.
			params.copyFrom(dialog.getWindow().getAttributes());
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(params);
			
			Bitmap bitmap =  BitmapFactory.decodeFile(file);
			((ImageView)dialog.findViewById(R.id.img_thumb)).setImageBitmap(bitmap);

			// EditText 설정
			final LimitedEditText editText = ((LimitedEditText)dialog.findViewById(R.id.edt_text));
			editText.setMaxLines(2);
			editText.setMaxCharacters(40);
			
			editText.setText(text);
			
			// 글쓰기 버튼 클릭 이벤트
			((ImageButton)dialog.findViewById(R.id.btn_write)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = editText.getText().toString();
					// The typed text is saved under the index captured when the dialog opened. An
					// empty string is stored as is, not as null.
					setDairyInfo(index, text);
					dialog.dismiss();
				}
			});
			
			// 닫기 버튼 클릭 이벤트
			((ImageButton)dialog.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			// 삭제 버튼 클릭 이벤트
			((ImageButton)dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the field and stores null, so the row shows "글쓰기" again. The dialog
					// stays open.
					editText.setText("");
					setDairyInfo(index, null);
				}
			});
		} catch (Exception e) {
			LogUtil.err(e);
		}
	}
    
    public class DiaryViewHolder extends RecyclerView.ViewHolder {
        public TextView tvText;
        public ImageView ivDrag;
        public ImageView ivThumb;
        
        public DiaryViewHolder(View itemView) {
            super(itemView);
            
            tvText = itemView.findViewById(R.id.tv_text);
    		tvText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogView((Integer)v.getTag());
				}
			});
    		
    		ivDrag = itemView.findViewById(R.id.iv_drag);
    		ivThumb = itemView.findViewById(R.id.iv_thumb);
    		ivThumb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogView((Integer)v.getTag());
				}
			});
        }
        
        public void setItem(DiaryInfo info) {
        	tvText.setText(info.getText());
        	// The tag holds the entry's DiaryInfo index, and both click listeners read it back to
        	// call dialogView.
        	tvText.setTag(info.getIndex());
        	
        	// The thumbnail is decoded from the file path again on every bind.
        	ivThumb.setImageBitmap(GalleryUtil.pathToBitmap(info.getFileName()));
        	ivThumb.setTag(info.getIndex());
        }
    }
}
