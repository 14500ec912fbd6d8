package app.symevan.speedo.ui.skin;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.symevan.speedo.MainActivity;

public class SkinPagerAdapter extends PagerAdapter {
    public static final int MAX_COUNT = 4;
    // 메인 엑티비티
    private MainActivity mainActivity = null;
    // 각 스킨들을 담는 배열
    private MySkin[] skinArray = null;
    // 컨테이너
    private ViewGroup container = null;

    // 생성자
    public SkinPagerAdapter(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
        // 스킨 배열 생성
        skinArray = new MySkin[MAX_COUNT];
        // Array order is page order; positions run from 0 to 3.
        skinArray[0] = new SkinCircle(this.mainActivity);
        skinArray[1] = new SkinDigital(this.mainActivity);
        skinArray[2] = new SkinGraph(this.mainActivity);
        skinArray[3] = new SkinTime(this.mainActivity);
    }

    // 지정된 위치의 스킨을 컨테이너에 추가한다.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Kept so setSkin can add a page later; setSkin does nothing until the pager has
        // instantiated an item.
        this.container = container;
        MySkin skin = skinArray[position];
        // 스킨의 rootView 가 없다면 생성한다.
        if (skin.getRootView() == null) {
            skin.invalidate();
            container.addView(skin);
            return skin;
        }
        container.addView(skin.getRootView());
        return skin.getRootView();
    }
    // 스킨을 설정한다.
    public void setSkin(int id)
    {
        if (container != null)
        {
            MySkin skin = skinArray[id];
            View view = skin.getRootView() == null ? skin : skin.getRootView();
            // 지정된 id로 view group에 스킨을 추가한다. 이미 부모가 있는 스킨은 추가하지 않는다.
            if (view.getParent() == null)
                instantiateItem(container, id);
        }
    }
    // 스킨 객체를 반환한다.
    public MySkin getSkin(int id)
    {
        return skinArray[id];
    }
    // 스킨 삭제
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    // Page와 페이저 뷰를 연결한다.
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == (View)object);
    }

    // 스킨 총 개수를 반환한다.
    @Override
    public int getCount() {
        return MAX_COUNT;
    }
}
