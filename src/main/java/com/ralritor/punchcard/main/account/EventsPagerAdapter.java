/*
 * Feeds a ViewPager with one image page per post, inflating each page on demand and loading the
 * post's thumbnail into it. The page view itself serves as the item key, which isViewFromObject
 * compares by identity and destroyItem removes from the container.
 */
package com.ralritor.punchcard.main.account;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Posts;
import com.ralritor.punchcard.utils.Utils;

import java.util.ArrayList;

public class EventsPagerAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<Posts> posts;

        /**
         * Keeps the given list reference rather than a copy, so changes to that list need
         * notifyDataSetChanged to reach the pager.
         */
        public EventsPagerAdapter(Context context, ArrayList<Posts> posts) {
            this.context = context;
            this.posts = posts;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager has no position to read from it.
            return posts == null ? 0 : posts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.item_event_image, container, false);
            ImageView imgEvent = (ImageView) view.findViewById(R.id.img_event);

            Utils utils = new Utils(context);
            utils.getImageSliderFromURL(imgEvent,posts.get(position).getThumbnailUrl(),R.drawable.ic_no_image_available);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
