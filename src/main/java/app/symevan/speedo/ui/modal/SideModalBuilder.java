/*
 * Shows one modal view at a time inside a container, animating it in on show and out on close. The
 * static flags are shared by every instance, so a second show anywhere fails while one is open.
 * show and both close overloads start an animation with the same listener, and onAnimationEnd
 * tells opening from closing by isOpenSide. When a close finishes, the container is hidden and
 * emptied, the view is released, and the stored listener gets resultClose if a result was stored
 * or modalClose otherwise.
 */
package app.symevan.speedo.ui.modal;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.symevan.movie.util.AnimationBuilder;

public class SideModalBuilder
{
	/**
	 * Static: while true, show returns false on every instance.
	 */
	static public boolean isOpenSide = false;
	/**
	 * Set true only in onAnimationEnd after the opening animation finishes.
	 */
	static public boolean isSideComplete = false;

	private Activity activity;
	private MyModalView modalView;
	private AnimationBuilder animationBuilder;
	public ModalListener listener = null;
	public LinearLayout modalContainer;

	private int closeFlag = 0;
	/**
	 * Reset in show, so a result from an earlier modal cannot make a later plain close call
	 * resultClose.
	 */
	private Object result = null;

	public SideModalBuilder(Activity activity, LinearLayout modalContainer)
	{
		this.activity = activity;
		this.modalContainer = modalContainer;
	}

	public void init()
	{
	}

	public boolean show(MyModalView modalView)
	{
		if (isOpenSide) return false;

		isOpenSide = true;
		isSideComplete = false;
		this.modalView = modalView;
		result = null;
		modalContainer.addView(modalView.getRootView());
		modalContainer.setVisibility(View.VISIBLE);
		// A fresh builder on each show; the close methods reuse it, and their modalView check
		// keeps them from running before any show.
		animationBuilder = new AnimationBuilder(modalContainer);
		animationBuilder.animation(2, animationListener);
		return true;
	}

	public void close(int closeFlag, ModalListener listener)
	{
		if (isOpenSide && this.modalView != null)
		{
			this.closeFlag = closeFlag;
			this.listener = listener;
			// Cleared before the animation starts so that onAnimationEnd takes the closing branch.
			isOpenSide = false;
			animationBuilder.animation(6, animationListener);
		}
	}

	/**
	 * The ModalResultListener is kept in the ModalListener field; a non-null result later selects
	 * resultClose, while a null result falls back to modalClose.
	 */
	public void close(int closeFlag, Object result, ModalResultListener listener)
	{
		if (isOpenSide && this.modalView != null)
		{
			this.closeFlag = closeFlag;
			this.listener = listener;
			this.result = result;
			isOpenSide = false;
			animationBuilder.animation(6, animationListener);
		}
	}

	private Animation.AnimationListener animationListener = new Animation.AnimationListener()
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			if (isOpenSide)
			{
				isSideComplete = true;
				modalView.openComplete();
			}
			else
			{
				modalContainer.setVisibility(View.GONE);
				modalContainer.removeAllViews();
				if(modalView != null)modalView.release();
				if (listener != null)
				{
					// A non-null result can only come from the overload that takes a
					// ModalResultListener, which makes this cast hold.
					if (result != null)
					{
						((ModalResultListener) listener).resultClose(closeFlag, result);
					}
					else
					{
						listener.modalClose(closeFlag);
					}
				}
			}
		}
	};
}
