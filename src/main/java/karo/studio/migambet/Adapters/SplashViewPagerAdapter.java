/*
 * Pages a ViewPager through splash titles, inflating one view per SplashPagerTO and showing its
 * title. Each page's view also serves as the key the pager tracks it by.
 */
package karo.studio.migambet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import karo.studio.migambet.Models.TOs.SplashPagerTO;
import karo.studio.migambet.R;

public class SplashViewPagerAdapter extends PagerAdapter {

    private List<SplashPagerTO> items;
    private Context mCtx;

    public SplashViewPagerAdapter(List<SplashPagerTO> items, Context mCtx) {
        this.items = items;
        this.mCtx = mCtx;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates with no parent and then adds the page to the container itself. The same view is
        // returned to the pager as its key.
        LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.splash_pager_item, null);
        TextView titleText = view.findViewById(R.id.splash_viewpager_model_tv);
        titleText.setText(items.get(position).getTitle());

        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only the object that instantiateItem returned for it, because each page
        // is keyed by its own view.
        return view == object;
    }
}
