/*
 * Binds a list of FAQs to a RecyclerView using two row layouts, chosen by each entry's status. A
 * DEFAULT row shows the title over a two-color gradient. A SELECTED row adds the content text, a
 * Glide-loaded thumbnail and the same gradient as its container background. getItemViewType turns
 * the status into an int, and onCreateViewHolder maps that int back to a status to pick the layout
 * and holder type. The list is held by reference, so its owner changes it in place and then
 * notifies the adapter; thumbnail taps on a selected row go out through ThumbnailClick.
 */
package com.ralritor.punchcard.main.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.FAQs;
import com.ralritor.punchcard.application.GlideApp;

import java.util.List;

public class AdapterFAQs extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list object itself, so getItemCount and binding always read its current
     * contents.
     */
    private List<FAQs> list;
    private ThumbnailClick thumbnailClick;

    public AdapterFAQs(Context context, List<FAQs> list, ThumbnailClick thumbnailClick) {
        this.context = context;
        this.list = list;
        this.thumbnailClick = thumbnailClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        // viewType is the int produced by getItemViewType; a value that maps to neither SELECTED
        // nor DEFAULT yields null.
        if (FAQs.Status.getStatus(viewType).equals(FAQs.Status.SELECTED)) {
            v = inflate.inflate(R.layout.item_faqs_selected, parent, false);
            return new SelectedViewHolder(v);
        } else if (FAQs.Status.getStatus(viewType).equals(FAQs.Status.DEFAULT)) {
            v = inflate.inflate(R.layout.item_faqs_default, parent, false);
            return new DefaultViewHolder(v);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FAQs faq = list.get(position);
        // Dispatch is by holder class rather than by status: any holder that is not a
        // DefaultViewHolder is cast to SelectedViewHolder.
        if (holder instanceof DefaultViewHolder) {
            DefaultViewHolder myHolder = (DefaultViewHolder) holder;
            myHolder.tvFAQs.setText(faq.getTitle());
            // Color.parseColor throws IllegalArgumentException if either event color is not a
            // parseable color string such as "#RRGGBB". The gradient runs from the first color at
            // bottom-left to the second at top-right.
            GradientDrawable gDefault = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{
                    Color.parseColor(faq.getEventColor1()), Color.parseColor(faq.getEventColor2())});
            gDefault.setCornerRadius(0f);
            myHolder.imgBackground.setImageDrawable(gDefault);
        } else {
            SelectedViewHolder myHolder = (SelectedViewHolder) holder;
            myHolder.tvFAQsTitle.setText(faq.getTitle());
            myHolder.tvFAQsDetails.setText(faq.getContent());
            GradientDrawable gDefault = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{
                    Color.parseColor(faq.getEventColor1()), Color.parseColor(faq.getEventColor2())});
            gDefault.setCornerRadius(0f);

            // Glide shows the wait placeholder until the image at the thumbnail URL loads into the
            // view.
            GlideApp.with(context)
                    .load(faq.getThumbnailUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_please_wait))
                    .into(myHolder.imgThumbnail);


            // View.setBackground exists only from API 16 (Jelly Bean); older versions need the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                myHolder.container.setBackground(gDefault);
            } else {
                myHolder.container.setBackgroundDrawable(gDefault);
            }
            myHolder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (thumbnailClick != null) {
                        // Reports the adapter position captured when this row was bound.
                        thumbnailClick.onClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getStatus().getStatus();
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        TextView tvFAQs;
        ImageView imgBackground;

        public DefaultViewHolder(View v) {
            super(v);
            tvFAQs = (TextView) v.findViewById(R.id.tv_faqs);
            imgBackground = (ImageView) v.findViewById(R.id.img_background);
        }
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        TextView tvFAQsTitle, tvFAQsDetails;
        RelativeLayout container;
        ImageView imgThumbnail;

        public SelectedViewHolder(View v) {
            super(v);
            tvFAQsTitle = (TextView) v.findViewById(R.id.tv_faqs_title);
            container = (RelativeLayout) v.findViewById(R.id.container);
            imgThumbnail = (ImageView) v.findViewById(R.id.img_thumbnail);
            tvFAQsDetails = (TextView) v.findViewById(R.id.tv_faqs_details);

        }
    }

    /**
     * Swaps a URLSpan for a ClickableSpan over the same start, end and flags. After the swap,
     * clicks on that text run the new span's onClick, which only logs, instead of the URLSpan's
     * default handling.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Log.i("--tag", "clicked");

            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }


    /**
     * Parses the HTML into spans and replaces each link span through makeLinkClickable. It then
     * sets LinkMovementMethod, without which a TextView does not pass taps to its clickable spans.
     */
    protected void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Callback for taps on the thumbnail of a SELECTED row; FragmentFAQs implements it.
     */
    public interface ThumbnailClick {
        void onClick(int position);
    }
}
