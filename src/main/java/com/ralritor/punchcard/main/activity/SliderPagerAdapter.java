/*
 * Builds ViewPager pages from a list of EventType items, one page per item, in one of three
 * layouts chosen by PagerType. The plain image slider shows only the thumbnail and reports clicks
 * by position to an EventClickListener. The content types also fill in a title, text and optional
 * colours, plus an optional visit-site button that opens the URL in an external browser and a
 * close icon that calls ClickListener. Which listener exists depends on the constructor used, and
 * the others stay null. getItemPosition always returns POSITION_NONE, so a data-set change makes
 * the pager rebuild every page.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.EventType;
import com.ralritor.punchcard.utils.ExternalIntentUtil;
import com.ralritor.punchcard.utils.RoundedCornersTransformation;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomButton;

import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Read on every instantiateItem and getCount call; it must not be null, and page positions
     * index straight into it.
     */
    private List<? extends EventType> data;
    private PagerType pagerType;

    //Event pager
    private RelativeLayout layoutDetails;
    private ImageView imgEventClose;
    private TextView tvDetails;
    private TextView tvTitle;
    private CustomButton btnVisitSite;

    //Promo pager
    private ImageView imgPromo;

    /**
     * Leaves both listeners null, so content pages built through this constructor hide their close
     * icon.
     */
    public SliderPagerAdapter(Context context,List<? extends EventType> data, PagerType pagerType){
        mContext = context;
        this.data = data;
        this.pagerType = pagerType;
    }

    private ClickListener clickListener;
    public SliderPagerAdapter(Context context, List<? extends EventType> data, ClickListener clickListener, PagerType pagerType){
        mContext = context;
        this.data = data;
        this.clickListener = clickListener;
        this.pagerType = pagerType;
    }

    private EventClickListener eventClickListener;
    public SliderPagerAdapter(Context context, List<? extends EventType> data, EventClickListener eventClickListener, PagerType pagerType){
        mContext = context;
        this.data = data;
        this.eventClickListener = eventClickListener;
        this.pagerType = pagerType;
    }

    public interface EventClickListener{
        void onClick(int position);
    }

    public interface ClickListener{
        void onItemClick(Object data);
    }

    public enum PagerType{
        IMAGE_SLIDER,
        IMAGE_SLIDER_WITH_CONTENTS,
        IMAGE_SLIDER_WITH_CONTENTS_OVERLAP
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {

        LayoutInflater inflater = LayoutInflater.from(mContext);

        int layout;

        // Each PagerType maps to its own layout; the default branch is reached by none of the
        // three declared values.
        switch (pagerType){
            case IMAGE_SLIDER_WITH_CONTENTS:
                layout = R.layout.item_cover;
                break;
            case IMAGE_SLIDER:
                layout = R.layout.item_event_image;
                break;
            case IMAGE_SLIDER_WITH_CONTENTS_OVERLAP:
                layout = R.layout.item_cover_overlap;
                break;
            default:
                layout = -1;
        }

        ViewGroup pageView = (ViewGroup) inflater.inflate(layout, collection, false);

        // Item data is read once per page build, and each listener below captures its own position
        // or url, so a click reports the page it was created for.
        final EventType eventType = data.get(position);
        final String title = eventType.getTitle();
        final String content = eventType.getContent();
        final String imageUrl = eventType.getThumbnailUrl();

        if(pagerType == PagerType.IMAGE_SLIDER) {

            imgPromo = (ImageView) pageView.findViewById(R.id.img_event);
            new Utils(mContext).getImageSliderFromURL(imgPromo, imageUrl, R.drawable.ic_no_image_available);
            // eventClickListener is set only by the constructor that takes an EventClickListener.
            imgPromo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventClickListener.onClick(position);
                }
            });

        }else{

            imgEventClose = (ImageView) pageView.findViewById(R.id.img_event_close);
            imgPromo = (ImageView) pageView.findViewById(R.id.img_promo);
            tvDetails = (TextView) pageView.findViewById(R.id.tv_details);
            tvTitle = (TextView) pageView.findViewById(R.id.tv_title);
            layoutDetails = (RelativeLayout) pageView.findViewById(R.id.layout_details);
            btnVisitSite = (CustomButton) pageView.findViewById(R.id.btn_visit_site);

            tvDetails.setText(content);

            // Non-empty colour strings go to Color.parseColor, which accepts forms such as #RRGGBB
            // and throws IllegalArgumentException for text it cannot parse; colour 1 tints both
            // texts and colour 2 the details background.
            String color1 = eventType.getEventColor1();
            if (color1 != null && !color1.isEmpty())
                tvDetails.setTextColor(Color.parseColor(color1));

            String color2 = eventType.getEventColor2();
            if (color2 != null && !color2.isEmpty())
                layoutDetails.setBackgroundColor(Color.parseColor(color2));

            // The second call replaces the first; LinkMovementMethod extends
            // ScrollingMovementMethod, so the text both scrolls and has clickable links.
            tvDetails.setMovementMethod(new ScrollingMovementMethod());
            tvDetails.setMovementMethod(new LinkMovementMethod());
            if (color1 != null && !color1.isEmpty())
                tvTitle.setTextColor(Color.parseColor(color1));
            tvTitle.setText(title);

            final String url = eventType.getUrl();

            // Without a URL the button becomes INVISIBLE rather than GONE, so it still takes up
            // its space in the layout.
            if (url != null && !url.isEmpty()) {
                btnVisitSite.setVisibility(View.VISIBLE);
                btnVisitSite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExternalIntentUtil.openUrlToExternalBrowser(
                                btnVisitSite.getContext(),
                                url
                        );
                    }
                });
            } else {
                btnVisitSite.setVisibility(View.INVISIBLE);
            }

            new Utils(mContext)
                    .getImageSliderFromURL(imgPromo, imageUrl, R.drawable.ic_please_wait, RoundedCornersTransformation.CornerType.TOP);

            tvDetails.setOnTouchListener(new View.OnTouchListener() {
                // Setting on Touch Listener for handling the touch inside ScrollView
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Disallow the touch request for parent scroll on touch of child view
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning false leaves the event to the TextView itself, so it can still
                    // scroll and follow links.
                    return false;
                }
            });

            // With no ClickListener the close icon is GONE, so the click handler below cannot
            // fire.
            if (clickListener == null) {
                imgEventClose.setVisibility(View.GONE);
            }

            imgEventClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(null);
                }
            });
        }

        // The tag is set on the pager, not on the page, so it holds the position of whichever page
        // was built last, which may be an offscreen one.
        collection.setTag(position);
        collection.addView(pageView);

        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys all
        // of them and re-instantiates them from the current data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so a match means the two
        // are the same object.
        return view == object;
    }
}
