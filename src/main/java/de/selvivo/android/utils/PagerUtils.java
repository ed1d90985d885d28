package de.selvivo.android.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import de.selvivo.android.R;

import java.util.List;

import javax.inject.Inject;

public class PagerUtils {

    @Inject
    public PagerUtils() {
    }

    /**
     * Adds one tab per title, tagged with the title. Its indicator is inflated from layoutRes and
     * shows the image and the title of the same index; the content is an empty view, since the
     * screens show their tabs' pages themselves.
     */
    public static void initialiseHomeTabHost(Activity activity, TabHost tabHost, @LayoutRes int layoutRes,
                                             List<Integer> images, List<String> titles) {
        // Needed before addTab on a TabHost that comes from a layout.
        tabHost.setup();
        // Images are read by the title's index, so a shorter image list throws.
        for (int i = 0; i < titles.size(); i++) {
            // The parent is given only for layout parameters; addTab attaches the view.
            View indicator = LayoutInflater.from(activity).inflate(layoutRes, tabHost.getTabWidget(), false);
            ((ImageView) indicator.findViewById(R.id.image)).setImageResource(images.get(i));
            ((TextView) indicator.findViewById(R.id.title)).setText(titles.get(i));
            tabHost.addTab(tabHost.newTabSpec(titles.get(i)).setIndicator(indicator).setContent(tag -> new View(activity)));
        }
    }
}
