/*
 * Shows each ThumbInfo as a full-page photo with a check icon, working on the same list as a
 * ThumbAdapter. setThumbAdapter must be called before any page is created, because the check icon
 * reads and toggles selection through that adapter. Tapping the icon flips the item's selected
 * value in the shared list, which refreshes the thumbnail list, and then redraws the icon from the
 * new value.
 */
package app.symevan.movie.mov.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.symevan.movie.R;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
	private Context context;

	private ArrayList<ThumbInfo> thumbList;
	private ThumbAdapter thumbAdapter;

	public PhotoPagerAdapter(Context context) {
		this.context = context;
	}

	public void setThumbAdapter(ThumbAdapter thumbAdapter) {
		this.thumbAdapter = thumbAdapter;
		// Keeps the adapter's own list reference, so selection changes made through either adapter
		// are visible to both.
		thumbList = thumbAdapter.getThumbList();
	}

	public void setPhotoList(ArrayList<ThumbInfo> list) {
		this.thumbList = list;
	}

	@Override
	public int getCount() {
		// No pages exist until a list has been set.
		return thumbList == null ? 0 : thumbList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so the two are matched by
		// identity.
		return view == ((View) object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the page view, so removing it undoes the addView done in instantiateItem.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.photo_pager, container,
				false);

		ImageView img_check = itemView.findViewById(R.id.img_check);
		// The position is stored in the tag so the click listener knows which item to toggle.
		img_check.setTag(position);
		img_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int inx = (Integer) view.getTag();
				// Flips the item between -1 and 60 and notifies the thumbnail list; setCheck then
				// redraws this icon from the updated value.
				thumbAdapter.setThumbSelect(inx);
				LogUtil.log(this, "ONCLICK["+inx+"]");
				ImageView imageView =  (ImageView) view;
				setCheck(inx, imageView);
			}
		});

		// Draws the icon's starting state for this page.
		setCheck(position,img_check);

		ImageView img_photo = itemView.findViewById(R.id.img_photo);
		img_photo.setTag(position);

		try {
			ThumbInfo thumbInfo = thumbList.get(position);
			// The full file is decoded each time a page is created.
			img_photo.setImageBitmap(BitmapFactory.decodeFile(thumbInfo.getPath()));

			// -1 means not selected; any other value is logged as selected.
			if (thumbInfo.getSelected()==-1) {
				LogUtil.log(this, "NOT THUMB[" + position + "][" + thumbInfo.getSelected() + "][" + thumbInfo.getPath() + "]");
			} else {
				LogUtil.log(this, "CHK THUMB[" + position + "][" + thumbInfo.getSelected() + "][" + thumbInfo.getPath() + "]");
			}

			container.addView(itemView);
		} catch (Exception e) {
			LogUtil.err(this, e);
		}

		return itemView;
	}

	public void setCheck(int position,ImageView imageView) {
		// getThumbSelect returns false for -1 or an unreadable index, and both cases draw the
		// plain check icon.
		boolean check = thumbAdapter.getThumbSelect(position);
		if (check) {
			imageView.setImageResource(R.drawable.ic_chk_on);
		} else {
			imageView.setImageResource(R.drawable.ic_chk);
		}
	}
}
